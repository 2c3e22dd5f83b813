/*
 * Receives alarm broadcasts and decides, from the "alarmType" extra and the user's notify_*
 * preferences, whether to post a system notification, show an in-app Snackbar, or do nothing.
 * Sunrise and sunset alarms are matched by substring. "pass", "visible_pass" and "event" are
 * matched exactly. When IssHdLiveApplication.isAnyTagEnabled() is true and a MainActivity is
 * registered, pass alarms become an indefinite Snackbar on that activity's UI thread instead of a
 * notification. Sunrise and sunset notifications are then skipped altogether. A partial wake lock
 * is held across the whole decision.
 */
package com.talnotor.iss.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.talnotor.iss.R;
import com.talnotor.iss.activies.MainActivity;
import com.talnotor.iss.activies.PassesActivity;
import com.talnotor.iss.application.IssHdLiveApplication;

import unnamed.ErrorReporter2;
import unnamed.NotificationScheduler;
import unnamed.PreferencesHelper;

/*
 *  Purpose: shows the notification for the alarm broadcast it receives.
 *
 *  This class is an extension of BroadcastReceiver which is capable
 *  of receiving and reacting to broadcast Intents
 */
public class NotificationPublisher extends BroadcastReceiver {

    /** Method called when BroadcastReceiver is receiving an Intent broadcast. */
    @Override
    public void onReceive(Context context, Intent intent) {

        // The partial wake lock keeps the CPU running until wl.release() at the end of onReceive,
        // so the preference reads and the posting finish even with the screen off.
        final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        wl.acquire();

        // The local is true exactly when isAnyTagEnabled() is; every branch below that tests it
        // means "the app's tag is enabled".
        boolean backgroundMode = IssHdLiveApplication.isAnyTagEnabled();
        final MainActivity mainActivity = NotificationPublisher.getForegroundActivity();

        final String alarmType = intent.getStringExtra("alarmType");
        final String title = intent.getStringExtra("title");
        final String messageText = intent.getStringExtra("message");
        // "notification_id_extra" and "request_code" both default to 0 and are passed to
        // NotificationScheduler unchanged.
        final int id = intent.getIntExtra("notification_id_extra", 0);
        final int action_id = intent.getIntExtra("request_code", 0);
        final boolean triggeredRemotely = intent.getBooleanExtra("triggered_remotely", false);

        // With alarmType present, the next condition passes when the alarm is not an enabled
        // sunrise/sunset one, or "should_show_local_notification" (default true) is set, or the
        // broadcast came with "triggered_remotely". For example, "sunset" with notify_sunset on,
        // the local flag off and no remote trigger shows nothing, while "pass" always passes this
        // gate.
        if( alarmType == null ) {
            ErrorReporter2.report(new Exception("Alarm type is null"));

        } else if((NotificationPublisher.shouldNotifySunrise(context, alarmType) ||
                NotificationPublisher.shouldNotifySunset(context, alarmType) ? false : true ) ||
                PreferencesHelper.getBoolean2(context, "should_show_local_notification", true) ||
                triggeredRemotely ) {

            /* only add notification if user has allowed it */
            if(NotificationPublisher.shouldNotifySunrise(context, alarmType) ||
                    NotificationPublisher.shouldNotifySunset(context, alarmType) ){

                // A sunrise or sunset notification is shown only while no tag is enabled. The
                // posting time is then saved under "last_notif_time".
                if(!backgroundMode) {
                    NotificationPublisher.showNotification(context, title, messageText,id, action_id);
                    PreferencesHelper.saveLong( context, "last_notif_time", System.currentTimeMillis() );
                }

            } else {
                // notify_pass defaults to true, so a "pass" alarm is shown unless the user turned
                // it off.
                final boolean foundAvailableNotification =
                        PreferencesHelper.getBoolean2(context, "notify_pass", true) &&
                                alarmType.equals("pass");

                if( foundAvailableNotification ) {
                    // A Snackbar is used only when a tag is enabled and getForegroundActivity
                    // found a MainActivity; otherwise a normal notification is posted.
                    if (backgroundMode && mainActivity != null) {
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With "is_xpc" set, the Snackbar is skipped and nothing at all is
                                // shown for this alarm.
                                if (!PreferencesHelper.getBoolean2(mainActivity, "is_xpc", false)) {
                                    Snackbar snackbar = Snackbar
                                            .make(mainActivity.findViewById(R.id.coordinator), mainActivity.getString(R.string.notification_open_app), Snackbar.LENGTH_INDEFINITE)
                                            .setAction(mainActivity.getString(R.string.error_ok), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Pressing the Snackbar's button clears the
                                                    // activity's notAutoOpenApppPass flag.
                                                    mainActivity.notAutoOpenApppPass = false;
                                                }
                                            });
                                    snackbar.show();
                                }
                            }
                        });
                    } else {
                        NotificationPublisher.showNotification(context, title, messageText,id, action_id);
                    }
                } else if ( PreferencesHelper.getBoolean2(context, "notify_visible_pass", true) &&
                        alarmType.equals("visible_pass") ) {

                    // Same choice as for "pass", but the Snackbar text differs and its button
                    // clears notAutoOpenAppPassVisible.
                    if (backgroundMode && mainActivity != null) {
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!PreferencesHelper.getBoolean2(mainActivity, "is_xpc", false)) {
                                    Snackbar snackbar = Snackbar
                                            .make(mainActivity.findViewById(R.id.coordinator), mainActivity.getString(R.string.notification_open_app_visible_pass), Snackbar.LENGTH_INDEFINITE)
                                            .setAction(mainActivity.getString(R.string.action_ok), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    mainActivity.notAutoOpenAppPassVisible = false;
                                                }
                                            });
                                    snackbar.show();
                                }
                            }
                        });
                    } else {
                        // Unlike the other alarm types, the notification for a visible pass is
                        // built with PassesActivity as its target.
                        NotificationScheduler.showNotificationWithActivity(context, id, action_id, messageText, title, PassesActivity.class);
                    }
                } else if ( PreferencesHelper.getBoolean2(context, "notify_events", true) &&
                        alarmType.equals("event") ) {

                    // Event alarms always become a notification whenever notify_events is on,
                    // whatever the tag state.
                    NotificationPublisher.showNotification(context, title, messageText,id, action_id);
                }
            }
        }

        // Releases the lock taken at the start, after whichever branch ran.
        wl.release();
    }

    private static void showNotification(Context ctx, String title, String messageText, int notif_id, int action_id ) {
        NotificationScheduler.showNotification(ctx,notif_id,action_id,messageText,title);
    }

    /**
     * Returns the application's mainActivity only when a tag is enabled; otherwise, or if reading
     * it throws (the exception is reported), it returns null.
     */
    private static MainActivity getForegroundActivity() {
        MainActivity mainActivity = null;
        try {
            if (IssHdLiveApplication.isAnyTagEnabled()) mainActivity = IssHdLiveApplication.getInstance().mainActivity;
        } catch (Exception e) {
            ErrorReporter2.report(e);
        }
        return mainActivity;
    }

    /**
     * Substring match, so any alarm type containing "sunset", such as "sunset_f", counts;
     * notify_sunset defaults to true.
     */
    private static boolean shouldNotifySunset(Context context, String alarmType ) {
        final boolean sunsetNotification = PreferencesHelper.getBoolean2(context, "notify_sunset", true) &&
                alarmType.contains("sunset");
        return sunsetNotification;
    }

    /**
     * Substring match on "sunrise", gated by notify_sunrise, which defaults to true.
     */
    private static boolean shouldNotifySunrise(Context context, String alarmType ) {
        final boolean sunriseNotification = PreferencesHelper.getBoolean2(context, "notify_sunrise", true) &&
                alarmType.contains("sunrise");
        return sunriseNotification;
    }
}
