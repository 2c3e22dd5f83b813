/*
 * Holds a billing response code and a readable message; code 0 counts as success and any other
 * code as failure.
 */
package unnamed;

import com.talnotor.iss.billing.IabHelper;

public final class IabResult {
    public String message;
    public String toString() {
        return "IabResult: " + this.message;
    }

    int code;

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public IabResult(int code, String message) {
        this.code = code;
        // A null or blank message falls back to the helper's description of the code; otherwise
        // both are joined, as in "msg (response: description)".
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDescription(code);
        } else {
            this.message = message + " (response: " + IabHelper.getResponseDescription(code) + ")";
        }
    }
}
