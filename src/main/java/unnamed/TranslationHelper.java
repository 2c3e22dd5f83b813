/*
 * Holds the Activity that translation listeners use to read string resources.
 */
package unnamed;

import android.app.Activity;

public final class TranslationHelper {
    Activity activity;

    public TranslationHelper(Activity activity) {
        this.activity = activity;
    }

    private TranslationHelper() {
    }
}
