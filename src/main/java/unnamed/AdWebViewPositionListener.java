/*
 * Forwards viewability changes to the ad web view's client, passing the top-left corner of the
 * visible bounds as the new position.
 */
package unnamed;

public final class AdWebViewPositionListener implements AdViewability.Listener {
  private final AdDisplayWebView adWebView;

  public AdWebViewPositionListener(AdDisplayWebView adWebView) {
    this.adWebView = adWebView;
  }

  @Override
  public final void onViewabilityChanged(AdViewability.Snapshot position) {
    // Only left and top are passed on; the width and height of the bounds are not.
    adWebView.getAdWebViewClient().updatePosition(position.visibleBounds.left, position.visibleBounds.top, false);
  }
}
