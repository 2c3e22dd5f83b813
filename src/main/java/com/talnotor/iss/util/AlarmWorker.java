/*
 * Runs as a WorkManager job that turns one scheduled alarm into a notification. doWork passes the
 * job's input Data to handleAlarm. handleAlarm drops the alarm when the application says alarms
 * are skipped or when the type is missing. Otherwise it matches the type against each alarm kind,
 * and a kind counts only while its setting in AppPreferences is enabled. Sun alarms are also gated
 * by a sun allowance setting and record when they last fired.
 */
package com.talnotor.iss.util;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talnotor.iss.activies.PassesActivity;
import com.talnotor.iss.application.IssHdLiveApplication;

import unnamed.AppPreferences;
import unnamed.ErrorLogger;
import unnamed.NotificationHelper;

public class AlarmWorker extends Worker {

    public AlarmWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        Context context = this.getApplicationContext();

        Data inputData = this.getInputData();

        handleAlarm(context, inputData);

        // The job reports success on every path, including when handleAlarm drops the alarm, so
        // WorkManager does not retry it.
        return Result.success();
    }

    private void handleAlarm(Context context, Data inputData) {

        boolean result = IssHdLiveApplication.shouldSkipAlarms();
        if (result) {
            return;
        }

        String alarmType = inputData.getString("alarmType");
        String title = inputData.getString("title");
        String message = inputData.getString("message");
        // Missing ids default to 0, and both ids go unchanged to NotificationHelper.
        int notificationId = inputData.getInt("notification_id_extra", 0);
        int requestCode = inputData.getInt("request_code", 0);
        boolean triggeredRemote = inputData.getBoolean("triggered_remotely", false);

        // A null type is logged and dropped before it can reach the contains and equals calls
        // below.
        if (alarmType == null) {
            ErrorLogger.logException(new Exception("Alarm type is null"));
            return;
        }

        // Remotely triggered alarms are shown even when the local check says no
        if (!shouldTrigger(context, alarmType) && !triggeredRemote) {
            return;
        }
        // Sun kinds are tested first and by substring, so any type containing "sunset" or
        // "sunrise" matches, while the other kinds need an exact string. For example, "sunset"
        // with the sunset setting on but sun alarms not allowed returns above, unless it was
        // triggered remotely; then it is shown and its time is stored.
        if (isSunriseAlarm(context, alarmType) || isSunsetAlarm(context, alarmType)) {
            NotificationHelper.showNotification(context, notificationId, requestCode, message, title);
            AppPreferences.setLastSunAlarmTime(context, System.currentTimeMillis());
        } else if (isPassAlarm(context, alarmType)) {
            NotificationHelper.showNotification(context, notificationId, requestCode, message, title);
        } else if (isVisiblePassAlarm(context, alarmType)) {
            // Only visible pass notifications get PassesActivity as their target class.
            NotificationHelper.showNotification(context, notificationId, requestCode, message, title, PassesActivity.class);
        } else if (isEventAlarm(context, alarmType)) {
            NotificationHelper.showNotification(context, notificationId, requestCode, message, title);
        }
    }

    public static void reportAlarmType(String alarmType) {

    }

    private boolean shouldTrigger(Context context, String alarmType) {
        // If the type's sun kind is disabled, this returns true. The alarm then falls through to
        // the other kinds, matches none of them, and nothing is shown.
        return (isSunriseAlarm(context, alarmType) || isSunsetAlarm(context, alarmType))
                ? AppPreferences.isSunAlarmAllowed(context)
                : true;
    }

    private boolean isSunsetAlarm(Context context, String alarmType) {
        return AppPreferences.isSunsetAlarmEnabled(context)
                && alarmType.contains("sunset");
    }

    private boolean isSunriseAlarm(Context context, String alarmType) {
        return AppPreferences.isSunriseAlarmEnabled(context)
                && alarmType.contains("sunrise");
    }

    private boolean isPassAlarm(Context context, String alarmType) {
        return AppPreferences.isPassAlarmEnabled(context)
                && alarmType.equals("pass");
    }

    private boolean isVisiblePassAlarm(Context context, String alarmType) {
        return AppPreferences.isVisiblePassAlarmEnabled(context)
                && alarmType.equals("visible_pass");
    }

    private boolean isEventAlarm(Context context, String alarmType) {
        return AppPreferences.isEventAlarmEnabled(context)
                && alarmType.equals("event");
    }
}
