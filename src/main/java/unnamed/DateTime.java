package unnamed;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * A calendar time held field by field (month zero-based). The fields are UTC unless
 * TimeConverter.addOffset shifted them to local time; getMillis gives the instant either way.
 */
public final class DateTime implements Serializable {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millisecond;
    /** Milliseconds the fields were shifted from UTC by TimeConverter.addOffset. */
    long offsetMillis;

    public DateTime() {
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.millisecond = millisecond;
    }

    /** Fields read as UTC. */
    final long fieldMillis() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return calendar.getTimeInMillis();
    }

    /** Sets the fields from a UTC millisecond instant plus a shift. */
    final void setFieldMillis(long millis) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(millis);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        millisecond = calendar.get(Calendar.MILLISECOND);
    }

    /** The instant, in epoch milliseconds. */
    public final long getMillis() {
        return fieldMillis() - offsetMillis;
    }

    @Override
    public final String toString() {
        return year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute + ":" + second + "." + millisecond;
    }
}
