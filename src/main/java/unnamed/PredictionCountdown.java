/*
 * Counts down to the next sunrise or sunset once a second, writing the label and "[days] hh:mm:ss"
 * to the owner's views. When it ends, it clears the view and the owner's cached prediction. If any
 * tag is enabled, it then starts a new PredictionLoader, so the countdown chain continues.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.talnotor.iss.application.IssHdLiveApplication;
import com.talnotor.iss.cast.CastUtil;

import java.util.Date;
import java.util.Locale;

final class PredictionCountdown extends CountDownTimer {
    final SunsetCountdown owner;

    final String label;
    Date tickDate = ServerClock.getInstance().getServerDate();


    PredictionCountdown(SunsetCountdown owner, long millisInFuture, String label) {
        super(millisInFuture, 1000);
        this.owner = owner;
        this.label = label;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        tickDate.setTime(millisUntilFinished);

        final Context context = owner.activity;
        String text;
        StringBuilder builder = new StringBuilder();

        // 90061000 ms splits into 1 day, 1 h, 1 min and 1 s and shows as "1" + day_label + "
        // 01:01:01"; the day part is omitted when zero.
        long day = millisUntilFinished / 86400000;
        long rest = millisUntilFinished % 86400000;
        long hour = rest / 3600000;
        rest = rest % 3600000;
        long minute = rest / 60000;
        long seconds = rest % 60000 / 1000;

        if (day != 0) {
            builder.append(day);
            builder.append(context.getString(R.string.day_label));
            builder.append(" ");
        }
        text =
                builder.append(
                        String.format(Locale.US, "%02d", hour)).append(":").append(String.format(Locale.US, "%02d", minute)).append(":").append(String.format(Locale.US, "%02d", seconds)).toString();

        builder = new StringBuilder();
        builder.append(label);
        builder.append(" ");
        builder.append(text);

        owner.countdownView.setText(builder.toString());
        // Fades the view in only from fully transparent, the state onFinish leaves it in.
        if (owner.countdownView.getAlpha() == (float) 0)
            owner.countdownView.animate().alpha(1.f).setDuration(1000);

        Logger.log("PredictionLoader", builder.toString());

        // The cast view is kept in step only while a cast session is connected.
        if (CastUtil.isCastSessionConnected(owner.activity))
            owner.castCountdownView.setText(builder.toString());
    }

    @Override
    public final void onFinish() {
        owner.countdownView.setText("");
        owner.countdownView.setAlpha(0.f);
        // Zeroing these makes the next computePrediction search again instead of reusing the
        // cached event.
        owner.nextEventMillis = 0L;
        owner.lastPrediction = "";
        if (IssHdLiveApplication.isAnyTagEnabled())
            new SunsetCountdown.PredictionLoader(owner).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }
}
