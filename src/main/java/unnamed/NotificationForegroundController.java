/*
 * Moves the media notification service into and out of the foreground: a() stops the foreground
 * state and removes the notification, while b() starts it with id 1 and the notification from
 * MediaNotificationService.b(service), or stops it when that is null.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.MediaNotificationService;

public final class NotificationForegroundController implements ForegroundController {
  private final MediaNotificationService service;

  public NotificationForegroundController(MediaNotificationService service) {
    this.service = service;
  }

  @Override
  public final void a() {
    service.stopForeground(true);
  }

  @Override
  public final void b() {
    if (MediaNotificationService.b(service) != null) {
      MediaNotificationService service = this.service;
      service.startForeground(1, MediaNotificationService.b(service));
    } else {
      service.stopForeground(true);
    }
  }
}
