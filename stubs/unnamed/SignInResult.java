// Stand-in for Google Sign-In's GoogleSignInResult under the obfuscated name the chat uses: the status and account of a sign-in.
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SignInResult {
    public static final int SIGN_IN_CANCELLED = 12501;

    public final Status status;
    public final GoogleSignInAccount account;

    SignInResult(int statusCode, GoogleSignInAccount account) {
        this.status = new Status(statusCode);
        this.account = account;
    }

    public static final class Status {
        public final int code;

        Status(int code) {
            this.code = code;
        }

        public boolean isSuccess() {
            return code <= 0;
        }
    }
}
