/*
 * Package-private request, built by QueueLoadTask with the extra constructor flag true, that
 * carries an int array of ids; executing it passes the field a and those ids to
 * RemoteMediaClient.d(client).a.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.internal.cast.zzds;

final class TrackSelectRequest extends RemoteMediaClient.c {
  private final int[] trackIds;
  private final RemoteMediaClient client;

  TrackSelectRequest(
      RemoteMediaClient client, PendingResult pendingResult, int[] trackIds) {
    client.super(pendingResult, true);
    this.client = client;
    this.trackIds = trackIds;
  }

  @Override
  public final void a() throws zzds {
    RemoteMediaClient.d(client).a(a, trackIds);
  }
}
