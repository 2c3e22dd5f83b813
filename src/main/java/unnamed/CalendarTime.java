/*
 * Date holding either the server clock's current time or a time parsed from text, with a
 * years-since-epoch helper and a string form without the weekday.
 */
package unnamed;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class CalendarTime extends Date {
    CalendarTime() {
        super(ServerClock.getInstance().getServerCalendar().getTimeInMillis());
    }

    CalendarTime(String dateString) {
        int i = dateString.indexOf('.');

        // The tail from the dot on, dot included, is a day fraction: ".25" adds 0.25 × 86400000 =
        // 21600000 ms to the parsed date part.
        if (i > 0) {
            String datePart = dateString.substring(0, i);
            String deltaDay = dateString.substring(i);
            // Fraction of a day, in milliseconds
            float deltat = Float.valueOf(deltaDay) * 24 * 60 * 60 * 1000;

            Date date;
            try {
                date = new Date(datePart);
            } catch (IllegalArgumentException e) {
                // A date part that java.util.Date cannot parse is logged and replaced by the
                // device's current time.
                Log.w("moon", "Error initializing time!");
                date = new Date();
            }

            this.setTime(date.getTime() + (long) deltat);
            return;
        }

        SimpleDateFormat format = new SimpleDateFormat("MMM dd HH:mm:ss Z yyyy", Locale.US);
        try {
            this.setTime(format.parse(dateString).getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException(dateString, e);
        }

    }

    /**
     * Milliseconds are divided by 365.242191 × 86400000, so 31556925302.4 ms give 1.0.
     */
    public final double getYears() {
        double years = this.getTime();
        years /= 365.242191; // days per year
        years /= 24 * 60 * 60 * 1000; // milliseconds per day
        return years;
    }

    @Override
    public final String toString() {
        String s = super.toString();
        return s.substring(s.indexOf(' ') + 1);
    }
}
