// Stand-in for the analytics SDK's retry state (Fabric RetryState): attempts so far, a backoff and a retry policy.
package unnamed;

public final class RetryState {

    public final int attempts;
    public final Backoff backoff;
    public final Policy policy;

    public RetryState(Backoff backoff, Policy policy) {
        this(0, backoff, policy);
    }

    public RetryState(int attempts, Backoff backoff, Policy policy) {
        this.attempts = attempts;
        this.backoff = backoff;
        this.policy = policy;
    }

    public interface Backoff {
        long getDelayMillis(int retries);
    }

    public interface Policy {
    }
}
