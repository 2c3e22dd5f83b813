/*
 * Callable that reads the cookie string for one fixed host from the cookie manager that AdServices
 * supplies for the held context.
 */
package unnamed;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.concurrent.Callable;

final class CookieLoader implements Callable {

    private final Context context;

    @Override
    public final Object call() {
        Context context2 = context;
        CookieManager cookieManager = AdServices.webViewSupport().getCookieManager(context2);
        // A null cookie manager yields an empty string; getCookie itself can still return null
        // when no cookie is set.
        return cookieManager != null ? cookieManager.getCookie("googleads.g.doubleclick.net") : "";
    }

    CookieLoader(Context context) {
        this.context = context;
    }
}
