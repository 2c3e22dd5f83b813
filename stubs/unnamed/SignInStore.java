// Stand-in for Google Sign-In's signed-in account storage under the obfuscated name the chat uses: the last account signed in, per app.
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.FirebaseApp;

import java.util.Map;
import java.util.WeakHashMap;

public class SignInStore {
    private static final Map<FirebaseApp, SignInStore> STORES = new WeakHashMap<>();

    private GoogleSignInAccount account;

    public static SignInStore get(Context context) {
        return current();
    }

    static synchronized SignInStore current() {
        FirebaseApp app = FirebaseApp.getInstance();
        SignInStore store = STORES.get(app);
        if (store == null) {
            store = new SignInStore();
            STORES.put(app, store);
        }
        return store;
    }

    public synchronized GoogleSignInAccount getSignedInAccount() {
        return account;
    }

    synchronized void setSignedInAccount(GoogleSignInAccount account) {
        this.account = account;
    }
}
