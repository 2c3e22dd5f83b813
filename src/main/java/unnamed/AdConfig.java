/*
 * Holds an optional Settings2 and an ewo data value, with a builder that writes straight into the
 * instance it wraps. DEFAULT_INSTANCE, made in the static block, is the base for every
 * AdConfigBuilder and is what parseFrom hands to exv.a. The overridden a picks its result through
 * AdConfigSwitchMap, so that table and these case numbers must change together.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxe;

/**
 * AdConfig type
 */
@SuppressWarnings("ALL")
public final class AdConfig extends exv<AdConfig, AdConfig.AdConfigBuilder> implements ezd {

    /*========================================================fields=======================================================*/
    private static final AdConfig DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new AdConfig();
        exv.a(AdConfig.class, DEFAULT_INSTANCE);
    }

    private Settings2 settings;
    ewo data;

    int bitField0;

    private AdConfig() {
        // data starts at ewo.a, not null; settings stays null until a builder sets it.
        this.data = ewo.a;
    }

    public final Settings2 getSettings() {
        // A null settings, before any set or after clearSettings, yields the shared Settings2
        // default, so this never returns null.
        return this.settings == null ? Settings2.getDefaultInstance() : this.settings;
    }

    /*==========================================================methods==========================================================*/
    public static AdConfig parseFrom(ewo data) throws zzaxe {
        return (AdConfig) exv.a(DEFAULT_INSTANCE, data);
    }

    public static AdConfig.AdConfigBuilder newBuilder() {
        // exv.e.e maps to case 2 in AdConfigSwitchMap, so each call returns a new AdConfigBuilder
        // over DEFAULT_INSTANCE.
        return (AdConfig.AdConfigBuilder) ((exv.a) DEFAULT_INSTANCE.a(exv.e.e, (Object) null));
    }

    @Override
    protected final Object a(int method, Object argument) {
        // Indexes with method - 1, so 0 or a value past the table throws
        // ArrayIndexOutOfBoundsException, and an unmapped entry of 0 reaches default; argument is
        // unused in every case.
        switch (AdConfigSwitchMap.SWITCH_MAP[method - 1]) {
            case 1:
                return new AdConfig();
            case 2:
                return new AdConfig.AdConfigBuilder((byte) 0);
            case 3:
                Object[] objects = new Object[]{"", "", ""};
                return a(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                ezm parser;
                // The volatile read skips the lock once PARSER is set; the recheck inside the lock
                // stops racing threads from each storing a new exv.b.
                if ((parser = PARSER) == null) {
                    synchronized (AdConfig.class) {
                        if ((parser = PARSER) == null) {
                            parser = new exv.b(DEFAULT_INSTANCE);
                            PARSER = (ezm) parser;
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

    private static volatile ezm<AdConfig> PARSER;

    public final static class AdConfigBuilder extends exv.a<AdConfig, AdConfig.AdConfigBuilder> implements ezd {

        /**
         * Besides dropping settings this zeroes the whole of bitField0, after which getSettings
         * reports the Settings2 default.
         */
        public final AdConfigBuilder clearSettings() {
            this.d();
            ((AdConfig) this.a_4).settings = null;
            ((AdConfig) this.a_4).bitField0 = 0;
            return this;
        }

        public final AdConfigBuilder setSettings(Settings2 settings) {
            this.d();
            // Throws before assigning, so a null leaves the earlier settings in place.
            if (settings == null) {
                throw new NullPointerException();
            } else {
                ((AdConfig) this.a_4).settings = settings;
                return this;
            }
        }

        public final AdConfigBuilder setData(ewo data) {
            this.d();
            if (data == null) {
                throw new NullPointerException();
            } else {
                ((AdConfig) this.a_4).data = data;
                return this;
            }
        }

        private AdConfigBuilder() {
            super(AdConfig.DEFAULT_INSTANCE);
        }

        AdConfigBuilder(byte unused) {
            this();
        }
    }
}
