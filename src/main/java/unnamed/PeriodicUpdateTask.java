/*
 * TimerTask that calls RemoteMediaClient.a with listener.this$0 and listener.a.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.TimerTask;

public final class PeriodicUpdateTask extends TimerTask {
  private final RemoteMediaClient.e listener;
  private final RemoteMediaClient client;

  public PeriodicUpdateTask(RemoteMediaClient.e listener, RemoteMediaClient client) {
    this.listener = listener;
    this.client = client;
  }

  @Override
  public final void run() {
    RemoteMediaClient.a(listener.this$0, listener.a);
    // Reschedules itself on the client's handler.
    RemoteMediaClient.g(listener.this$0).postDelayed(this, listener.b);
  }
}
