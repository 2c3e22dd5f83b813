// Stand-in for the analytics SDK's (Flurry) start-up hook, obfuscated ajd: does nothing.
package unnamed;

public final class ajd {

    public static void a() {
    }
}
