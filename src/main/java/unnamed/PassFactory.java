package unnamed;

import android.content.Context;

import com.talnotor.iss.entity.Pass;

import java.util.Calendar;

public final class PassFactory {
    /**
     * Builds a Pass and schedules its alarm. Returns null, with no alarm, when no event is visible
     * and fourthEvent was unsuccessful.
     */
    static Pass createPass(Context context, PassTimes passTimes, double latitude, double longitude) {
        Pass pass = null;

        Calendar currentTime = ServerClock.getInstance().getServerCalendar();
        // Milliseconds from server time until one second before bTime. With bTime 10 minutes ahead
        // this gives 599,000.
        long oneSecondBeforeBTimeMillis = (passTimes.bTime.getTimeInMillis() - currentTime.getTimeInMillis() - 1000);
        // 240,000 ms is four minutes earlier: 599,000 becomes 359,000.
        long thiryFifeMinutesBeforeBTimeMillis = oneSecondBeforeBTimeMillis - 240000;


        // Alarm codes are 200 + stored count + 1. The count is not saved here; the pass listener
        // saves it.
        int requestCode = PreferencesHelper.getInt2(context, "pass_alarm_request_code_count", 0);
        requestCode = requestCode+1;

        if(hasVisiblePass(passTimes)) {
            pass = new Pass(passTimes, 1, "http://flaticons.net/icons/Education/Instrument-Telescope.png");
            pass.setVisible(true);

            NotificationScheduler.scheduleAlarm(context, context.getString(R.string.app_name),
                    context.getString(R.string.notification_message_visible_pass_coming_soon),
                    thiryFifeMinutesBeforeBTimeMillis,"visible_pass", 200+requestCode, 1002, false);
        }
        else {
            Boolean unsuccessfull = passTimes.fourthEvent.unsuccessful;
            if (!unsuccessfull) {
                String staticMapUrl = "https://maps.googleapis.com/maps/api/staticmap?center=" +
                        latitude + "," + longitude +
                        "&zoom=3&size=300x300&maptype=hybrid&key=YOUR_MAPS_API_KEY";

                pass = new Pass(passTimes, 0, staticMapUrl);
                pass.setVisible(false);

                NotificationScheduler.scheduleAlarm(context, context.getString(R.string.app_name),
                        context.getString(R.string.notification_message_iss_visible_now),
                        oneSecondBeforeBTimeMillis,"pass", 200+requestCode, 1002, false);
            }
        }

        return pass;
    }

    static boolean hasVisiblePass(PassTimes passTimes) {
        return passTimes.fourthEvent.visible || passTimes.secondEvent.visible || passTimes.fifthEvent.visible;
    }
}
