/*
 * Shows a native app-install ad in a container, choosing one of three layouts from the style code,
 * filling it from the ad and fading the container in. The constructor picks an ad unit id,
 * switching to the alternative one when a preference asks, registers the load callback on
 * loaderBuilder and attaches request settings; nothing here builds or starts the loader. When an
 * ad arrives, the chosen layout is inflated, its child views are registered with the ad view and
 * filled, and it replaces whatever the container held. When both headline and body views exist,
 * the compact and medium sub-layouts then cross-fade without end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public final class NativeAdPresenter
{

    /**
     * Style codes matched in the load callback's switch; 89 and 90 both select the large layout,
     * and any code not listed falls back to the medium one.
     */
    public final int styleCompact = 32;
    public final int styleMedium = 50;
    public final int styleLarge = 90;
    public final int styleTall = 89;

    NativeAdLoader adLoader;
    boolean adLoaded;
    int style;
    Activity activity;
    FrameLayout container;
    NativeAdLoader.Builder loaderBuilder;

    public NativeAdPresenter(Activity activity, FrameLayout container, int style)
    {
        // Default ad unit id, replaced below only when the preference asks for the alternative
        // one.
        String adId = "ca-app-pub-0000000000000000/0000000000";

        this.activity = activity;
        this.container = container;
        this.style = style;

        try
        {
            // If reading the preference throws, the catch leaves the default id in place.
            if (PreferencesHelper.getBoolean2(this.activity, "use_alternative_ad_units", false))
            {
                adId = "ca-app-pub-0000000000000000/1111111111";
            }
        }
        catch (Exception e)
        {
            // keep the default ad unit
        }

        loaderBuilder = new NativeAdLoader.Builder(this.activity, adId);
        loaderBuilder.setAppInstallAdListener(new AppInstallAd.OnLoadedListener()
                         {
                             @Override
                             public void onAppInstallAdLoaded(AppInstallAd ad)
                             {
                                 try
                                 {
                                     int layoutId;

                                     // Example: style 32 gives the compact layout, 89 or 90 the
                                     // large one, and 50 or any other value such as 0 the medium
                                     // one.
                                     switch (style)
                                     {
                                         case styleCompact:
                                             layoutId = R.layout.ad_app_install_compact;
                                             break;
                                         case styleLarge:
                                         case styleTall:
                                             layoutId = R.layout.ad_app_install_large;
                                             break;
                                         case styleMedium:
                                         default:
                                             layoutId = R.layout.ad_app_install_medium;
                                             break;
                                     }

                                     // Each layout's root must be a NativeAppInstallAdView;
                                     // otherwise the cast throws, the catch reports it and the
                                     // container keeps its old content.
                                     final NativeAppInstallAdView adView = (NativeAppInstallAdView)
                                             activity.getLayoutInflater().inflate(layoutId, null);
                                     // Registration comes first because populateAppInstallAdView
                                     // reads the views through the ad view's getters.
                                     mapAdViewToNativeAppInstallAdView(adView);
                                     populateAppInstallAdView(ad, adView);

                                     // Clearing first keeps only the newest ad in the container.
                                     container.removeAllViews();
                                     container.addView(adView);

                                     // The fade-in runs only when the container is fully
                                     // transparent; a container that is already showing stays as
                                     // it is.
                                     if (container.getAlpha() == 0)
                                     {
                                         container.animate().alpha(1).setDuration(1000);
                                     }
                                 }
                                 catch (Exception e)
                                 {
                                     ErrorReporter2.report(e);
                                 }
                             }

                         }
        );

        AdOptions.Builder optionsBuilder = new AdOptions.Builder();
        optionsBuilder.enabled = true;
        AdOptions adOptions = new AdOptions(optionsBuilder, (byte) 0);

        AdSettings.Builder requestBuilder = new AdSettings.Builder();
        requestBuilder.options = adOptions;
        AdSettings adRequest = requestBuilder.build();

        // The settings are stored on the builder, so any loader built from it carries them.
        loaderBuilder.setAdSettings(adRequest);
    }

    /**
     * Every role is looked up by a medium-layout id within whichever layout was inflated; a role
     * whose id is absent from that layout is registered as null.
     */
    private void mapAdViewToNativeAppInstallAdView(NativeAppInstallAdView adView)
    {
        adView.setBodyView(adView.findViewById(R.id.app_install_medium_body));
        adView.setHeadlineView(adView.findViewById(R.id.app_install_medium_headline));
        adView.setCallToActionView(adView.findViewById(R.id.app_install_medium_call_to_action));
        adView.setIconView(adView.findViewById(R.id.app_install_medium_image));
        adView.setPriceView(adView.findViewById(R.id.app_install_medium_price));
        adView.setStoreView(adView.findViewById(R.id.app_install_medium_store));
        adView.setStarRatingView(adView.findViewById(R.id.app_install_medium_stars));
    }

    private void populateAppInstallAdView(AppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView)
    {
        // Text and image roles are filled only when their view was registered, so a layout may
        // leave any of them out.
        if (adView.getBodyView() != null)
        {
            ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        }

        if (adView.getHeadlineView() != null)
        {
            ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        }

        if (adView.getCallToActionView() != null)
        {
            ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        }

        if (adView.getIconView() != null)
        {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        }

        // The price view is used without a null check, so every layout must contain it; INVISIBLE
        // rather than GONE keeps its space, so the layout does not shift between ads with and
        // without a price.
        if (nativeAppInstallAd.getPrice() == null)
        {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        }
        else
        {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (adView.getStoreView() != null)
        {
            if (nativeAppInstallAd.getStore() == null)
            {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else
            {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
            }
        }

        // The rating is shown only when the ad has one and the layout has the view; otherwise its
        // visibility stays as the layout set it.
        if (nativeAppInstallAd.getStarRating() != null && adView.getStarRatingView() != null)
        {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Both sub-layouts are looked up in the inflated view; the cross-fade starts only when
        // headline and body views were registered.
        LinearLayout compactLayout = adView.findViewById(R.id.app_install_compact_ad_view);
        LinearLayout mediumLayout = adView.findViewById(R.id.app_install_medium_ad_view);

        if (adView.getHeadlineView() != null && adView.getBodyView() != null)
        {
            crossFadeViews(compactLayout, mediumLayout);
        }

        // Set last, after every view has been registered and filled.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Endless cycle: compact is shown for 10 s, fades out over 0.5 s, medium fades in over 0.5 s,
     * is held 10 s, fades out over 0.5 s, and compact fades in over 0.5 s. One cycle is 22 s, and
     * then it repeats while the views stay attached to a window.
     */
    void crossFadeViews(final View compactLayout, final View mediumLayout)
    {
        // Each step is started from the previous step's end callback, so one animation runs on a
        // view at a time and nothing blocks the UI thread.
        compactLayout.animate()
                .alpha(0)
                .setDuration(500)
                .setStartDelay(10000)
                .setListener(new AnimatorListenerAdapter()
                             {
                                 @Override
                                 public void onAnimationEnd(Animator animation)
                                 {
                                     super.onAnimationEnd(animation);
                                     // A view with no window token is detached, so an ad that has
                                     // left the screen stops scheduling further steps.
                                     if (compactLayout.getWindowToken() == null) return;
                                     // The view's animator keeps its last start delay and
                                     // listener, so the delay is reset to 0 and a new listener
                                     // set; otherwise the 10 s hold from the previous cycle would
                                     // also delay this fade-in.
                                     mediumLayout.animate()
                                             .alpha(1)
                                             .setDuration(500)
                                             .setStartDelay(0)
                                             .setListener(new AnimatorListenerAdapter()
                                                          {
                                                              @Override
                                                              public void onAnimationEnd(Animator animation)
                                                              {
                                                                  super.onAnimationEnd(animation);
                                                                  mediumLayout.animate()
                                                                          .alpha(0)
                                                                          .setStartDelay(10000)
                                                                          .setDuration(500)
                                                                          .setListener(new AnimatorListenerAdapter()
                                                                                       {
                                                                                           @Override
                                                                                           public void onAnimationEnd(Animator animation)
                                                                                           {
                                                                                               super.onAnimationEnd(animation);
                                                                                               // Same detach check before compact fades back in,
                                                                                               // ending the cycle if the ad has been removed.
                                                                                               if (compactLayout.getWindowToken() == null) return;
                                                                                               // The 10 s delay set at the start of this cycle is
                                                                                               // still on compact's animator, so it is reset to 0
                                                                                               // before fading in.
                                                                                               compactLayout.animate()
                                                                                                       .setStartDelay(0)
                                                                                                       .alpha(1)
                                                                                                       .setDuration(500)
                                                                                                       .setListener(new AnimatorListenerAdapter()
                                                                                                                    {
                                                                                                                        @Override
                                                                                                                        public void onAnimationEnd(Animator animation)
                                                                                                                        {
                                                                                                                            super.onAnimationEnd(animation);
                                                                                                                            // Restarting from the end callback rather than a
                                                                                                                            // loop keeps the cycle asynchronous and the call
                                                                                                                            // stack flat.
                                                                                                                            crossFadeViews(compactLayout, mediumLayout);
                                                                                                                        }
                                                                                                                    });
                                                                                           }
                                                                                       });
                                                              }
                                                          });
                                 }
                             });
    }
}
