/*
 * Declares a type whose only state is bitField0, with a builder over DEFAULT_INSTANCE and
 * getDefaultInstance, which Envelope.getHeader returns while its header is unset. The overridden a
 * dispatches through HeaderSwitchMap.
 */
package unnamed;

@SuppressWarnings("ALL")
public final class Header extends exv<Header, Header.HeaderBuilder> implements ezd {

    /*========================================================fields=======================================================*/
    private static final Header DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Header();
        exv.a(Header.class, DEFAULT_INSTANCE);
    }

    int bitField0;

    private Header() {
    }

    /*========================================================methods=====================================================*/
    @Override
    protected final Object a(int method, Object argument) {
        // Indexed at method - 1, so the value must lie within the table; an entry left 0 throws
        // UnsupportedOperationException, and argument is ignored.
        switch (HeaderSwitchMap.SWITCH_MAP[method - 1]) {
            case 1:
                return new Header();
            case 2:
                return new Header.HeaderBuilder((byte) 0);
            case 3:
                // Passes a one-element array here, where the types with fields pass two or three
                // elements.
                Object[] objects = new Object[]{""};
                return a(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                ezm parser;
                // The volatile read avoids the lock after first use, and the recheck inside it
                // stops a second exv.b from being stored.
                if ((parser = PARSER) == null) {
                    synchronized (Header.class) {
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
     * Always the instance built in the static block, also returned by case 4.
     */
    public static Header getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile ezm<Header> PARSER;

    public final static class HeaderBuilder extends exv.a<Header, HeaderBuilder> implements ezd {
        private HeaderBuilder() {
            super(Header.DEFAULT_INSTANCE);
        }

        HeaderBuilder(byte unused) {
            this();
        }
    }
}
