// Stand-in for the analytics SDK's (Flurry) default-settings source, obfuscated alm: fields b..q with no values.
package unnamed;

public final class alm {

    private static final alm INSTANCE = new alm();

    public Object b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q;

    public static alm a() {
        return INSTANCE;
    }
}
