// Stand-in for AppLovin's activity listener that its activity tracker calls: the seven activity-lifecycle callbacks.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityListener {

    void onActivityCreated(Activity activity, Bundle bundle);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle bundle);

    void onActivityDestroyed(Activity activity);
}
