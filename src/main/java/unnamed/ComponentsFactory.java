/*
 * Each of the four accessors builds a new instance on every call: cgk, chq, bgo and bzp.
 */
package unnamed;

/**
 * Provides the default components.
 */
public final class ComponentsFactory extends cnj.a {

    @Override public final cgh a() {
        return new cgk();
    }

    @Override public final cfz b() {
        return new chq();
    }

    @Override public final bgo c() {
        return new bgo();
    }

    @Override public final bzh d() {
        return new bzp();
    }
}
