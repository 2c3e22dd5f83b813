package unnamed;

import java.io.Serializable;

/**
 * The Sun's geocentric equatorial (inertial) position in km at a Julian date, from the
 * low-precision solar coordinates of the Astronomical Almanac (about 0.01° until 2050).
 * position[3] holds the distance.
 */
final class SunPosition2 implements Serializable {
    double[] position = new double[4];

    final SunPosition2 compute(double julianDate) {
        double n = julianDate - 2451545.0;
        double meanLongitude = Math.toRadians(280.460 + 0.9856474 * n);
        double meanAnomaly = Math.toRadians(357.528 + 0.9856003 * n);
        double eclipticLongitude = meanLongitude + Math.toRadians(1.915 * Math.sin(meanAnomaly) + 0.020 * Math.sin(2 * meanAnomaly));
        double obliquity = Math.toRadians(23.439 - 0.0000004 * n);
        double distance = (1.00014 - 0.01671 * Math.cos(meanAnomaly) - 0.00014 * Math.cos(2 * meanAnomaly)) * 149597870.7;
        position[0] = distance * Math.cos(eclipticLongitude);
        position[1] = distance * Math.cos(obliquity) * Math.sin(eclipticLongitude);
        position[2] = distance * Math.sin(obliquity) * Math.sin(eclipticLongitude);
        MathUtils.vectorMagnitude(position);
        return this;
    }
}
