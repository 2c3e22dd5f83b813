// Stand-in for the analytics SDK's (Flurry) context holder, obfuscated agq: keeps the application context.
package unnamed;

import android.content.Context;

public final class agq {

    private static Context context;

    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
