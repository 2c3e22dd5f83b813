// Stand-in for the analytics SDK's activity-lifecycle watcher (Fabric ActivityLifecycleManager): only its callbacks base class.
package unnamed;

import android.app.Activity;

public final class ActivityLifecycleWatcher {

    private ActivityLifecycleWatcher() {
    }

    public abstract static class LifecycleCallbacks {
        public void onActivityCreated(Activity activity) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }
    }
}
