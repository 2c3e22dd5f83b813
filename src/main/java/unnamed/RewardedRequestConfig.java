/*
 * Rewarded request config that optionally carries a web view for scheduling.
 */
package unnamed;

/** Request configuration for rewarded ads. */
public final class RewardedRequestConfig extends BaseRequestConfig {
  public RewardedRequestConfig(AdConfig adConfig) {
    // With this constructor, the base config gets a null scheduling web view.
    super(adConfig, null);
  }

  public RewardedRequestConfig(AdConfig adConfig, AdDisplayWebView schedulingWebView) {
    super(adConfig, schedulingWebView);
  }
}
