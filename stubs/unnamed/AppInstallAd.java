// Stand-in for the Google Mobile Ads native app-install ad: its assets; none is ever delivered since no ad fills.
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class AppInstallAd {

    public abstract CharSequence getBody();

    public abstract CharSequence getHeadline();

    public abstract CharSequence getCallToAction();

    public abstract Image getIcon();

    public abstract CharSequence getPrice();

    public abstract CharSequence getStore();

    public abstract Double getStarRating();

    public interface OnLoadedListener {
        void onAppInstallAdLoaded(AppInstallAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
