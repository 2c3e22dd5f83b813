/*
 * Gates uploads on a backoff timer held in the shared SendState. A send is tried only once the
 * backoff delay for the current attempt count has passed since the last failure. Success resets
 * the timing and retry state, while failure records the time and raises the attempt count, which
 * lengthens the next wait.
 */
package unnamed;

import java.io.File;
import java.util.List;

/**
 * A file send predicate which sends files once the retry delay has passed.
 */
final class TimedFileSender implements FileSendPredicate {
    private final FileSender fileSender;
    private final SendState sendState;

    TimedFileSender(final FileSender fileSender,
                    final SendState sendState) {
        this.fileSender = fileSender;
        this.sendState = sendState;
    }

    @Override
    public boolean shouldUpload(final List<File> files) {
        final long t = System.nanoTime();

        // if it is time to send
        final RetryState retryState = sendState.retryState;
        // The delay grows with the attempt count; for example, 2000 ms becomes 2,000,000,000 ns,
        // so a call 1.5 s after a failure returns false without sending.
        final long delayNanos =
                retryState.backoff.getDelayMillis(retryState.attempts) * 1000000L;
        if (t - sendState.lastSendNanos >= delayNanos) {

            // send, update lastSendNanos / update retryState
            if (fileSender.send(files)) {
                // After a success the last-send time is zeroed and the retry state is rebuilt
                // without an attempts argument, so the next check uses the backoff for a fresh
                // state.
                sendState.lastSendNanos = 0L;
                final RetryState current = sendState.retryState;
                sendState.retryState = new RetryState(current.backoff, current.policy);
                return true;
            } else {
                // A failure stores the time of the attempt, which starts the next wait, and adds
                // one to attempts.
                sendState.lastSendNanos = t;
                final RetryState current = sendState.retryState;
                sendState.retryState =
                        new RetryState(current.attempts + 1, current.backoff, current.policy);
                return false;
            }
        }
        return false;
    }
}
