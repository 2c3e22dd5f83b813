// Stand-in for the Google Sign-In API (Auth.GOOGLE_SIGN_IN_API / Auth.GoogleSignInApi) under the obfuscated names the chat uses: no sign-in screen; the account comes back in the sign-in intent's result.
package unnamed;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInAuth {
    /** Intent action of the sign-in screen; a run answers it with a result holding GoogleSignInAccount.EXTRA. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public static final Object GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";
    public static final SignInAuth SIGN_IN_API = new SignInAuth();

    private SignInAuth() {
    }

    public Intent getSignInIntent(ApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    /** Success with the account the result carries (which becomes the signed-in account), else cancelled. */
    public SignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getParcelableExtra(GoogleSignInAccount.EXTRA);
        if (account == null) {
            return new SignInResult(SignInResult.SIGN_IN_CANCELLED, null);
        }
        SignInStore.current().setSignedInAccount(account);
        return new SignInResult(0, account);
    }

    public void signOut(ApiClient client) {
        SignInStore.current().setSignedInAccount(null);
    }
}
