/*
 * Declares a type whose only state is bitField0, with a StatusBuilder that case 2 of the
 * overridden a creates. parseFrom passes DEFAULT_INSTANCE and the given ewo to exv.a. The
 * overridden a dispatches through Status2SwitchMap.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxe;

@SuppressWarnings("ALL")
public final class Status2 extends exv<Status2, Status2.StatusBuilder> implements ezd {

    /*========================================================fields=======================================================*/
    private static final Status2 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Status2();
        exv.a(Status2.class, Status2.DEFAULT_INSTANCE);
    }

    int bitField0;

    private Status2() {
    }

    /*========================================================methods=====================================================*/
    public static Status2 parseFrom(ewo data) throws zzaxe {
        // A result of any other type would throw ClassCastException at this cast.
        return (Status2) exv.a(DEFAULT_INSTANCE, data);
    }

    @Override
    protected final Object a(int method, Object argument) {
        // method - 1 indexes Status2SwitchMap; an entry left 0 falls to default and throws
        // UnsupportedOperationException.
        switch (Status2SwitchMap.SWITCH_MAP[method - 1]) {
            case 1:
                return new Status2();
            case 2:
                return new Status2.StatusBuilder((byte) 0);
            case 3:
                Object[] objects = new Object[]{""};
                return a(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                ezm parser;
                // Later callers skip the lock by reading the volatile PARSER, and the recheck
                // inside it keeps a second b from being stored.
                if ((parser = Status2.PARSER) == null) {
                    synchronized (Status2.class) {
                        if ((parser = Status2.PARSER) == null) {
                            parser = new b(DEFAULT_INSTANCE);
                            Status2.PARSER = parser;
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

    private static volatile ezm<Status2> PARSER;

    public final static class StatusBuilder extends a<Status2, Status2.StatusBuilder> implements ezd {
        private StatusBuilder() {
            super(Status2.DEFAULT_INSTANCE);
        }

        /**
         * The byte is ignored and only selects this package-visible overload, which delegates to
         * the private constructor.
         */
        StatusBuilder(byte unused) {
            this();
        }
    }
}
