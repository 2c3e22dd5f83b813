/*
 * Carries one ewo data value and bitField0, with a PayloadBuilder whose setData and clearData
 * write into the instance it wraps. The static block builds DEFAULT_INSTANCE, which every builder
 * starts from and which parseFrom passes to exv.a. The overridden a dispatches through
 * PayloadSwitchMap.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxe;

@SuppressWarnings("ALL")
public final class Payload extends exv<Payload, Payload.PayloadBuilder> implements ezd {

    /*========================================================fields=======================================================*/
    private static final Payload DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Payload();
        exv.a(Payload.class, Payload.DEFAULT_INSTANCE);
    }

    /**
     * Starts at ewo.a; setData refuses null and clearData restores ewo.a.
     */
    ewo data = ewo.a;

    int bitField0;

    private Payload() {
    }

    /*========================================================methods=====================================================*/
    public static Payload parseFrom(ewo data) throws zzaxe {
        return (Payload) exv.a(DEFAULT_INSTANCE, data);
    }

    public static PayloadBuilder newBuilder() {
        // e.e maps to case 2 in PayloadSwitchMap, so each call returns a new PayloadBuilder.
        return (Payload.PayloadBuilder) ((a) DEFAULT_INSTANCE.a(e.e, (Object) null));
    }

    @Override
    protected final Object a(int method, Object argument) {
        // Indexes PayloadSwitchMap at method - 1; an out-of-range value throws
        // ArrayIndexOutOfBoundsException and a 0 entry reaches the throwing default.
        switch (PayloadSwitchMap.SWITCH_MAP[method - 1]) {
            case 1:
                return new Payload();
            case 2:
                return new Payload.PayloadBuilder((byte) 0);
            case 3:
                Object[] objects = new Object[]{"", ""};
                return a(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                ezm parser;
                // Once PARSER is set, the volatile read returns it with no lock; the recheck under
                // the lock keeps racing first callers from each storing a new b.
                if ((parser = Payload.PARSER) == null) {
                    synchronized (Payload.class) {
                        if ((parser = Payload.PARSER) == null) {
                            parser = new b(DEFAULT_INSTANCE);
                            Payload.PARSER = (ezm) parser;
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

    private static volatile ezm<Payload> PARSER;

    public final static class PayloadBuilder extends a<Payload, Payload.PayloadBuilder> implements ezd {

        /**
         * Zeroes the whole of bitField0, not a single bit, besides resetting data to ewo.a.
         */
        public final Payload.PayloadBuilder clearData() {
            this.d();
            ((Payload) this.a_4).data = ewo.a;
            ((Payload) this.a_4).bitField0 = 0;
            return this;
        }

        public final Payload.PayloadBuilder setData(ewo data) {
            this.d();
            // Throwing before assignment leaves the earlier data unchanged.
            if (data == null) {
                throw new NullPointerException();
            } else {
                ((Payload) this.a_4).data = data;
                return this;
            }
        }

        private PayloadBuilder() {
            super(Payload.DEFAULT_INSTANCE);
        }

        PayloadBuilder(byte unused) {
            this();
        }
    }
}
