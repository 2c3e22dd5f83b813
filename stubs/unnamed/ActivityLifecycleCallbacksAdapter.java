// Stand-in for AppLovin's activity-lifecycle adapter: an ActivityListener whose callbacks do nothing unless overridden.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class ActivityLifecycleCallbacksAdapter implements ActivityListener {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
