// Stand-in for Google Sign-In's GoogleSignInAccount (fields under the obfuscated names the chat uses): the account a sign-in returns.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * A run hands an account to the app by putting it into the sign-in activity's result under EXTRA. Every account
 * made is known by its id token, which is how the FirebaseAuth stand-in accepts the credential made from it.
 */
public class GoogleSignInAccount implements Parcelable {
    /** Intent extra holding the account in a sign-in result. */
    public static final String EXTRA = "googleSignInAccount";

    private static final Map<String, GoogleSignInAccount> BY_ID_TOKEN = new HashMap<>();

    /** Id. */
    public final String a;
    /** Id token. */
    public final String b;
    /** E-mail. */
    public final String c;
    /** Display name. */
    public final String d;
    /** Photo URL. */
    public final Uri e;

    public GoogleSignInAccount(String id, String idToken, String email, String displayName, Uri photoUrl) {
        a = id;
        b = idToken;
        c = email;
        d = displayName;
        e = photoUrl;
        if (idToken != null) {
            synchronized (BY_ID_TOKEN) {
                BY_ID_TOKEN.put(idToken, this);
            }
        }
    }

    public static GoogleSignInAccount forIdToken(String idToken) {
        synchronized (BY_ID_TOKEN) {
            return idToken == null ? null : BY_ID_TOKEN.get(idToken);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(a);
        out.writeString(b);
        out.writeString(c);
        out.writeString(d);
        out.writeString(e == null ? null : e.toString());
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            String id = in.readString(), token = in.readString(), email = in.readString(), name = in.readString();
            String photo = in.readString();
            return new GoogleSignInAccount(id, token, email, name, photo == null ? null : Uri.parse(photo));
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
