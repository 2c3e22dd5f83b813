/*
 * Fills the table Envelope.a consults to map its method value to a case from 1 to 7.
 */
package unnamed;

final class EnvelopeSwitchMap {
    static final int[] SWITCH_MAP = new int[exv.e.a().length];

    static {
        // For an exv.e field holding k the case goes to index k - 1; when NoSuchFieldError is
        // caught the slot stays 0 and Envelope.a throws UnsupportedOperationException.
        try {
            SWITCH_MAP[exv.e.d - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            SWITCH_MAP[exv.e.e - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            SWITCH_MAP[exv.e.c - 1] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            SWITCH_MAP[exv.e.f - 1] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            SWITCH_MAP[exv.e.g - 1] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            SWITCH_MAP[exv.e.a - 1] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            SWITCH_MAP[exv.e.b - 1] = 7;
        } catch (NoSuchFieldError ignored) {}
    }
}
