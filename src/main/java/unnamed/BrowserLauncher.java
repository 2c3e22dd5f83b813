/*
 * Opens a URL in the in-app browser activity after stripping every non-ASCII character from it,
 * passing the result as the "intent_extra_url" extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.talnotor.iss.activies.BrowserActivity;

public final class BrowserLauncher {

    public static void open(Activity activity, String url) {
        url = url.replace("\u200e", "");
        url = url.replace("\u200f", "");
        // The two bidirectional marks are removed first; this pattern then drops all remaining
        // non-ASCII characters outright, so "héllo" becomes "hllo".
        url = url.replaceAll("[^\\x00-\\x7F]", "");
        launch(activity, url);
    }

    private static void launch(Activity activity, String url) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("intent_extra_url", url);
        activity.startActivity(intent);
    }
}
