/*
 * Result callback for a seek. When the Status's b() is false it passes the stored position and
 * status.g to RemoteMediaClient.d(...).a; when b() is true it does nothing.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Status;

public final class SeekResultCallback implements ResultCallback {
  private final RemoteMediaClient.a owner;
  private final long position;

  public SeekResultCallback(RemoteMediaClient.a owner, long position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final void a(Result result) {
    Status status = (Status) result;
    if (!status.b()) {
      // Reaches the RemoteMediaClient that encloses the owner.
      RemoteMediaClient.d(owner.this$0).a(position, status.g);
    }
  }
}
