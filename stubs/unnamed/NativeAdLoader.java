// Stand-in for the Google Mobile Ads native-ad loader: the builder keeps its settings; no native ad ever fills.
package unnamed;

import android.content.Context;

public final class NativeAdLoader {

    private NativeAdLoader() {
    }

    public static final class Builder {

        private final Context context;
        private final String adUnitId;
        private AppInstallAd.OnLoadedListener appInstallAdListener;
        private AdSettings adSettings;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder setAppInstallAdListener(AppInstallAd.OnLoadedListener listener) {
            this.appInstallAdListener = listener;
            return this;
        }

        public Builder setAdSettings(AdSettings settings) {
            this.adSettings = settings;
            return this;
        }
    }
}
