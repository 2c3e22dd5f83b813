/*
 * Implements SessionListener with empty bodies: each callback does nothing, clear removes nothing,
 * and hasPendingData always returns false without throwing.
 */
package unnamed;

import java.io.IOException;

final class NoOpSessionController implements SessionListener {
    @Override
    public void onSessionStart() {
        // No-op
    }

    @Override
    public void onEvent(final SessionEvent.EventData eventData) {
        // No-op
    }

    @Override
    public void recordEvent(final Event event, final String contentId) {
        // No-op
    }

    @Override
    public void onSessionStop() {
        // No-op
    }

    @Override
    public boolean hasPendingData() throws IOException {
        return false;
    }

    @Override
    public void clear() {
        // No-op
    }
}
