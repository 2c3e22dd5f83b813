/*
 * Turns the web view's load result into the outcome of a settable future: success completes it
 * with null, and failure completes it with an exception.
 */
package unnamed;

public final class AdWebViewLoadCallback implements AdWebViewLoader.LoadListener {
  private final SettableAdFuture callback;

  public AdWebViewLoadCallback(SettableAdFuture callback) {
    this.callback = callback;
  }

  @Override
  public final void onLoadFinished(boolean success) {
    if (success) {
      callback.set((Object) null);
    } else {
      callback.setException(new Exception("Ad Web View failed to load."));
    }
  }
}
