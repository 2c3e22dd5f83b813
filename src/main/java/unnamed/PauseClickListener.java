/*
 * Click listener that calls d() on the RemoteMediaClient from UIMediaController.l(). It does
 * nothing when l() returns null or the client's w() is false, so a click with no usable client is
 * dropped.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

public final class PauseClickListener implements View.OnClickListener {
  private final UIMediaController mediaController;

  public PauseClickListener(UIMediaController mediaController) {
    this.mediaController = mediaController;
  }

  @Override
  public void onClick(View view) {
    RemoteMediaClient remoteMediaClient = mediaController.l();
    if (remoteMediaClient == null || !remoteMediaClient.w()) {
      return;
    }
    remoteMediaClient.d();
  }
}
