/*
 * Drives the sunrise and sunset countdown for one screen. PredictionLoader works off the main
 * thread to find the seconds until LocationReporter's position next changes its eclipsed state. It
 * caches that event in the owner so later runs reuse it. Back on the main thread it may schedule a
 * local notification and replaces any running PredictionCountdown, whose onFinish starts the next
 * loader.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.talnotor.iss.exceptions.WeakReferenceException;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.TimeZone;

public class SunsetCountdown {

    private CountDownTimer countdownTimer;
    Activity activity;
    TextView countdownView;
    TextView castCountdownView;

    /**
     * 0 means no cached event; otherwise it is an instant in milliseconds from the server clock.
     */
    long nextEventMillis = 0;
    long lastCheckMillis = 0;
    /**
     * Last result in the form "sunset 5400": the event name, then the seconds remaining.
     */
    String lastPrediction = "";
    /**
     * Eclipsed state at the last full search; true makes the next event a sunrise.
     */
    boolean isSunrise;

    public SunsetCountdown(Activity activity, TextView countdownView, TextView castCountdownView) {
        this.activity = activity;
        this.countdownView = countdownView;
        this.castCountdownView = castCountdownView;

        this.countdownView.setText(activity.getString(R.string.computing_label));
        PreferencesHelper.saveBoolean(activity, "should_retry_send_notification", true);
    }

    /**
     * Does nothing when no timer runs.
     */
    public final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    public static final class PredictionLoader extends AsyncTask<String, Void, String> {
        /**
         * Held weakly so a pending task does not keep the owner and its Activity alive.
         */
        WeakReference<SunsetCountdown> ownerRef;
        LocationReporter sunCalculator;

        public PredictionLoader(SunsetCountdown owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        protected final String doInBackground(String... strings) {
            return computePrediction();
        }

        /**
         * Runs on the main thread, as AsyncTask delivers results there.
         */
        @Override
        protected final void onPostExecute(String prediction) {

            // The owner may have been collected while the task ran; this is reported and nothing
            // is shown.
            if (ownerRef.get() == null) {
                try {
                    ErrorReporter2.log(SunsetCountdown.class.getName());
                } catch (Exception e) {
                    ErrorReporter2.logException(e);
                }
                ErrorReporter2.logException(new WeakReferenceException());
                return;
            }

            if (prediction == null || prediction.isEmpty()) {
                ownerRef.get().countdownView.setText("");
                return;
            }

            Logger.log("PredictionLoader", "Tag: prediction result: " + prediction);

            // Keeps only the digits: "sunset 5400" gives 5400 seconds.
            long duration = Long.valueOf(prediction.replaceAll("[^0-9]", "").trim());
            Logger.log("PredictionLoader", "Tag: prediction duration: " + duration);

            ServerClock.getInstance().getServerDate();

            String label;
            int delayInMinutes;

            if (prediction.contains("sunset")) {
                label = ownerRef.get().activity.getString(R.string.sunset_label);
                delayInMinutes = PreferencesHelper.getSunsetDelayMinutes(ownerRef.get().activity);
            } else {
                label = ownerRef.get().activity.getString(R.string.sunrise_label);
                // The sunrise delay defaults to 5 minutes.
                delayInMinutes = PreferencesHelper.getInt2(ownerRef.get().activity, "sunrise_delay_in_minutes", 5);
            }

            int delayInSeconds = delayInMinutes * 60;

            if (PreferencesHelper.getBoolean2(ownerRef.get().activity, "should_show_local_notification", true)) {
                // Any earlier alarm with id 0 is cancelled before a new one is set.
                NotificationScheduler.cancelAlarm(ownerRef.get().activity, 0);
                if (prediction.contains("sunset")) {
                    long sunsetDelay = delayInSeconds;
                    // A sunset alarm is set only when the event is further away than the delay;
                    // with 5400 s and 5 minutes it fires after (300 + 5400) × 1000 = 5700000 ms.
                    if (duration > sunsetDelay)
                        NotificationScheduler.scheduleAlarm(ownerRef.get().activity, ownerRef.get().activity.getString(R.string.app_name), ownerRef.get().activity.getString(R.string.sunset_notification_message), (sunsetDelay + duration) * 1000, "sunset", 0, 1001, false);
                } else
                    NotificationScheduler.scheduleAlarm(ownerRef.get().activity, ownerRef.get().activity.getString(R.string.app_name), ownerRef.get().activity.getString(R.string.sunrise_notification_message), (delayInSeconds + duration) * 1000, "sunrise", 0, 1001, false);
            }


            // The old timer is cancelled first so that only one countdown writes to the view.
            ownerRef.get().cancelCountdown();
            ownerRef.get().countdownTimer = new PredictionCountdown(ownerRef.get(), duration * 1000, label).start();

        }

        /**
         * Runs on AsyncTask's background thread and returns "" when the owner is gone or no
         * position is found.
         */
        private String computePrediction() {
            Logger.log("AsyncTaskLog", "RetrieveSunsetSunrisePrevisionSGP");

            // Synchronizes the server clock first when it is not ready, since every time below
            // comes from it.
            if (!ServerClock.getInstance().isReady())
                ServerClock.getInstance().synchronize();
            if (ownerRef.get() == null) {
                try {
                    ErrorReporter2.log(SunsetCountdown.class.getName());
                } catch (Exception e) {
                    ErrorReporter2.logException(e);
                }
                ErrorReporter2.logException(new WeakReferenceException());
                return "";
            }

            Activity activity = ownerRef.get().activity;
            sunCalculator = new LocationReporter();
            sunCalculator.sendDefaultLocation(ownerRef.get().activity);

            SunsetCountdown owner = ownerRef.get();
            LocationReporter calculator = sunCalculator;
            Calendar calendar = ServerClock.getInstance().getServerCalendar();
            // Switching the zone to UTC leaves the instant unchanged.
            calendar.setTimeZone(TimeZone.getTimeZone("utc"));
            long now = calendar.getTimeInMillis();
            // The clock went backwards, so the cached event is no longer valid
            if (now - owner.lastCheckMillis < 0L) {
                owner.nextEventMillis = 0L;
            }
            owner.lastCheckMillis = now;
            String eventName = "sunset";
            // Reads as (no cached event and no prediction) or cached event passed; otherwise the
            // cached instant is reused and only the remaining seconds change.
            if (owner.nextEventMillis == 0L && owner.lastPrediction.isEmpty() || now > owner.nextEventMillis) {
                TimeConverter timeConverter = new TimeConverter();
                Satellite position = calculator.getLocationAt(timeConverter.julianDate(Double.valueOf(LocationReporter.getUtcOffsetString()), owner.lastCheckMillis));
                if (position == null) {
                    return "";
                }
                // An eclipsed position means the next change is a sunrise.
                owner.isSunrise = position.eclipsed;
                if (owner.isSunrise) {
                    eventName = "sunrise";
                }

                int secondOffset = 0;
                // Step forward minute by minute, up to ten days, until the eclipse state changes
                for (int minuteOffset = 0; minuteOffset < 14400; minuteOffset++) {
                    calendar.setTimeInMillis(owner.lastCheckMillis + minuteOffset * 1000 * 60);
                    long stepMillis = calendar.getTimeInMillis();
                    if (calculator.getLocationAt(timeConverter.julianDate(Double.valueOf(LocationReporter.getUtcOffsetString()), stepMillis)).eclipsed != owner.isSunrise) {
                        // Step back second by second to the moment of the change
                        for (; secondOffset < 500; secondOffset++) {
                            owner.nextEventMillis = stepMillis - secondOffset * 1000;
                            if (calculator.getLocationAt(timeConverter.julianDate(Double.valueOf(LocationReporter.getUtcOffsetString()), owner.nextEventMillis)).eclipsed == owner.isSunrise) {
                                break;
                            }
                        }
                        break;
                    }
                }
            } else if (owner.lastPrediction.contains("sunrise")) {
                eventName = "sunrise";
            }

            // An event 5400 s ahead gives "sunset 5400".
            owner.lastPrediction = eventName + " " + (owner.nextEventMillis - owner.lastCheckMillis) / 1000L;

            return owner.lastPrediction;
        }

    }
}
