/*
 * Request subclass that, when executed, passes the field a, the fixed value 1 and jsonData to
 * RemoteMediaClient.d(client).a; jsonData is final and null, so that argument is always null.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.internal.cast.zzds;

import org.json.JSONObject;

public final class StatusRequest extends RemoteMediaClient.c {
  private final JSONObject jsonData = null;
  private final RemoteMediaClient client;

  public StatusRequest(RemoteMediaClient client, PendingResult pendingResult) {
    client.super(pendingResult);
    this.client = client;
  }

  @Override
  public final void a() throws zzds {
    RemoteMediaClient.d(client).a(a, 1, jsonData);
  }
}
