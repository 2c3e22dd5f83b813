// Stand-in for the analytics SDK's purchase tracker (Answers): logs each purchase event to android.util.Log.
package unnamed;

import android.util.Log;

public final class Tracker {

    public void track(PurchaseEvent event) {
        Log.i("Analytics", "purchase: " + event);
    }
}
