/*
 * Handles a notification's dismiss action: it collapses the status bar and cancels the
 * notification whose id is in "notification_action_id_key", or 0 when that extra is missing.
 */
package com.talnotor.iss.notifications;

import android.content.Context;
import android.content.Intent;

public class NotificationActionDismissBroadcastReceiver extends NotificationActionsBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        collapseStatusBar(context);
        cancelNotification(context,intent.getIntExtra("notification_action_id_key", 0));
    }
}
