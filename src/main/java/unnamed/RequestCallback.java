/*
 * Sets the result of one RemoteMediaClient.c request once its call ends. a(long) sets the result
 * the request builds from Status 2103; a(long, int, Object) sets a RemoteMediaClient.d built from
 * a Status with the given code and the data when it is a JSONObject, else null. If a result was
 * already set, the IllegalStateException is logged and not thrown.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

public final class RequestCallback implements RequestListener {
  private final RemoteMediaClient client;
  private final RemoteMediaClient.c request;

  public RequestCallback(RemoteMediaClient.c request, RemoteMediaClient client) {
    this.request = request;
    this.client = client;
  }

  @Override
  public final void a(long requestId) {
    try {
      request.a((RemoteMediaClient.MediaChannelResult) request.a(new Status(2103)));
    } catch (IllegalStateException e) {
      Log.e("RemoteMediaClient", "Result already set when calling onRequestReplaced", e);
    }
  }

  @Override
  public final void a(long requestId, int errorCode, Object data) {
    JSONObject jsonObject = (data instanceof JSONObject) ? (JSONObject) data : null;
    try {
      request.a(new RemoteMediaClient.d(new Status(errorCode), jsonObject));
    } catch (IllegalStateException e) {
      Log.e("RemoteMediaClient", "Result already set when calling onRequestCompleted", e);
    }
  }
}
