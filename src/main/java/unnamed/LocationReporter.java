package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.TimeZone;

/**
 * The tracker's entry point: loads the station's orbital elements shipped with the app
 * (res/raw/iss_tle.txt), sets the observer and gives positions and the pass search.
 */
public final class LocationReporter {
    public PassPredictor tracker;
    private PassPredictor.PassListener listener;

    public LocationReporter() {
    }

    /** The device's current UTC offset in hours, e.g. "1.0" or "-5.5". */
    public static String getUtcOffsetString() {
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0);
    }

    /** Elements from the data file: a name line and the two element lines. */
    static TwoLineElements loadElements(Context context) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.iss_tle), "UTF-8"));
        try {
            return new TwoLineElements(reader.readLine().trim(), reader.readLine(), reader.readLine());
        } finally {
            reader.close();
        }
    }

    /** Tracker for an observer at 0° 0°, for uses that need no observer (positions, sunlight). */
    public final void sendDefaultLocation(Context context) {
        sendLocation(context, "0", "0", "0");
    }

    /** Tracker for the observer at the given latitude and longitude (degrees) and altitude (m). */
    public final void sendLocation(Context context, String latitude, String longitude, String altitude) {
        try {
            tracker = new PassPredictor(loadElements(context), new GroundStation(Double.parseDouble(latitude),
                    Double.parseDouble(longitude), Double.parseDouble(altitude), Double.parseDouble(getUtcOffsetString())));
        } catch (Exception e) {
            ErrorReporter2.logException(e);
            tracker = null;
        }
    }

    /** The station at a Julian date, or null when no elements could be loaded. */
    public final Satellite getLocationAt(double julianDate) {
        return tracker == null ? null : tracker.getLocationAt(julianDate);
    }

    public final void setListener(PassPredictor.PassListener listener) {
        this.listener = listener;
    }

    /** Runs the pass search for the given number of passes on the calling thread. */
    public final void setAccuracy(Integer passCount) {
        if (tracker != null) {
            tracker.findPasses(passCount, listener);
        } else if (listener != null) {
            listener.onSearchDone();
        }
    }

    /** Stops a running search (called when its screen goes away). */
    public final void enable() {
        if (tracker != null) {
            tracker.stop();
        }
    }
}
