/*
 * Bitmap callback that stores the loaded bitmap in the notification data's b field, then passes
 * that data to MediaNotificationService.a(service, data) and calls
 * MediaNotificationService.c(service). The bitmap is stored first, so the data handed over already
 * holds it; a null bitmap is stored the same way.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.android.gms.cast.framework.media.MediaNotificationService;

public final class NotificationArtCallback implements BitmapCallback {
  private final MediaNotificationService service;
  private final MediaNotificationService.a notificationData;

  public NotificationArtCallback(MediaNotificationService service, MediaNotificationService.a notificationData) {
    this.service = service;
    this.notificationData = notificationData;
  }

  @Override
  public final void a(Bitmap bitmap) {
    MediaNotificationService.a notificationData = this.notificationData;
    notificationData.b = bitmap;
    MediaNotificationService.a(service, notificationData);
    MediaNotificationService.c(service);
  }
}
