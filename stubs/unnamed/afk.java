// Stand-in for the analytics SDK's agent (Flurry FlurryAgent, obfuscated afk): the supported-device gate and the builder's fields.
package unnamed;

import java.util.List;

public final class afk {

    /** Device supported: this stand-in accepts the set-up calls on any device. */
    public static boolean a() {
        return true;
    }

    /** FlurryAgent.Builder: its settings as plain fields. */
    public static final class a {
        public afl a;
        public boolean b;
        public int c;
        public long d;
        public boolean e;
        public boolean f;
        public boolean g;
        public int h;
        public List<afn> i;
        public afj j;
        public boolean k;
        public boolean l;
    }
}
