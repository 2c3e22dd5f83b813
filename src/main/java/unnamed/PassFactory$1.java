package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

/**
 * On a location fix it saves the coordinates. Then, off the main thread, it syncs the clock,
 * reports the location, clears old pass alarms and starts a new pass search.
 */
public final class PassFactory$1 implements LocationFinder.LocationCallback {
    final Context val$context;
    final LocationFinder val$locationFinder;

    public PassFactory$1(Context context, LocationFinder locationFinder) {
        this.val$context = context;
        this.val$locationFinder = locationFinder;
    }

    @Override
    public final void onLocationFound(Location location) {
        PreferencesHelper.saveString(this.val$context, "last_user_latitude", String.valueOf(location.getLatitude()));
        PreferencesHelper.saveString(this.val$context, "last_user_longitude", String.valueOf(location.getLongitude()));
        double altitudeToSave = 0.0d;
        // A negative altitude is not saved. 0 is reported instead, and any previously stored
        // altitude remains.
        if (location.getAltitude() >= 0.0d) {
            altitudeToSave = location.getAltitude();
            PreferencesHelper.saveString(this.val$context, "last_user_altitude", String.valueOf(location.getAltitude()));
        }
        double altitude = altitudeToSave;
        AsyncTask.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                // Synced first, because createPass measures alarm delays against server time.
                ServerClock.getInstance().synchronize();
                Context context = val$context;
                Double latitude = Double.valueOf(location.getLatitude());
                Double longitude = Double.valueOf(location.getLongitude());
                Double altitude2 = Double.valueOf(altitude);
                try {
                    LocationReporter locationReporter = new LocationReporter();
                    locationReporter.sendLocation(context, String.valueOf(latitude), String.valueOf(longitude), String.valueOf(altitude2));
                    // A one-element array lets the pass callbacks share and increment one count.
                    int[] counter = {0};
                    // Cancels codes 201 through 200 + count, matching PassFactory's scheme.
                    // Resetting the count to 0 makes new passes number from 201 again.
                    for (int i = 0; i < PreferencesHelper.getInt2(context, "pass_alarm_request_code_count", 0); i++) {
                        NotificationScheduler.cancelAlarm(context, (i + 1) + 200);
                    }
                    PreferencesHelper.saveInt(context, "pass_alarm_request_code_count", 0);
                    locationReporter.setListener(new PassFactory$2(context, latitude, longitude, counter));
                    locationReporter.setAccuracy(Integer.valueOf("20"));
                } catch (Exception e) {
                    ErrorReporter2.logException(e);
                }
                LocationFinder locationFinder = val$locationFinder;
                // Location updates stop after the first fix, even if reporting failed.
                locationFinder.locationManager.removeUpdates(locationFinder);
            }
        });
    }

    @Override
    public final void onLocationUnavailable() {
    }
}
