/*
 * Holds the state of one rewarded ad while it loads: context, ad config, loader, renderer source,
 * event listener and the session inherited from BaseAdComponents.
 */
package unnamed;

import android.content.Context;

/** Container class that holds the state required for a loading ad. */
public final class RewardedAdComponents extends BaseAdComponents {

  public final Context context;
  public final AdConfig adConfig;
  public final AdLoader loader;
  public final AdRendererSource rendererSource;
  private final AdEventListener listener;
  /**
   * Mutable and public, and starts as false for each new instance.
   */
  public boolean dismissed = false;

  public RewardedAdComponents(
      Context context,
      AdConfig adConfig,
      AdLoader loader,
      AdRendererSource rendererSource,
      AdSession session,
      AdEventListener listener) {
    this.context = context;
    this.adConfig = adConfig;
    this.loader = loader;
    this.rendererSource = rendererSource;
    // session is declared in BaseAdComponents and is assigned here, not in a super call.
    this.session = session;
    this.listener = listener;
  }
}
