/*
 * Request subclass whose constructor passes the extra flag true; executing it passes only the
 * field a to RemoteMediaClient.d(client).c.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.internal.cast.zzds;

public final class SimpleRequest extends RemoteMediaClient.c {
  private final RemoteMediaClient client;

  public SimpleRequest(RemoteMediaClient client, PendingResult pendingResult) {
    client.super(pendingResult, true);
    this.client = client;
  }

  @Override
  public final void a() throws zzds {
    RemoteMediaClient.d(client).c(a);
  }
}
