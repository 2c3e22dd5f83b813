/*
 * Formats a millisecond duration as localized day, hour, minute and second parts, each followed by
 * a space, by peeling off units with division and remainder.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

public final class DurationFormatter {

    public static String formatDuration(Context context, long p) {
        long days, hours, minutes, seconds;

        // For 90061000 ms this gives 1 day, 1 hour, 1 minute and 1 second, printed as "1<day>
        // 01<hour> 01<minute> ".
        days = p / 86400000;
        p %= 86400000;
        hours = p / 3600000;
        p %= 3600000;
        minutes = p / 60000;
        p %= 60000;
        seconds = p / 1000;

        StringBuilder sb = new StringBuilder();

        if (days != 0) {
            sb.append(days).append(context.getString(R.string.day)).append(" ");
        }
        if (hours != 0) {
            sb.append(String.format(Locale.US, "%02d", hours)).append(context.getString(R.string.hour)).append(" ");
        }
        // Minutes always appear, even at 00. Seconds appear only when there are no days, so 65000
        // ms prints "01<minute> 05<second> ".
        sb.append(String.format(Locale.US, "%02d", minutes)).append(context.getString(R.string.minute)).append(" ");
        if (days == 0) {
            sb.append(String.format(Locale.US, "%02d", seconds)).append(context.getString(R.string.second)).append(" ");
        }
        return sb.toString();
    }
}
