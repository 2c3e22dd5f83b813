/*
 * Passes the events of one RemoteMediaClient on to the objects it holds. The no-argument methods a
 * to e each call one Listener method on every entry of RemoteMediaClient.b(client); a also calls
 * RemoteMediaClient.a(client) first and then callback.a() on each entry of client.b_3. The
 * int-array and MediaItem-array methods only forward their arguments to every callback in b_3.
 */
package unnamed;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.List;

public final class RemoteClientListener implements ClientEvents {
  private final RemoteMediaClient client;

  public RemoteClientListener(RemoteMediaClient client) {
    this.client = client;
  }

  @Override
  public final void a() {
    // The sync runs before any listener is called, so listeners read the updated status and media
    // info.
    syncMediaTracks();
    RemoteMediaClient.a(client);
    // The cast is unchecked, so an entry in b(client) that is not a RemoteMediaClient.Listener
    // throws ClassCastException inside this loop.
    for (RemoteMediaClient.Listener listener : (List<RemoteMediaClient.Listener>) RemoteMediaClient.b(client)) {
      listener.f();
    }
    for (RemoteMediaClient.Callback callback : client.b_3) {
      callback.a();
    }
  }
  @Override
  public final void b() {
    syncMediaTracks();
    for (RemoteMediaClient.Listener listener : (List<RemoteMediaClient.Listener>) RemoteMediaClient.b(client)) {
      listener.g();
    }
    for (RemoteMediaClient.Callback ignored : client.b_3) {
    }
  }
  @Override
  public final void c() {
    for (RemoteMediaClient.Listener listener : (List<RemoteMediaClient.Listener>) RemoteMediaClient.b(client)) {
      listener.h();
    }
    for (RemoteMediaClient.Callback ignored : client.b_3) {
    }
  }
  @Override
  public final void d() {
    for (RemoteMediaClient.Listener listener : (List<RemoteMediaClient.Listener>) RemoteMediaClient.b(client)) {
      listener.i();
    }
    for (RemoteMediaClient.Callback ignored : client.b_3) {
    }
  }
  @Override
  public final void e() {
    for (RemoteMediaClient.Listener listener : (List<RemoteMediaClient.Listener>) RemoteMediaClient.b(client)) {
      listener.k();
    }
    for (RemoteMediaClient.Callback ignored : client.b_3) {
    }
  }

  @Override
  public final void a(int[] is) {
    for (RemoteMediaClient.Callback callback : client.b_3) {
      callback.a(is);
    }
  }

  @Override
  public final void a(int[] is, int i) {
    for (RemoteMediaClient.Callback callback : client.b_3) {
      callback.a(is, i);
    }
  }
  @Override
  public final void b(int[] is) {
    for (RemoteMediaClient.Callback callback : client.b_3) {
      callback.b(is);
    }
  }
  @Override
  public final void c(int[] is) {
    for (RemoteMediaClient.Callback callback : client.b_3) {
      callback.c(is);
    }
  }
  @Override
  public final void a(MediaItem[] mediaItems) {
    for (RemoteMediaClient.Callback callback : client.b_3) {
      callback.a(mediaItems);
    }
  }

  /**
   * Copies RemoteMediaClient.c(client).a() into the status field m and the BreakPoint list from
   * c(client).b() into MediaInfo.f. It changes nothing when c(client) or k() is null, and it skips
   * only the MediaInfo step when m() is null.
   */
  private final void syncMediaTracks() {
    List<BreakPoint> breakPoints;
    if (RemoteMediaClient.c(client) == null) {
      return;
    }
    MediaStatus mediaStatus = client.k();
    if (mediaStatus == null) {
      return;
    }
    mediaStatus.m = RemoteMediaClient.c(client).a();
    breakPoints = RemoteMediaClient.c(client).b();
    MediaInfo mediaInfo = client.m();
    if (mediaInfo != null) {
      mediaInfo.f = breakPoints;
    }
  }
}
