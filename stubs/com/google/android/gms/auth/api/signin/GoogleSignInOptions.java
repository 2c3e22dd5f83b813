// Stand-in for Google Sign-In's GoogleSignInOptions (the builder fields and the e-mail scope under the obfuscated names the chat uses): what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInOptions {
    /** The e-mail scope. */
    public static final String b = "email";
    /** The default sign-in: the user's id and basic profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new HashSet<>(java.util.Arrays.asList("openid", "profile")), false, null);

    final Set<String> scopes;
    final boolean requestIdToken;
    final String serverClientId;

    GoogleSignInOptions(Set<String> scopes, boolean requestIdToken, String serverClientId) {
        this.scopes = Collections.unmodifiableSet(new HashSet<>(scopes));
        this.requestIdToken = requestIdToken;
        this.serverClientId = serverClientId;
    }



    /** Builder: a = scopes, b = request an id token, c = the server client id; build() builds. */
    public static final class Builder {
        public Set<String> a;
        public boolean b;
        public String c;

        public Builder(GoogleSignInOptions options) {
            a = new HashSet<>(options.scopes);
            b = options.requestIdToken;
            c = options.serverClientId;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(a, b, c);
        }
    }
}
