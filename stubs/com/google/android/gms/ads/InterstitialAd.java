// Stand-in for the Google Mobile Ads interstitial (its loaded state a under an obfuscated name): a load never fills, so it is never loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import unnamed.AdRequest;

public final class InterstitialAd {

    private static final String TAG = "AdsStandIn";

    /** The loaded state: its a() (isLoaded) always answers false. */
    public final State a = new State();

    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean immersive;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setImmersiveMode(boolean immersive) {
        this.immersive = immersive;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Load: reports a no-fill failure to the listener on the main looper. */
    public void loadAd(AdRequest request) {
        Log.d(TAG, "interstitial load for " + adUnitId + ": no fill");
        final AdListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static final class State {

        /** isLoaded: no ad ever fills. */
        public boolean a() {
            return false;
        }

        /** show: only reached once loaded, which never happens here. */
        public void b() {
            Log.d(TAG, "interstitial show without a loaded ad");
        }
    }
}
