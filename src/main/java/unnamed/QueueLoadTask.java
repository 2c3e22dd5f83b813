/*
 * TimerTask that gathers the ids waiting in queue.h into a single request. It acts only when h is
 * not empty, queue.i is null, queue.c is true and queue.a is not zero; it then stores the result
 * in i, passes queue.k to i.a and clears h, so later runs do nothing until i is null again.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.TimerTask;

public final class QueueLoadTask extends TimerTask {
  private final MediaQueue queue;

  public QueueLoadTask(MediaQueue mediaQueue) {
    this.queue = mediaQueue;
  }

  @Override
  public final void run() {
    MediaQueue queue = this.queue;
    if (!queue.h.isEmpty() && queue.i == null && queue.c && queue.a != 0) {
      RemoteMediaClient remoteMediaClient = queue.b;
      int[] itemIds = ArrayUtils.a(queue.h);
      ThreadChecks.b("Must be called from the main thread.");
      // When y() is false, the value from RemoteMediaClient.z() is stored instead of a
      // TrackSelectRequest built from the ids.
      queue.i = !remoteMediaClient.y()
          ? RemoteMediaClient.z()
          : remoteMediaClient.a(new TrackSelectRequest(remoteMediaClient, remoteMediaClient.a, itemIds));
      queue.i.a(queue.k);
      queue.h.clear();
    }
  }
}
