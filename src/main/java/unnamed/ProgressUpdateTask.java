/*
 * TimerTask holding an expanded controller activity with its CastSession and RemoteMediaClient.
 * Each run posts a ProgressUpdateRunnable to a MainHandler on the main looper, so
 * ExpandedControllerActivity.a runs on the main thread and not on the timer thread.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import java.util.TimerTask;

public final class ProgressUpdateTask extends TimerTask {
  /**
   * The fields are package-private so that ProgressUpdateRunnable can read them.
   */
  final ExpandedControllerActivity activity;
  final CastSession session;
  final RemoteMediaClient client;

  public ProgressUpdateTask(
          ExpandedControllerActivity activity,
          CastSession session,
          RemoteMediaClient client) {
    this.activity = activity;
    this.session = session;
    this.client = client;
  }

  @Override
  public final void run() {
    new MainHandler(Looper.getMainLooper()).post(new ProgressUpdateRunnable(this));
  }
}
