/*
 * Declares a type whose only state is bitField0, with a SettingsBuilder over DEFAULT_INSTANCE. Its
 * getDefaultInstance is what AdConfig.getSettings and Device.getSettings return when their
 * settings is unset. The overridden a dispatches through Settings2SwitchMap.
 */
package unnamed;

@SuppressWarnings("ALL")
public final class Settings2 extends exv<Settings2, Settings2.SettingsBuilder> implements ezd {

    /*========================================================fields=======================================================*/
    private static final Settings2 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Settings2();
        exv.a(Settings2.class, DEFAULT_INSTANCE);
    }

    int bitField0;

    private Settings2() {
    }

    /*========================================================methods=====================================================*/
    @Override
    protected final Object a(int method, Object argument) {
        // The table is read at method - 1, so values outside it throw
        // ArrayIndexOutOfBoundsException; no case uses argument.
        switch (Settings2SwitchMap.SWITCH_MAP[method - 1]) {
            case 1:
                return new Settings2();
            case 2:
                return new Settings2.SettingsBuilder((byte) 0);
            case 3:
                Object[] objects = new Object[]{""};
                return a(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                ezm parser;
                // The lock is taken only while PARSER is null, and rechecking inside it means just
                // one exv.b is stored.
                if ((parser = PARSER) == null) {
                    synchronized (Settings2.class) {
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
     * Returns the one instance built in the static block, the same one case 4 returns and builders
     * start from.
     */
    public static Settings2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile ezm<Settings2> PARSER;

    public final static class SettingsBuilder extends exv.a<Settings2, SettingsBuilder> implements ezd {
        private SettingsBuilder() {
            super(Settings2.DEFAULT_INSTANCE);
        }

        /**
         * The byte only chooses this overload for case 2; it delegates to the private constructor.
         */
        SettingsBuilder(byte unused) {
            this();
        }
    }
}
