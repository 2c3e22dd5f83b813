// Stand-in for the Play services LifecycleActivity under the obfuscated name the chat uses: the activity an API client follows.
package unnamed;

import android.app.Activity;

public class LifecycleActivityWrapper {
    public final Activity activity;

    public LifecycleActivityWrapper(Activity activity) {
        this.activity = activity;
    }
}
