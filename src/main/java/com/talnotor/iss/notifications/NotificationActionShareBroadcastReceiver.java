/*
 * Handles a notification's share action. It first cancels the notification named by
 * "notification_action_id_key" and collapses the status bar. It then opens a system chooser for an
 * ACTION_SEND that carries the incoming intent's data URI as the stream, with its MIME type.
 */
package com.talnotor.iss.notifications;

import android.content.Context;
import android.content.Intent;

import com.talnotor.iss.R;

import unnamed.ServerClock;

public class NotificationActionShareBroadcastReceiver extends NotificationActionsBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        cancelNotification(context,intent.getIntExtra("notification_action_id_key", 0));
        collapseStatusBar(context);

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(intent.getType());
        shareIntent.putExtra(Intent.EXTRA_STREAM, intent.getData());
        // The shared text is the share_text string, a space, then the date that ServerClock
        // reports.
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text)+" "+ ServerClock.getInstance().getServerDate());
        Intent chooserIntent = Intent.createChooser(shareIntent, context.getString(R.string.share_dialog));
        // A receiver's Context is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK
        // before startActivity can launch the chooser from here.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooserIntent);
    }
}
