/*
 * Click listener that seeks the remote media forward by a fixed 30000 ms step. It returns early
 * unless UIMediaController.l() gives a client whose w() is true; when l().t() is also true the
 * target is capped at d.g() + d.h(), otherwise it seeks to f() plus the step with no cap.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.google.android.gms.cast.framework.media.uicontroller.zza;

public final class ForwardClickListener implements View.OnClickListener {
  private final UIMediaController mediaController;
  private final long seekIntervalMs;

  public ForwardClickListener(UIMediaController mediaController) {
    this.mediaController = mediaController;
    this.seekIntervalMs = 30000L;
  }

  @Override
  public void onClick(View view) {
    UIMediaController mediaController = this.mediaController;
    long seekIntervalMs = this.seekIntervalMs;
    RemoteMediaClient remoteMediaClient = mediaController.l();
    if (remoteMediaClient == null || !remoteMediaClient.w()) {
      return;
    }
    if (mediaController.l() == null
        || !mediaController.l().w()
        || !mediaController.l().t()) {
      remoteMediaClient.a(remoteMediaClient.f() + seekIntervalMs);
      return;
    }
    long currentPosition = remoteMediaClient.f() + seekIntervalMs;
    zza positionInfo = mediaController.d;
    // Example: f() = 100000 gives 130000; if d.g() + d.h() is 120000, Math.min sends the seek to
    // 120000 instead.
    remoteMediaClient.a(Math.min(currentPosition, mediaController.d.g() + positionInfo.h()));
  }
}
