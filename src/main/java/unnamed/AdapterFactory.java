/*
 * Builds an egh on each call: an egf made from the supplied Context and from b() of an egl
 * wrapping that same Context.
 */
package unnamed;

import android.content.Context;

public final class AdapterFactory implements fdd {
    private final fdm<Context> contextProvider;

    public AdapterFactory(fdm<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object a() {
        Context context = this.contextProvider.a();
        efv source = new egl(context);
        return (egh) fdi.a(new egf(context, source.b()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
