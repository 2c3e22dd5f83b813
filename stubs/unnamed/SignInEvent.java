// Stand-in for the analytics SDK's login event (Answers LoginEvent): method and success.
package unnamed;

public final class SignInEvent {

    private String method;
    private boolean success;

    public SignInEvent setMethod(String method) {
        this.method = method;
        return this;
    }

    public SignInEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return method + " " + success;
    }
}
