/*
 * Carries a single ewo data value plus bitField0, with a builder whose setData and clearData write
 * into the instance it wraps. DEFAULT_INSTANCE, built in the static block, is the base for every
 * CredentialsBuilder and is the first argument parseFrom gives exv.a. The overridden a chooses its
 * result through CredentialsSwitchMap.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxe;

@SuppressWarnings("ALL")
public final class Credentials extends exv<Credentials, Credentials.CredentialsBuilder> implements ezd {

    /*========================================================fields=======================================================*/
    private static final Credentials DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Credentials();
        exv.a(Credentials.class, Credentials.DEFAULT_INSTANCE);
    }

    /**
     * Starts as ewo.a; setData refuses null and clearData restores ewo.a, so nothing in this class
     * sets it to null.
     */
    ewo data = ewo.a;

    int bitField0;

    private Credentials() {
    }


    /*========================================================methods=====================================================*/
    public static Credentials parseFrom(ewo data) throws zzaxe {
        return (Credentials) exv.a(DEFAULT_INSTANCE, data);
    }

    public static Credentials.CredentialsBuilder newBuilder() {
        // e.e maps to case 2 in CredentialsSwitchMap, giving a fresh CredentialsBuilder on every
        // call.
        return (Credentials.CredentialsBuilder) ((a) DEFAULT_INSTANCE.a(e.e, (Object) null));
    }

    @Override
    protected final Object a(int method, Object argument) {
        // method - 1 indexes the table, so out-of-range values throw
        // ArrayIndexOutOfBoundsException and entries left 0 throw UnsupportedOperationException.
        switch (CredentialsSwitchMap.SWITCH_MAP[method - 1]) {
            case 1:
                return new Credentials();
            case 2:
                return new Credentials.CredentialsBuilder((byte) 0);
            case 3:
                Object[] objects = new Object[]{"", ""};
                return a(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                ezm parser;
                // Only the first caller to get the lock while PARSER is null builds the b
                // instance; later callers read the volatile PARSER without locking.
                if ((parser = Credentials.PARSER) == null) {
                    synchronized (Credentials.class) {
                        if ((parser = Credentials.PARSER) == null) {
                            parser = new b(DEFAULT_INSTANCE);
                            Credentials.PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    private static volatile ezm<Credentials> PARSER;

    public final static class CredentialsBuilder extends a<Credentials, Credentials.CredentialsBuilder> implements ezd {

        /**
         * Resets data to ewo.a and zeroes all of bitField0, with d() run first as in setData.
         */
        public final Credentials.CredentialsBuilder clearData() {
            this.d();
            ((Credentials) this.a_4).data = ewo.a;
            ((Credentials) this.a_4).bitField0 = 0;
            return this;
        }

        public final Credentials.CredentialsBuilder setData(ewo data) {
            this.d();
            // A null is refused before assignment, so the earlier data survives.
            if (data == null) {
                throw new NullPointerException();
            } else {
                ((Credentials) this.a_4).data = data;
                return this;
            }
        }

        private CredentialsBuilder() {
            super(Credentials.DEFAULT_INSTANCE);
        }

        CredentialsBuilder(byte unused) {
            this();
        }
    }
}
