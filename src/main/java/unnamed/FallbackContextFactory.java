package unnamed;

import android.content.Context;

public final class FallbackContextFactory implements fdd {
    private final dgt module;

    public FallbackContextFactory(dgt module) {
        this.module = module;
    }

    // Prefers the referenced context and falls back to the module's own context.
    @Override
    public final Object a() {
        // The null check runs on whichever context was chosen, after the fallback to module.b.
        return (Context) fdi.a(this.module.c.get() != null ? (Context) this.module.c.get() : this.module.b, "Cannot return null from a non-@Nullable @Provides method");
    }
}
