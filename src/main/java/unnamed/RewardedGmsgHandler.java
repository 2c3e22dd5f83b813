/*
 * Registers the stored ad web view with the components' web view registry whenever a gmsg arrives.
 */
package unnamed;

import java.util.Map;

public final class RewardedGmsgHandler implements GmsgHandler {
  private final RewardedAdCoordinator.RewardedAdCoordinatorComponents components;
  private final AdDisplayWebView adWebView;

  public RewardedGmsgHandler(
      RewardedAdCoordinator.RewardedAdCoordinatorComponents components, AdDisplayWebView adWebView) {
    this.components = components;
    this.adWebView = adWebView;
  }

  @Override
  public final void onGmsg(Object source, Map data) {
    // The source and data are ignored, so every message triggers the registration, including
    // repeated ones.
    components.webViewRegistry.register(adWebView);
  }
}
