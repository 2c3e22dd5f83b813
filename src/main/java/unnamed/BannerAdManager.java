package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.talnotor.iss.exceptions.BannerAdException;

/**
 * Loads the banner of the ad frame (R.id.ad_fragment) for the current orientation. When no banner
 * arrives, the frame is hidden and the failure is reported.
 */
public final class BannerAdManager {
    public Activity activity;
    private final bjf banner = new bjf();

    public BannerAdManager(Activity activity, int orientation) {
        this.activity = activity;
        banner.a("YOUR_BANNER_AD_UNIT_ID");
        banner.a(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                View frame = BannerAdManager.this.activity == null ? null : BannerAdManager.this.activity.findViewById(R.id.ad_fragment);
                if (frame != null) {
                    frame.setVisibility(View.GONE);
                }
                ErrorReporter2.logException(new BannerAdException("Banner failed to load: " + errorCode));
            }
        });
        showBanner(orientation);
    }

    public void showBanner(int orientation) {
        // A wider banner in landscape.
        banner.a(orientation == Configuration.ORIENTATION_LANDSCAPE
                ? AdSizeFactory.create(728, 90, "LEADERBOARD")
                : AdSizeFactory.create(320, 50, "BANNER"));
        banner.a(new AdRequest.AdRequestBuilder().build());
    }
}
