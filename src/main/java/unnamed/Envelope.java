/*
 * Holds an optional Header read through getHeader and exposes its shared DEFAULT_INSTANCE. That
 * instance is the base for every EnvelopeBuilder and is what parseFrom passes to exv.a. The
 * overridden a dispatches through EnvelopeSwitchMap, and no setter for header appears in this
 * class.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxe;

@SuppressWarnings("ALL")
public final class Envelope extends exv<Envelope, Envelope.EnvelopeBuilder> implements ezd {

    /*========================================================fields=======================================================*/
    private static final Envelope DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Envelope();
        exv.a(Envelope.class, DEFAULT_INSTANCE);
    }

    private Header header;

    int bitField0;

    private Envelope() {
    }

    public final Header getHeader() {
        // Falls back to Header's shared default while header is null, so this never returns null.
        return this.header == null ? Header.getDefaultInstance() : this.header;
    }

    /*========================================================methods=====================================================*/
    public static Envelope parseFrom(ewo data) throws zzaxe {
        return (Envelope) exv.a(DEFAULT_INSTANCE, data);
    }

    @Override
    protected final Object a(int method, Object argument) {
        // Reads EnvelopeSwitchMap at method - 1; a 0 entry falls to default and throws, and no
        // case uses argument.
        switch (EnvelopeSwitchMap.SWITCH_MAP[method - 1]) {
            case 1:
                return new Envelope();
            case 2:
                return new Envelope.EnvelopeBuilder((byte) 0);
            case 3:
                Object[] objects = new Object[]{"", ""};
                return a(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                ezm parser;
                // The lock is taken only while PARSER is still null; the recheck inside keeps two
                // threads from each storing an exv.b.
                if ((parser = PARSER) == null) {
                    synchronized (Envelope.class) {
                        if ((parser = PARSER) == null) {
                            parser = new exv.b(DEFAULT_INSTANCE);
                            PARSER = parser;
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

    /**
     * Returns the same object as case 4 of a, made once in the static block.
     */
    public static Envelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile ezm<Envelope> PARSER;

    public final static class EnvelopeBuilder extends exv.a<Envelope, EnvelopeBuilder> implements ezd {
        private EnvelopeBuilder() {
            super(Envelope.DEFAULT_INSTANCE);
        }

        EnvelopeBuilder(byte unused) {
            this();
        }
    }
}
