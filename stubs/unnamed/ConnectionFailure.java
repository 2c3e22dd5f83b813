// Stand-in for the Play services ConnectionResult under the obfuscated name the chat and ads code use: why a connection failed.
package unnamed;

public class ConnectionFailure {
    private final int errorCode;

    public ConnectionFailure(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionFailure{statusCode=" + errorCode + "}";
    }
}
