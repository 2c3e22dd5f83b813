/*
 * Builds and posts the app's notifications and schedules or cancels the broadcast alarms behind
 * them, reading the time from ServerClock instead of the raw device clock. showNotification and
 * showNotificationWithActivity assemble a big-text notification whose tap opens SplashActivity,
 * and mute it from midnight to 6 a.m. when the user preference asks for that. scheduleAlarm turns
 * away a trigger time already in the past and passes the rest to setAlarm, which packs the alarm
 * data into a NotificationPublisher broadcast. cancelAlarm removes such an alarm by request code,
 * and cancelAllNotifications clears what was posted.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.talnotor.iss.activies.SplashActivity;
import com.talnotor.iss.notifications.NotificationPublisher;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class NotificationScheduler {
    public static void showNotification(Context context, int i, int i2, String str, String str2) {
        showNotificationWithActivity(context, i, i2, str, str2, null);
    }

    /**
     * i is the id given to notify, so posting again with the same i replaces the shown
     * notification; i2 is the PendingIntent request code, which keeps tap intents with different
     * codes apart.
     */
    public static void showNotificationWithActivity(Context context, int i, int i2, String str, String str2, Class cls) {
        Bitmap notificationIcon = getNotificationIcon(context);
        NotificationCompat.Builder channelBuilder = new NotificationCompat.Builder(context, "default_notification_channel_2");
        channelBuilder.setAutoCancel(true);
        // Callers pass the message as str and the title as str2.
        NotificationCompat.Builder builder = channelBuilder.setContentText(str).setSmallIcon(R.drawable.ic_notification).setLargeIcon(notificationIcon).setContentTitle(str2);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(str2);
        style.bigText(str);
        builder.setStyle(style);
        // 2 is PRIORITY_MAX; on Android 8 and later the channel's importance governs instead.
        builder.setPriority(2);
        PendingIntent activity;
        Intent intent = new Intent(context, SplashActivity.class);
        if (cls != null) {
            intent.putExtra("extraOpenActivity", cls);
        }
        // 134217728 is FLAG_UPDATE_CURRENT, so an existing PendingIntent with the same request
        // code is kept but takes this intent's extras.
        activity = PendingIntent.getActivity(context, i2, intent, 134217728);
        builder.setContentIntent(activity);
        // Muting needs a server-clock hour of 0 to 5 and the should_mute_notification_night
        // preference, which defaults to false; the silent channel matters on Android 8 and later,
        // where the channel rather than setSound decides the sound.
        if (isNightTime() && PreferencesHelper.getBoolean2(context, "should_mute_notification_night", false)) {
            builder.setSound(null).setVibrate(new long[]{0}).setChannelId("silent_notification_channel_2");
        } else {
            // Type 2 is the default notification sound; the pattern waits 0 ms, vibrates 250 ms,
            // pauses 250 ms and vibrates 250 ms.
            builder.setSound(RingtoneManager.getDefaultUri(2)).setVibrate(new long[]{0, 250, 250, 250});
        }
        ((NotificationManager) context.getSystemService("notification")).notify(i, builder.build());
    }

    public static void scheduleAlarm(Context context, String str, String str2, long j, String str3, int i, int i2, boolean z) {
        Calendar serverCalendar = ServerClock.getInstance().getServerCalendar();
        serverCalendar.setTimeInMillis(serverCalendar.getTimeInMillis() + j);
        long timeInMillis = serverCalendar.getTimeInMillis();
        long timeInMillis2 = ServerClock.getInstance().getServerCalendar().getTimeInMillis();
        // A negative j is turned away here, and a zero j is too whenever the clock advances
        // between the two readings. Example: j = -5000 puts the target 5 s before now, so only the
        // log line is written.
        if (timeInMillis2 > timeInMillis) {
            Logger.log("MyWorkerManager", "Alarm not scheduled. When: " + DateFormat.getDateTimeInstance(2, 3).format(Long.valueOf(timeInMillis)));
            return;
        }
        setAlarm(context, str, str2, j, str3, i, i2, z);
    }

    /**
     * Exceptions are reported and swallowed, so the caller cannot tell whether the alarm was set.
     */
    private static void setAlarm(Context context, String str, String str2, long j, String str3, int i, int i2, boolean z) {
        try {
            Intent intent = new Intent(context, NotificationPublisher.class);
            intent.putExtra("alarmType", str3);
            intent.putExtra("title", str);
            intent.putExtra("message", str2);
            intent.putExtra("request_code", i);
            intent.putExtra("notification_id_extra", i2);
            intent.putExtra("triggered_remotely", z);
            // The request code i identifies the alarm: cancelAlarm and later setAlarm calls with
            // the same i reach this PendingIntent, because extras are ignored when intents are
            // matched.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, i, intent, 134217728);
            Calendar instance = ServerClock.getInstance().getServerCalendar();
            instance.setTimeInMillis(instance.getTimeInMillis() + j);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
            alarmManager.cancel(broadcast);
            Logger.log("AlarmScheduler", "Alarm canceled, request code: " + i);
            // Type 0 is RTC_WAKEUP. API 23 and later fire exactly even while the device idles, API
            // 19 to 22 fire exactly, and older versions use plain set.
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExactAndAllowWhileIdle(0, instance.getTimeInMillis(), broadcast);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(0, instance.getTimeInMillis(), broadcast);
            } else {
                alarmManager.set(0, instance.getTimeInMillis(), broadcast);
            }
            Logger.log("AlarmScheduler", str3 + " request code: " + i + " scheduled to: " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(instance.getTime()));
        } catch (Exception e) {
            ErrorReporter2.report(e);
        }
    }

    public static void cancelAlarm(Context context, int i) {
        // An intent without extras still matches the one built by setAlarm with the same request
        // code, since matching ignores extras.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, i, new Intent(context, NotificationPublisher.class), 134217728);
        ((AlarmManager) context.getSystemService("alarm")).cancel(broadcast);
        Logger.log("AlarmScheduler", "Alarm canceled, request code: " + i);
        labelForCode(i);
    }

    public static void cancelAllNotifications(Context context) {
        try {
            ((NotificationManager) context.getSystemService("notification")).cancelAll();
        } catch (Exception e) {
            ErrorReporter2.report(e);
        }
    }

    /**
     * Field 11 is HOUR_OF_DAY in the device time zone: 05:59 gives 5 and true, 06:00 gives 6 and
     * false.
     */
    private static boolean isNightTime() {
        int i = ServerClock.getInstance().getServerCalendar().get(11);
        return i >= 0 && i < 6;
    }

    /**
     * On API 26 and later the installed app icon is drawn into a bitmap at its intrinsic size, and
     * the round launcher mipmap is used if the lookup throws; older versions decode the launcher
     * mipmap.
     */
    private static Bitmap getNotificationIcon(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            Drawable applicationIcon;
            try {
                applicationIcon = context.getPackageManager().getApplicationIcon(context.getPackageName());
            } catch (Exception e) {
                try {
                    ErrorReporter2.report(e);
                } catch (Exception e2) {
                }
                return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round);
            }
            Bitmap createBitmap = Bitmap.createBitmap(applicationIcon.getIntrinsicWidth(), applicationIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            applicationIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            applicationIcon.draw(canvas);
            return createBitmap;
        }
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
    }

    private static String labelForCode(int i) {
        return i >= 200 ? "pass" : "prediction";
    }
}
