// Stand-in for the analytics SDK's upload state (Fabric RetryManager): the retry state and the last send time.
package unnamed;

public final class SendState {

    public RetryState retryState;
    public long lastSendNanos;

    public SendState(RetryState retryState) {
        this.retryState = retryState;
    }
}
