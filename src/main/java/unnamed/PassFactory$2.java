package unnamed;

import android.content.Context;

import com.talnotor.iss.entity.Pass;

import java.util.Date;

final class PassFactory$2 implements PassPredictor.PassListener {
    final Context val$context;
    final Double val$latitude;
    final Double val$longitude;
    final int[] val$counter; // Counter shared between callbacks.

    PassFactory$2(Context context, Double latitude, Double longitude, int[] counter) {
        this.val$context = context;
        this.val$latitude = latitude;
        this.val$longitude = longitude;
        this.val$counter = counter;
    }

    /**
     * Keeps passes whose fifthEvent elevation is at least 10 and whose key event is still ahead:
     * fourthEvent for visible passes, thirdEvent otherwise.
     */
    @Override
    public final void onPassFound(PassTimes passTimes) {
        try {
            boolean validMeteors = true;
            if (passTimes.fifthEvent.elevation < 10.0d) {
                validMeteors = false;
            } else if ((!PassFactory.hasVisiblePass(passTimes) || new Date(passTimes.fourthEvent.stateVector.getMillis()).after(ServerClock.getInstance().getServerDate()))
                    && (PassFactory.hasVisiblePass(passTimes) || new Date(passTimes.thirdEvent.stateVector.getMillis()).after(ServerClock.getInstance().getServerDate()))) {
                validMeteors = true;
            } else {
                validMeteors = false;
            }
            if (validMeteors) {
                Pass pass = PassFactory.createPass(this.val$context, passTimes, this.val$latitude.doubleValue(), this.val$longitude.doubleValue());
                if (pass == null) {
                    return;
                }
                // The first pass gets order 0 and alarm code 201, and count 1 is saved, so the
                // next pass uses 202.
                pass.setOrder(val$counter[0]++);
                int[] counter = this.val$counter;

                PreferencesHelper.saveInt(this.val$context, "pass_alarm_request_code_count", counter[0]);
            }
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }

    @Override
    public final void onSearchDone() {
    }
}
