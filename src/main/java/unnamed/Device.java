/*
 * Holds an optional Settings2 that getSettings reads, with a DeviceBuilder that has no setters and
 * is built on DEFAULT_INSTANCE. parseFrom passes DEFAULT_INSTANCE and the given ewo to exv.a, and
 * the overridden a dispatches through DeviceSwitchMap.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxe;

@SuppressWarnings("ALL")
public final class Device extends exv<Device, Device.DeviceBuilder> implements ezd {

    /*========================================================fields=======================================================*/
    private static final Device DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Device();
        exv.a(Device.class, DEFAULT_INSTANCE);
    }

    private Settings2 settings;

    int bitField0;

    private Device() {
    }


    public final Settings2 getSettings() {
        // Unset settings yields the shared Settings2 default, so callers never get null.
        return this.settings == null ? Settings2.getDefaultInstance() : this.settings;
    }


    /*========================================================methods=====================================================*/
    public static Device parseFrom(ewo data) throws zzaxe {
        return (Device) exv.a(DEFAULT_INSTANCE, data);
    }

    @Override
    protected final Object a(int method, Object argument) {
        // The argument is ignored; method - 1 must index DeviceSwitchMap, and entries left 0 end
        // in UnsupportedOperationException.
        switch (DeviceSwitchMap.SWITCH_MAP[method - 1]) {
            case 1:
                return new Device();
            case 2:
                // Device has no newBuilder, so in this class case 2 is the only place a
                // DeviceBuilder is made.
                return new Device.DeviceBuilder((byte) 0);
            case 3:
                Object[] objects = new Object[]{"", ""};
                return a(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                ezm parser;
                // PARSER is read before locking and rechecked inside the lock, so one exv.b is
                // stored even when threads race.
                if ((parser = PARSER) == null) {
                    synchronized (Device.class) {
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

    private static volatile ezm<Device> PARSER;

    public final static class DeviceBuilder extends exv.a<Device, Device.DeviceBuilder> implements ezd {
        private DeviceBuilder() {
            super(Device.DEFAULT_INSTANCE);
        }

        /**
         * The byte is unused; it only picks this overload, which delegates to the private
         * constructor.
         */
        DeviceBuilder(byte unused) {
            this();
        }
    }
}
