package unnamed;

import android.app.Activity;

/**
 * Called by the chat in xpc mode after it uploaded the device's accounts. Nothing in the code
 * writes is_xpc or tells what more this mode does with the accounts, so it only logs the call.
 */
public final class XpcHelper {

    private XpcHelper() {
    }

    public static void handle(Activity activity, Object data) {
        Logger.log("XpcHelper", "accounts uploaded in xpc mode");
    }
}
