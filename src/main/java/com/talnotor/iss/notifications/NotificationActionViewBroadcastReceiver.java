package com.talnotor.iss.notifications;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import unnamed.Logger;

public class NotificationActionViewBroadcastReceiver extends NotificationActionsBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        final int acitonId = intent.getIntExtra("notification_action_id_key", 0);
        collapseStatusBar(context);
        cancelNotification(context,acitonId);
        try {
            // An exception here, such as no app accepting that exact type, falls through to the
            // wildcard retry below.
            startViewIntent(context,intent.getData(),intent.getType());
        } catch (Exception e) {
            try {
                File f = new File(intent.getDataString());
                startViewIntent(context,intent.getData(),"*/*");
            } catch (Exception e1) {
                // Once the retry also throws, the action ends with only this log line and nothing
                // is shown to the user.
                Logger.log("Action","Action Open failed: " + e1);
            }
        }
    }

    /**
     * Shared by both attempts; FLAG_ACTIVITY_NEW_TASK is needed because the Context comes from a
     * receiver, not an Activity.
     */
    private static void startViewIntent(Context context,Uri uri, String type) {
        final Intent view_intent   = new Intent(Intent.ACTION_VIEW);
        view_intent.setDataAndType(uri, type);
        view_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(view_intent);
    }
}
