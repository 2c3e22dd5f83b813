/*
 * Reads the module's Context from field b; the static form lets SignalCollector get a Context
 * without a factory instance.
 */
package unnamed;

import android.content.Context;

public final class ContextFactory implements fdd {
    private final dgt module;

    public ContextFactory(dgt module) {
        this.module = module;
    }

    public static Context provideContext(dgt module) {
        return fdi.a(module.b, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object a() {
        return provideContext(this.module);
    }
}
