// Stand-in for the AppLovin SDK entry point: initializeSdk only logs; no ad network is contacted.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public final class AppLovinSdk {

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        Log.i("AppLovinStandIn", "SDK initialized");
    }
}
