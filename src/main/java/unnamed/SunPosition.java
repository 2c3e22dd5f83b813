/*
 * Computes the subsolar point, where the sun stands overhead, from the current server time.
 * Latitude is the sun's declination, taken from a solar longitude measured in Julian centuries.
 * Longitude comes from hours past noon UTC plus an equation-of-time correction. Date fields are
 * read one at a time through formatDatePart, and each call formats the server date afresh.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public final class SunPosition {
    /**
     * Formats the server date with the given pattern in a SimpleTimeZone named UTC and parses the
     * digits; "MM" in March gives 3.
     */
    private static Integer formatDatePart(String i) {
        SimpleDateFormat formatter = new SimpleDateFormat(i);
        TimeZone utc = new SimpleTimeZone(2, "UTC");
        formatter.setTimeZone(utc);
        return Integer.valueOf(formatter.format(ServerClock.getInstance().getServerDate()));
    }

    /**
     * Returns the point on Earth where the sun stands at the zenith, or (300, 300) on failure.
     */
    public static LatLng getPosition() {
        try {
            Calendar.getInstance();
            double month = formatDatePart("MM");
            double day = formatDatePart("dd");
            double year = formatDatePart("yyyy");
            double hour = formatDatePart("HH");
            double minute = formatDatePart("mm");
            // For example, 14:30 gives 14.5.
            double utcHours = hour + minute / 60.0 + 0.0;
            double gregorian;
            // Years up to 1585 skip the Gregorian century correction, because both terms weighted
            // by gregorian become zero.
            if (year <= 1585.0) {
                gregorian = 0.0;
            } else {
                gregorian = 1.0;
            }
            double yearTerm = Math.floor((Math.floor((month + 9.0) / 12.0) + year) * 7.0 / 4.0) * -1.0;
            double monthOffset = month - 9.0;
            int sign = monthOffset < 0.0 ? -1 : 1;
            double adjustedYear = sign * Math.floor(Math.abs(monthOffset) / 7.0) + year;
            double centuryTerm = Math.floor((Math.floor(Math.floor(adjustedYear) / 100.0) + 1.0) * 3.0 / 4.0) * -1.0;
            double monthTerm = Math.floor(month * 275.0 / 9.0);
            // Julian centuries since J2000
            double centuries = (yearTerm + monthTerm + day + centuryTerm * gregorian + 1721027.0 + gregorian * 2.0
                    + year * 367.0 - 0.5 + utcHours / 24.0 - 2451545.0) / 36525.0;

            // fractionOf drops whole revolutions, so the anomaly and the longitude stay in [0,
            // 2π).
            double meanAnomaly = fractionOf(99.997361 * centuries + 0.993133) * (2.0 * Math.PI);
            double eclipticLongitude = fractionOf(meanAnomaly / (2.0 * Math.PI) + 0.7859453
                    + (centuries * 6191.2 + (Math.sin(meanAnomaly) * 6893.0 + Math.sin(meanAnomaly * 2.0) * 72.0))
                    / 1296000.0) * (2.0 * Math.PI);
            double sinLongitude = Math.sin(eclipticLongitude);
            double cosLongitude = Math.cos(eclipticLongitude);
            double sinDeclination = sinLongitude * 0.397778;
            // Cosine from sin² + cos² = 1, so the atan below recovers the declination angle.
            double cosDeclination = Math.sqrt(1.0 - sinDeclination * sinDeclination);
            // Declination of the sun in degrees
            double declination = Math.atan(sinDeclination / cosDeclination) * 57.29577951308232;
            Math.atan(0.917482 * sinLongitude / (cosLongitude + cosDeclination));

            ServerClock.getInstance().getServerDate();
            double currentHour = formatDatePart("HH");
            double currentMinute = formatDatePart("mm");
            double currentHours = currentHour + currentMinute / 60.0;

            int dateYear = formatDatePart("yyyy") + 1900;
            int dateMonth = formatDatePart("MM") - 1;
            int dateDay = formatDatePart("dd");
            Date yearStart = new Date(dateYear, 0, 1, 12, 0, 0);
            long dayTime = new Date(dateYear, dateMonth, dateDay, 12, 0, 0).getTime();
            long yearStartTime = yearStart.getTime();
            // Both Dates share a zone and time of day, so rounding the millisecond gap absorbs a
            // one-hour DST shift; 1 February gives 31.
            double dayOfYear = Math.round((dayTime - yearStartTime) / 86400000.0);

            // The day count plus the fraction of the current day is scaled by 0.9856262833675564
            // into dayAngle in degrees.
            double dayAngle = (dayOfYear + 1.0 + currentHours / 24.0) * 0.9856262833675564;
            double dayAngleRad = Math.PI * dayAngle / 180.0;
            double equationOfTime = Math.cos(dayAngleRad) * 0.107029 + 0.004297 - Math.sin(dayAngleRad) * 1.837877;
            double doubleAngleRad = dayAngle * 2.0 * Math.PI / 180.0;
            // Longitude where it is solar noon, measured westwards
            double longitude = (currentHours - 12.0) * 15.0
                    + (equationOfTime - Math.cos(doubleAngleRad) * 0.837378 - Math.sin(doubleAngleRad) * 2.340475);

            return new LatLng(declination, -longitude);
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }

        return new LatLng(300.0, 300.0);
    }

    /**
     * Keeps the fractional part, e.g. -0.25 gives 0.75.
     */
    private static double fractionOf(double v) {
        v = v - Math.floor(v);
        return v < 0 ? 1 + v : v;
    }
}
