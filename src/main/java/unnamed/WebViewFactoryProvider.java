/*
 * Returns a new AdWebViewFactory on every get(). Callers reach it through the one static factory
 * instance that getInstance() returns.
 */
package unnamed;

import com.google.android.gms.ads.internal.webview.AdWebViewFactory;

public final class WebViewFactoryProvider implements Factory {
    private static final WebViewFactoryProvider INSTANCE = new WebViewFactoryProvider();

    public static WebViewFactoryProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(new AdWebViewFactory(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
