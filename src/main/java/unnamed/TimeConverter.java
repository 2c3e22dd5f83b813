package unnamed;

/**
 * Julian dates, Greenwich sidereal time and the conversions between them and calendar times.
 */
public final class TimeConverter {
    /** Julian date of the Unix epoch, 1970-01-01 00:00 UTC. */
    static final double UNIX_EPOCH_JD = 2440587.5;

    public TimeConverter() {
    }

    /**
     * Julian date (UTC) of an epoch-millisecond instant. The instant is absolute, so the UTC
     * offset given with it does not move it.
     */
    public final double julianDate(double utcOffsetHours, long millis) {
        return millis / 86400000.0 + UNIX_EPOCH_JD;
    }

    /** Same as julianDate, for the observer's time reference. */
    public final double convert(double timeReference, long millis) {
        return julianDate(timeReference, millis);
    }

    /**
     * Julian date of January 0.0 (December 31, 0h UTC of the year before) of a Gregorian year,
     * so that adding the TLE day of year (1.0 = January 1, 0h) gives the epoch.
     */
    static double julianDayFromYear(double year) {
        long y = (long) year - 1;
        double a = Math.floor(y / 100.0);
        double b = 2 - a + Math.floor(a / 4.0);
        // Julian date of December 31 of the year before, 0h.
        return Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * 13) + 31 + b - 1524.5;
    }

    /** Fills a DateTime with the UTC calendar time of a Julian date, to the millisecond. */
    static void fromJulianDay(double julianDate, DateTime dateTime) {
        dateTime.offsetMillis = 0;
        dateTime.setFieldMillis(Math.round((julianDate - UNIX_EPOCH_JD) * 86400000.0));
    }

    /** Greenwich mean sidereal time of a Julian date (UTC), in radians within [0, 2π). */
    static double siderealTime(double julianDate) {
        double d = julianDate - 2451545.0;
        double t = d / 36525.0;
        double degrees = 280.46061837 + 360.98564736629 * d + 0.000387933 * t * t - t * t * t / 38710000.0;
        return MathUtils.wrapAngle(Math.toRadians(degrees), 2 * Math.PI);
    }

    /** Shifts a UTC DateTime's fields by a number of hours, to the local time of that offset. */
    public final void addOffset(DateTime dateTime, double hours) {
        long shift = Math.round(hours * 3600000.0);
        dateTime.setFieldMillis(dateTime.fieldMillis() + shift);
        dateTime.offsetMillis += shift;
    }
}
