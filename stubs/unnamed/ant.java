// Stand-in for the analytics SDK's (Flurry) settings target, obfuscated ant: slots that accept values and keep them.
package unnamed;

public final class ant {

    private static final ant INSTANCE = new ant();

    public final Slot a = new Slot(), b = new Slot(), c = new Slot(), d = new Slot(), e = new Slot(),
            f = new Slot(), g = new Slot(), h = new Slot(), i = new Slot(), j = new Slot(), k = new Slot(),
            l = new Slot(), n = new Slot(), o = new Slot(), p = new Slot(), q = new Slot();

    /** Never null. */
    public static ant a() {
        return INSTANCE;
    }

    public static final class Slot {
        public Object value;
        public boolean b;

        public void a(Object newValue) {
            value = newValue;
        }
    }
}
