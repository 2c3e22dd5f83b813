// Stand-in for the analytics SDK's session listener interface (Answers SessionAnalyticsManagerStrategy).
package unnamed;

import java.io.IOException;

public interface SessionListener {

    void onSessionStart();

    void onEvent(SessionEvent.EventData eventData);

    void recordEvent(Event event, String contentId);

    void onSessionStop();

    boolean hasPendingData() throws IOException;

    void clear();
}
