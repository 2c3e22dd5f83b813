/*
 * MediaChannelResult that only wraps a Status and returns that same Status from a(), with no JSON
 * or other payload.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Status;

public final class StatusMediaResult implements RemoteMediaClient.MediaChannelResult {
  private final Status status;

  public StatusMediaResult(Status status) {
    this.status = status;
  }

  @Override
  public final Status a() {
    return status;
  }
}
