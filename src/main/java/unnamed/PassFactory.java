/*
 * Turns predicted pass times into Pass objects and schedules one notification alarm per pass, and
 * refreshes these when a location fix arrives. LocationPassSearch saves the fix, then on a
 * background thread syncs the server clock, cancels the previous run's alarms, resets their stored
 * count and hands a PassAlarmListener to a LocationReporter. PassAlarmListener filters each found
 * pass and calls createPass. The preference "pass_alarm_request_code_count" links them: alarms get
 * request codes 201, 202 and so on, so cancelling loops over 201 to 200 plus the count.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.talnotor.iss.entity.Pass;

import java.util.Calendar;
import java.util.Date;

public final class PassFactory {
    /**
     * Returns null when no event is visible and fourthEvent is unsuccessful, and then schedules no
     * alarm. Both offsets are delays from the server clock's current time: with bTime 600000 ms
     * ahead, oneSecondBeforeBTimeMillis is 599000 and fourMinutesEarlierMillis is 359000.
     */
    static Pass createPass(Context context, PassTimes passTimes, double latitude, double longitude) {
        Pass pass = null;

        Calendar currentTime = ServerClock.getInstance().getServerCalendar();
        long oneSecondBeforeBTimeMillis = (passTimes.bTime.getTimeInMillis() - currentTime.getTimeInMillis() - 1000);
        long fourMinutesEarlierMillis = oneSecondBeforeBTimeMillis - 240000;


        // The count is read but not saved here; PassAlarmListener saves the increased counter. Two
        // calls with no save between them would get the same request code.
        int requestCode = PreferencesHelper.getInt2(context, "pass_alarm_request_code_count", 0);
        requestCode = requestCode+1;

        if(hasVisiblePass(passTimes)) {
            pass = new Pass(passTimes, 1, "http://flaticons.net/icons/Education/Instrument-Telescope.png");
            pass.setVisible(true);

            NotificationScheduler.scheduleAlarm(context, context.getString(R.string.app_name),
                    context.getString(R.string.notification_message_visible_pass_coming_soon),
                    fourMinutesEarlierMillis,"visible_pass", 200+requestCode, 1002, false);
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

    /**
     * True when the second, fourth or fifth event is visible; the third event is not checked.
     */
    static boolean hasVisiblePass(PassTimes passTimes) {
        return passTimes.fourthEvent.visible || passTimes.secondEvent.visible || passTimes.fifthEvent.visible;
    }

    public static final class LocationPassSearch implements LocationFinder.LocationCallback {
        final Context context;
        final LocationFinder locationFinder;

        public LocationPassSearch(Context context, LocationFinder locationFinder) {
            this.context = context;
            this.locationFinder = locationFinder;
        }

        @Override
        public final void onLocationFound(Location location) {
            PreferencesHelper.saveString(this.context, "last_user_latitude", String.valueOf(location.getLatitude()));
            PreferencesHelper.saveString(this.context, "last_user_longitude", String.valueOf(location.getLongitude()));
            double altitudeToSave = 0.0d;
            // A negative altitude is treated as 0 for the report and not saved, so the stored
            // altitude keeps its earlier value.
            if (location.getAltitude() >= 0.0d) {
                altitudeToSave = location.getAltitude();
                PreferencesHelper.saveString(this.context, "last_user_altitude", String.valueOf(location.getAltitude()));
            }
            double altitude = altitudeToSave;
            // Clock sync and the network report block, so they run on AsyncTask's background
            // executor rather than the calling thread.
            AsyncTask.execute(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ServerClock.getInstance().synchronize();
                    Double latitude = Double.valueOf(location.getLatitude());
                    Double longitude = Double.valueOf(location.getLongitude());
                    Double altitude2 = Double.valueOf(altitude);
                    try {
                        LocationReporter locationReporter = new LocationReporter();
                        locationReporter.sendLocation(context, String.valueOf(latitude), String.valueOf(longitude), String.valueOf(altitude2));
                        // A one-element array lets every callback of the listener add to the same
                        // count. It starts at 0 to match the reset stored count.
                        int[] counter = {0};
                        // Reads the stored count from the previous run; a count of 3 cancels
                        // request codes 201, 202 and 203.
                        for (int i = 0; i < PreferencesHelper.getInt2(context, "pass_alarm_request_code_count", 0); i++) {
                            NotificationScheduler.cancelAlarm(context, (i + 1) + 200);
                        }
                        // The reset lets the new run's codes start again at 201.
                        PreferencesHelper.saveInt(context, "pass_alarm_request_code_count", 0);
                        locationReporter.setListener(new PassAlarmListener(context, latitude, longitude, counter));
                        locationReporter.setAccuracy(Integer.valueOf("20"));
                    } catch (Exception e) {
                        ErrorReporter2.logException(e);
                    }
                    // Runs even after an exception, because the catch does not return, so location
                    // updates always stop.
                    locationFinder.locationManager.removeUpdates(locationFinder);
                }
            });
        }

        @Override
        public final void onLocationUnavailable() {
        }
    }

    static final class PassAlarmListener implements PassPredictor.PassListener {
        final Context context;
        final Double latitude;
        final Double longitude;
        final int[] counter; // Counter shared between callbacks.

        PassAlarmListener(Context context, Double latitude, Double longitude, int[] counter) {
            this.context = context;
            this.latitude = latitude;
            this.longitude = longitude;
            this.counter = counter;
        }

        @Override
        public final void onPassFound(PassTimes passTimes) {
            try {
                boolean validPass = true;
                // Passes whose fifth event has elevation under 10.0 are rejected. Otherwise a
                // visible pass is kept only while its fourth event is still after server time, and
                // a pass that isn't visible only while its third event is.
                if (passTimes.fifthEvent.elevation < 10.0d) {
                    validPass = false;
                } else if ((!PassFactory.hasVisiblePass(passTimes) || new Date(passTimes.fourthEvent.stateVector.getMillis()).after(ServerClock.getInstance().getServerDate()))
                        && (PassFactory.hasVisiblePass(passTimes) || new Date(passTimes.thirdEvent.stateVector.getMillis()).after(ServerClock.getInstance().getServerDate()))) {
                    validPass = true;
                } else {
                    validPass = false;
                }
                if (validPass) {
                    Pass pass = PassFactory.createPass(this.context, passTimes, this.latitude.doubleValue(), this.longitude.doubleValue());
                    // A null pass had no alarm scheduled, so the counter is not advanced and no
                    // request code is used.
                    if (pass == null) {
                        return;
                    }
                    // The first accepted pass gets order 0. The saved value is then the number of
                    // alarms scheduled, which the next cancel loop relies on.
                    pass.setOrder(counter[0]++);

                    PreferencesHelper.saveInt(this.context, "pass_alarm_request_code_count", counter[0]);
                }
            } catch (Exception e) {
                ErrorReporter2.logException(e);
            }
        }

        @Override
        public final void onSearchDone() {
        }
    }
}
