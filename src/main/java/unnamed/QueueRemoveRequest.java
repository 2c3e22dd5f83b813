package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.internal.cast.zzds;

public final class QueueRemoveRequest extends RemoteMediaClient.c {
  private final RemoteMediaClient client;

  public QueueRemoveRequest(RemoteMediaClient client, PendingResult pendingResult) {
    client.super(pendingResult);
    this.client = client;
  }

  @Override
  public final void a() throws zzds {
    // Only the inherited a is sent; this request carries no data of its own.
    RemoteMediaClient.d(client).b(a);
  }
}
