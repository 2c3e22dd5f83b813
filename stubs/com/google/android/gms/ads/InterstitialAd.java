// Stand-in for the Google Mobile Ads interstitial (its loaded state a under an obfuscated name): a load never fills, so it is never loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import unnamed.AdRequest;
import unnamed.bjf;

public final class InterstitialAd {

    private static final String TAG = "AdsStandIn";

    /** The loaded state: its a() (isLoaded) always answers false. */
    public final State a = new State();

    private final Context context;
    /** Unit, listener and load: the banner stand-in's manager, which never fills either. */
    private final bjf manager = new bjf();
    private boolean immersive;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setImmersiveMode(boolean immersive) {
        this.immersive = immersive;
    }

    public void setAdUnitId(String adUnitId) {
        manager.a(adUnitId);
    }

    public void setAdListener(AdListener listener) {
        manager.a(listener);
    }

    /** Load: reports a no-fill failure to the listener on the main looper. */
    public void loadAd(AdRequest request) {
        manager.a(request);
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
