/*
 * Finds sunrise, sunset and astronomical twilight for a latitude from the sunrise equation.
 * calendarToSolarParams turns the date into a Julian day count and derives the sun's anomaly,
 * longitude, transit and declination. computeRiseSet solves the hour angle for a target altitude,
 * and julianToCalendar turns the results back into calendars. Longitude is always taken as 0, so
 * times are for the Greenwich meridian.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public final class SunriseCalculator {
    /**
     * Inverts the Julian day number formula by splitting days into 400-year, century, 4-year and
     * year cycles, with years starting in March. dayOfYear 0 is 1 March, with shiftedMonth 2,
     * which is Calendar.MARCH. dayOfYear 337 gives shiftedMonth 13, so it falls in February of the
     * next year.
     */
    private static Calendar julianToCalendar(double julian) {
        // Julian days start at noon, so adding 0.5 puts midnight on whole numbers.
        double shifted = julian + 0.5;
        int wholeDays = (int) shifted;
        int dayCount = wholeDays + 32044;
        int quadCenturies = dayCount / 146097;
        int quadCenturyDays = dayCount % 146097;
        int centuries = (quadCenturyDays / 36524 + 1) * 3 / 4;
        int centuryDays = quadCenturyDays - 36524 * centuries;
        int quadYears = centuryDays / 1461;
        int quadYearDays = centuryDays % 1461;
        int years = (quadYearDays / 365 + 1) * 3 / 4;
        int dayOfYear = quadYearDays - years * 365;
        int monthFromMarch = (dayOfYear * 5 + 308) / 153 - 2;
        int dayOfMonth = dayOfYear - (monthFromMarch + 4) * 153 / 5 + 122;
        int shiftedMonth = monthFromMarch + 2;
        int year = quadCenturies * 400 + centuries * 100 + quadYears * 4 + years - 4800 + shiftedMonth / 12;
        int month = shiftedMonth % 12;
        int day = dayOfMonth + 1;
        // The fraction of the day becomes hours, minutes and seconds rounded to the nearest; a
        // fraction of 0.75 gives 18:00:00.
        double hours = (shifted - wholeDays) * 24.0;
        int hour = (int) hours;
        int minute = (int) ((hours - hour) * 60.0);
        double wholeSeconds = hour * 3600 + minute * 60;
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.set(Calendar.YEAR, year);
        utc.set(Calendar.MONTH, month);
        utc.set(Calendar.DAY_OF_MONTH, day);
        utc.set(Calendar.HOUR_OF_DAY, hour);
        utc.set(Calendar.MINUTE, minute);
        utc.set(Calendar.SECOND, (int) (hours * 3600.0 - wholeSeconds + 0.5));
        utc.set(Calendar.MILLISECOND, 0);
        // Same instant, returned in the device's default zone.
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(utc.getTimeInMillis());
        return local;
    }

    /**
     * -18 degrees bounds astronomical twilight; the -0.833 below is the usual sunrise altitude
     * that allows for refraction and the solar disc.
     */
    private static Calendar[] getTwilightTimes(Calendar calendar, double latitude) {
        return computeRiseSet(calendar, latitude, -18.0);
    }

    public static Calendar[] getSunriseSunset(Calendar calendar, double latitude) {
        return computeRiseSet(calendar, latitude, -0.833);
    }

    private static SunParams calendarToSolarParams(Calendar calendar, double longitude) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(calendar.getTimeInMillis());
        int year = utc.get(Calendar.YEAR);
        int month = utc.get(Calendar.MONTH) + 1;
        int day = utc.get(Calendar.DAY_OF_MONTH);
        // Julian day number of the UTC date: 2000-01-01 gives monthShift 1, shiftedYear 6799 and
        // 2451545.
        int monthShift = (14 - month) / 12;
        int shiftedYear = year + 4800 - monthShift;
        int julianDay = day + ((month + monthShift * 12 - 3) * 153 + 2) / 5 + shiftedYear * 365 + shiftedYear / 4
                - shiftedYear / 100 + shiftedYear / 400 - 32045;
        int hour = utc.get(Calendar.HOUR_OF_DAY);
        int minute = utc.get(Calendar.MINUTE);
        int second = utc.get(Calendar.SECOND);
        // Julian cycle since J2000, with the longitude fixed at 0
        double cycle = Math.round(julianDay + (hour - 12.0) / 24.0 + minute / 1440.0 + second / 86400.0
                - 2451545.0 - 0.0009 - -0.0);
        // Rounding makes cycle whole days since the J2000 noon, e.g. 0 at 2000-01-01 12:00 UTC;
        // transit adds anomaly and longitude corrections to that day's approximate noon.
        double approxTransit = 2451545.0009 + cycle;
        double meanAnomaly = Math.toRadians(((approxTransit - 2451545.0) * 0.98560028 + 357.5291) % 360.0);
        double center = Math.sin(meanAnomaly) * 1.9148 + Math.sin(meanAnomaly * 2.0) * 0.02
                + Math.sin(3.0 * meanAnomaly) * 0.0003;
        double eclipticLongitude = Math.toRadians((Math.toDegrees(meanAnomaly) + 102.9372 + center + 180.0) % 360.0);
        double transit = approxTransit + Math.sin(meanAnomaly) * 0.0053 - Math.sin(2.0 * eclipticLongitude) * 0.0069;
        double declination = Math.asin(Math.sin(eclipticLongitude) * Math.sin(Math.toRadians(23.439)));
        // The trailing byte only picks the package-visible constructor.
        return new SunParams(cycle, meanAnomaly, eclipticLongitude, transit, declination, (byte) 0);
    }

    private static Calendar[] computeRiseSet(Calendar calendar, double latitude, double altitude) {
        SunParams params = calendarToSolarParams(calendar, 0.0);
        double latitudeRad = Math.toRadians(latitude);
        // Hour angle from the sunrise equation for the given altitude; acos yields NaN when its
        // argument leaves [-1, 1].
        double hourAngle = Math.acos((Math.sin(Math.toRadians(altitude))
                - Math.sin(latitudeRad) * Math.sin(params.declination))
                / (Math.cos(latitudeRad) * Math.cos(params.declination)));
        // The sun never reaches this altitude on that day
        if (Double.isNaN(hourAngle)) {
            return null;
        }
        // Set time is the transit shifted by the hour angle as a fraction of a turn: 90 degrees
        // gives 0.25 day later, and the rise mirrors it at 0.25 day before transit.
        double setJulian = (Math.toDegrees(hourAngle) + -0.0) / 360.0 + params.baseJulian
                + Math.sin(params.meanAnomaly) * 0.0053 - Math.sin(params.eclipticLongitude * 2.0) * 0.0069
                + 2451545.0009;
        Calendar riseUtc = julianToCalendar(params.transitJulian - (setJulian - params.transitJulian));
        Calendar setUtc = julianToCalendar(setJulian);
        // Results carry the caller's time zone; the instants are unchanged.
        Calendar rise = Calendar.getInstance(calendar.getTimeZone());
        rise.setTimeInMillis(riseUtc.getTimeInMillis());
        Calendar set = Calendar.getInstance(calendar.getTimeZone());
        set.setTimeInMillis(setUtc.getTimeInMillis());
        return new Calendar[]{rise, set};
    }

    public static boolean isDaytime(double latitude) {
        return isDaytimeAt(ServerClock.getInstance().getServerCalendar(), latitude);
    }

    // True while the calendar's time lies outside the astronomical twilight window.
    private static boolean isDaytimeAt(Calendar calendar, double latitude) {
        Calendar[] twilight = getTwilightTimes(calendar, latitude);
        // With no twilight crossing, months alone decide. For positive latitudes, January to March
        // and December give true; otherwise April to November do, so 70° in June gives false.
        if (twilight == null) {
            int month = calendar.get(Calendar.MONTH);
            if (latitude > 0.0) {
                return month < 3 || month > 10;
            }
            return month >= 3 && month <= 10;
        }
        Calendar dawn = twilight[0];
        Calendar dusk = twilight[1];
        new SimpleDateFormat("yyyy/MM/dd HH:mm:ss z").setTimeZone(calendar.getTimeZone());
        return calendar.before(dawn) || calendar.after(dusk);
    }

    /**
     * Julian day count from J2000, anomaly and ecliptic longitude in radians, transit as a Julian
     * date, and declination in radians.
     */
    static final class SunParams {
        final double baseJulian;
        final double meanAnomaly;
        final double eclipticLongitude;
        final double transitJulian;
        final double declination;

        SunParams(double bj, double ma, double el, double tj, double decl, byte ignored) {
            this(bj, ma, el, tj, decl);
        }

        private SunParams(double bj, double ma, double el, double tj, double decl) {
            this.baseJulian = bj;
            this.meanAnomaly = ma;
            this.eclipticLongitude = el;
            this.transitJulian = tj;
            this.declination = decl;
        }
    }
}
