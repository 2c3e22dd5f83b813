/*
 * Holds a VIEW intent plus launch options for opening a link in a Custom Tab. Its Builder prepares
 * the intent and starts with no menu items, animations or action buttons and with the title shown.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.BundleCompat;

import java.util.ArrayList;

public final class CustomTabsIntent {
    public final Intent intent;
    public final Bundle options;

    public static final class Builder {
        public final Intent intent;
        public ArrayList<Bundle> menuItems;
        public Bundle animationBundle;
        public ArrayList<Bundle> actionButtons;
        public boolean showTitle;

        public Builder() {
            this.menuItems = null;
            this.animationBundle = null;
            this.actionButtons = null;
            this.showTitle = true;

            intent = new Intent("android.intent.action.VIEW");

            Bundle extras = new Bundle();
            // The session extra is put even with a null binder, because its presence is what marks
            // the VIEW intent as a Custom Tabs request.
            BundleCompat.putBinder(extras, "android.support.customtabs.extra.SESSION", null);
            this.intent.putExtras(extras);
        }
    }

    private CustomTabsIntent(final Intent intent, final Bundle options) {
        this.intent = intent;
        this.options = options;
    }
}
