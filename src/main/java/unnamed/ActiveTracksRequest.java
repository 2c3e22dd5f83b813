/*
 * Request subclass of RemoteMediaClient.c that carries an array of long ids; when executed it
 * passes the field a and those ids to RemoteMediaClient.d(client).a.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.internal.cast.zzds;

public final class ActiveTracksRequest extends RemoteMediaClient.c {
  private final long[] trackIds;
  private final RemoteMediaClient client;

  public ActiveTracksRequest(
      RemoteMediaClient client, PendingResult pendingResult, long[] trackIds) {
    // RemoteMediaClient.c is an inner class, so its constructor must be called through a client
    // instance with this qualified super call.
    client.super(pendingResult);
    this.client = client;
    this.trackIds = trackIds;
  }

  @Override
  public final void a() throws zzds {
    RemoteMediaClient.d(client).a(a, trackIds);
  }
}
