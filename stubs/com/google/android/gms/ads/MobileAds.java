// Stand-in for Google Mobile Ads' MobileAds: initialize and app-muted setting, logged only.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String appId) {
        Log.d("AdsStandIn", "ads initialized for " + appId);
    }

    public static void setAppMuted(boolean muted) {
        Log.d("AdsStandIn", "ads muted: " + muted);
    }
}
