/*
 * Request subclass that carries one QueueData object; executing it passes the field a and that
 * object to RemoteMediaClient.d(client).a.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.internal.cast.zzds;

public final class QueueDataRequest extends RemoteMediaClient.c {
  private final QueueData queueData;
  private final RemoteMediaClient client;

  public QueueDataRequest(
      RemoteMediaClient client, PendingResult pendingResult, QueueData queueData) {
    client.super(pendingResult);
    this.client = client;
    this.queueData = queueData;
  }

  @Override
  public final void a() throws zzds {
    RemoteMediaClient.d(client).a(a, queueData);
  }
}
