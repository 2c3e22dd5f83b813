/*
 * Broadcast receiver that opens the activity named by the intent's "targetActivity" extra through
 * a PendingIntent. When MediaNotificationService.a(service).f() is true it wraps a single intent
 * flagged SINGLE_TOP and CLEAR_TOP; otherwise it builds a stack with the local TaskStackBuilder
 * from the target component and that intent. A canceled PendingIntent is reported through
 * MediaNotificationService.a().b instead of being thrown.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.cast.framework.media.MediaNotificationService;

public final class NotificationActivityReceiver extends BroadcastReceiver {
  private final MediaNotificationService service;

  public NotificationActivityReceiver(MediaNotificationService service) {
    this.service = service;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    ComponentName targetActivity = (ComponentName) intent.getParcelableExtra("targetActivity");
    PendingIntent pendingIntent;
    Intent activity = (new Intent()).setComponent(targetActivity);
    if (MediaNotificationService.a(service).f()) {
      activity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      pendingIntent = PendingIntent.getActivity(context, 1, activity, PendingIntent.FLAG_UPDATE_CURRENT);
    } else {
      TaskStackBuilder builder = TaskStackBuilder.a(this.service);
      builder.a(targetActivity);
      builder.a(activity);

      // An empty list throws IllegalStateException here, because the first intent is read and
      // getActivities needs at least one intent.
      if (builder.a.isEmpty()) {
        throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
      } else {
        Intent[] intents = builder.a.toArray(new Intent[builder.a.size()]);
        // Only the first intent gets NEW_TASK, CLEAR_TASK and TASK_ON_HOME; it is copied first, so
        // the intent held in builder.a is not changed.
        intents[0] = (new Intent(intents[0])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);

        // On API 16 and later the overload that also takes a Bundle of options is used, with null
        // options.
        if (Build.VERSION.SDK_INT >= 16) {
          pendingIntent = PendingIntent.getActivities(builder.b, 1, intents, 134217728, null);
        } else {
          pendingIntent = PendingIntent.getActivities(builder.b, 1, intents, 134217728);
        }
      }
    }

    try {
      // The fill-in intent adds NEW_TASK because the receiver's context is not an activity.
      pendingIntent.send(context, 1, (new Intent()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    } catch (PendingIntent.CanceledException e) {
      MediaNotificationService.a().b("Sending PendingIntent failed");
    }

  }
}
