/*
 * Static registry of Auth API descriptors: each dqk pairs a name with a client builder and a dqk.g
 * key. Static fields initialize in textual order, so the builders and keys are declared before the
 * two dqk instances that use them.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Entry points to the Auth APIs.
 */
public final class AuthApi {

    public static final dqk.g<gbv> CLIENT_KEY = new dqk.g();
    public static final dqk.g<dje> GOOGLE_CLIENT_KEY = new dqk.g();

    private static final dqk.a<gbv, CredentialsOptions> CREDENTIALS_API_BUILDER = new dka();
    private static final dqk.a<dje, GoogleSignInOptions> GOOGLE_SIGN_IN_API_BUILDER = new dkb();
    @Deprecated
    public static final dqk<dis> CREDENTIALS_API = dir.a;

    public static final dqk<CredentialsOptions> CREDENTIALS_API_CLIENT = new dqk("Auth.CREDENTIALS_API", CREDENTIALS_API_BUILDER, CLIENT_KEY);

    public static final dqk<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new dqk("Auth.GOOGLE_SIGN_IN_API", GOOGLE_SIGN_IN_API_BUILDER, GOOGLE_CLIENT_KEY);

    @Deprecated
    public static final diu CREDENTIALS_PROXY = dir.b;
    public static final dit CREDENTIALS_ALIAS = new gbu();
    public static final div CREDENTIALS_MODULE = new djd();

    @Deprecated
    public static final class CredentialsOptions implements dqk.d.e {
        /**
         * DEFAULT is built from a fresh Builder, whose allowGuest starts false, so
         * DEFAULT.allowAuto is false.
         */
        private static final CredentialsOptions DEFAULT = new CredentialsOptions(new CredentialsOptions.Builder());
        private final String accountName = null;
        public final boolean allowAuto;

        private CredentialsOptions(Builder builder) {
            // Unboxes allowGuest into allowAuto; a null Boolean here would throw
            // NullPointerException.
            this.allowAuto = builder.allowGuest.booleanValue();
        }

        @Deprecated
        public static final class Builder {
            protected Boolean allowGuest = Boolean.valueOf(false);

            public Builder() {
            }
        }
    }

}
