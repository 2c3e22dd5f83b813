// Stand-in for the analytics SDK's (Flurry) API-key store, obfuscated ahb: holds the key; c() only logs.
package unnamed;

import android.util.Log;

public final class ahb {

    private static final ahb INSTANCE = new ahb();

    /** The API key. */
    public String b;

    public static ahb a() {
        return INSTANCE;
    }

    public void c() {
        Log.d("FlurryStandIn", "key set");
    }
}
