/*
 * Request subclass with no payload of its own; executing it passes only the field a to
 * RemoteMediaClient.d(client).a.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.internal.cast.zzds;

public final class QueueClearRequest extends RemoteMediaClient.c {
  private final RemoteMediaClient client;

  public QueueClearRequest(RemoteMediaClient client, PendingResult pendingResult) {
    client.super(pendingResult);
    this.client = client;
  }

  @Override
  public final void a() throws zzds {
    RemoteMediaClient.d(client).a(a);
  }
}
