// Stand-in for AppLovin's full-screen video ad activity (obfuscated m): the calls its exit dialogs make, logged only.
package com.applovin.impl.adview;

import android.app.Activity;
import android.util.Log;

public class m extends Activity {

    public void continueVideo() {
        Log.d("AppLovinStandIn", "continue video");
    }

    public void skipVideo() {
        Log.d("AppLovinStandIn", "skip video");
    }

    public void resumeReportRewardTask() {
        Log.d("AppLovinStandIn", "resume reward report");
    }

    public void dismiss() {
        finish();
    }
}
