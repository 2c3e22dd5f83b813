/*
 * Request subclass that carries one QueueItem; executing it passes the field a and that item to
 * RemoteMediaClient.d(client).a.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.internal.cast.zzds;

public final class QueueItemRequest extends RemoteMediaClient.c {
  private final RemoteMediaClient client;
  private final QueueItem queueItem;

  public QueueItemRequest(
      RemoteMediaClient client, PendingResult pendingResult, QueueItem queueItem) {
    client.super(pendingResult);
    this.client = client;
    this.queueItem = queueItem;
  }

  @Override
  public final void a() throws zzds {
    RemoteMediaClient.d(client).a(a, queueItem);
  }
}
