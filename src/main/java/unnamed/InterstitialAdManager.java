/*
 * Holds one lazily created interstitial ad for the whole process and relays its events to four
 * public listener fields that callers set and clear. init must run before show: it keeps the
 * application context and builds and loads the ad, and later init calls return the existing
 * instance without reloading. show either displays a loaded ad or reports a close at once, so
 * callers can continue the same way in both cases. getInstance is not synchronized, so it is meant
 * to be called from one thread.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.talnotor.iss.exceptions.InterstitialAdException;

public final class InterstitialAdManager {

    /**
     * Created on the first getInstance call. init returns this field, so the object should come
     * from getInstance.
     */
    private static InterstitialAdManager instance;
    private Context appContext;
    private InterstitialAd adView;

    public CloseListener closeListener;
    public FailedListener failedListener;
    public OpenedListener openedListener;
    public LoadedListener loadedListener;

    public static InterstitialAdManager getInstance() {

        if (instance == null) {
            instance = new InterstitialAdManager();
        }

        return instance;
    }

    private InterstitialAdManager() {

    }

    /**
     * The guard makes init do its work once per process after a context is stored. Only the
     * application context is kept, so the singleton holds no Activity.
     */
    public InterstitialAdManager init(Context context) {
        if (appContext != null && instance != null) {
            return instance;
        }
        appContext = context.getApplicationContext();
        loadAd();
        return instance;
    }

    /**
     * Builds a new InterstitialAd and picks the ad unit from the use_alternative_ad_units
     * preference, which defaults to false. It then attaches the relaying listener and starts
     * loading with a freshly built request.
     */
    private void loadAd() {
        try {
            adView = new InterstitialAd(appContext);
            adView.setImmersiveMode(true);
            if (PreferencesHelper.getBoolean2(appContext, "use_alternative_ad_units", false)) {
                adView.setAdUnitId("YOUR_ALTERNATIVE_AD_UNIT_ID");
            } else {
                adView.setAdUnitId("YOUR_AD_UNIT_ID");
            }
        } catch (Exception e) {
            adView.setAdUnitId("YOUR_AD_UNIT_ID");
        }
        // The listener fields are read when each event fires, not when this listener is attached.
        // Listeners set or cleared after init therefore take effect for later events.
        adView.setAdListener(new AdListener() {
            // ad opened
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logger.log("InterstitialUtil", "onAdOpened called");
                if (openedListener != null) {
                    Logger.log("InterstitialUtil", "onAdOpened called not null");
                    openedListener.onOpened();
                }
            }

            // ad closed
            @Override
            public void onAdClosed() {
                Logger.log("InterstitialUtil", "onAdClosed called");
                if (closeListener != null) {
                    Logger.log("InterstitialUtil", "onAdClosed called not null");
                    closeListener.onClosed();
                }
            }

            // ad loaded
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.log("LynxDebug", "Interstitial loaded");
                Logger.log("InterstitialUtil", "onAdLoadedCalled ");
                if (loadedListener != null) {
                    Logger.log("InterstitialUtil", "onAdLoadedCalled not null");
                }
            }

            // ad failed with an error code
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Logger.log("InterstitialUtil", "onAdFailed called ");
                if (failedListener != null) {
                    Logger.log("InterstitialUtil", "onAdFailed called not null ");
                    failedListener.onFailed();
                }
                // The exception is thrown and caught here so the error code reaches
                // ErrorReporter2.report as an exception. It never leaves the callback.
                try {
                    throw new InterstitialAdException("Error code: " + errorCode);
                } catch (InterstitialAdException e) {
                    ErrorReporter2.report(e);
                }
            }
        });
        adView.loadAd(new AdRequest.AdRequestBuilder().build());
    }

    public void show() {
        try {
            // Muting follows should_mute_interstitial, which defaults to muted. A failure here is
            // reported and does not stop the rest of show.
            AudioSettings.setMuted(PreferencesHelper.getBoolean2(appContext, "should_mute_interstitial", true));
        } catch (Exception e) {
            ErrorReporter2.report(e);
        }
        // With is_xpc set and a close listener present, the ad is skipped and the close callback
        // fires as if it had been dismissed. Without a listener the flag changes nothing.
        if (PreferencesHelper.getBoolean2(appContext, "is_xpc", false) && closeListener != null) {
            closeListener.onClosed();
            return;
        }
        try {
            // A loaded ad is shown and its listener reports the close; otherwise the close
            // callback fires at once.
            if (adView != null && adView.a.a()) {
                adView.a.b();
                return;
            }
            Logger.log("InterstitialUtil", "onAdClosed called because it was not loaded ");
            if (closeListener != null) {
                Logger.log("InterstitialUtil", "onAdClosed called because it was not loaded. Listener not null ");
                closeListener.onClosed();
            }
        } catch (Exception e) {
            ErrorReporter2.report(e);
        }
    }

    /**
     * Drops the singleton's references to caller listeners; the ad and its load state stay as they
     * are.
     */
    public void clearListeners() {

        closeListener = null;
        failedListener = null;
        openedListener = null;
        loadedListener = null;
    }

    /**
     * Reads adView once into a local and returns false before init, while adView is still null.
     */
    public boolean isLoaded() {

        InterstitialAd ad = adView;
        return ad != null && ad.a.a();
    }

    /**
     * The preference defaults to false, so a missing value counts as not purchased.
     */
    public static boolean hasAdSessions(Context context) {

        // The no-ads purchase is stored as "pro_version" (BillingManager), which makes the app
        // ad-free.
        return PreferencesHelper.getBoolean2(context, "pro_version", false);
    }

    public interface CloseListener {
        void onClosed();
    }

    public interface FailedListener {
        void onFailed();
    }

    public interface OpenedListener {
        void onOpened();
    }

    public interface LoadedListener {

    }
}
