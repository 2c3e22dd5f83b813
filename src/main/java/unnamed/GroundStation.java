package unnamed;

import java.io.Serializable;

/**
 * The observer on the ground: its inertial position and velocity at a Julian date (same Earth
 * model as Satellite.computeSubpoint), its local sidereal time, and whether its sky is dark.
 */
public final class GroundStation implements Serializable {
    /** UTC offset of the observer's clock, in hours. */
    public double timeReference;
    /** Height above the ellipsoid, in metres. */
    public double altitude;
    double latitude;
    double longitude;
    /** Inertial position (km), [3] = magnitude. */
    double[] ecef = new double[4];
    /** Inertial velocity from the Earth's rotation (km/s), [3] = magnitude. */
    double[] velocity = new double[4];
    /** [0] geodetic latitude (rad), [1] longitude (rad), [2] height (km), [3] local sidereal time (rad). */
    double[] position = new double[4];
    private final SunPosition2 sun = new SunPosition2();
    private double sunElevation;

    GroundStation(double latitudeDegrees, double longitudeDegrees, double altitudeMetres, double timeReference) {
        this.latitude = latitudeDegrees;
        this.longitude = longitudeDegrees;
        this.altitude = altitudeMetres;
        this.timeReference = timeReference;
    }

    final void computeEcef(double julianDate) {
        double lat = Math.toRadians(latitude);
        double height = altitude / 1000.0;
        double theta = MathUtils.wrapAngle(TimeConverter.siderealTime(julianDate) + Math.toRadians(longitude), 2 * Math.PI);
        position[0] = lat;
        position[1] = Math.toRadians(longitude);
        position[2] = height;
        position[3] = theta;
        double f = 1 / 298.26;
        double c = 1 / Math.sqrt(1 + f * (f - 2) * Math.sin(lat) * Math.sin(lat));
        double s = (1 - f) * (1 - f) * c;
        double achcp = (6378.135 * c + height) * Math.cos(lat);
        ecef[0] = achcp * Math.cos(theta);
        ecef[1] = achcp * Math.sin(theta);
        ecef[2] = (6378.135 * s + height) * Math.sin(lat);
        MathUtils.vectorMagnitude(ecef);
        // Earth's rotation rate in rad/s gives the velocity in km/s.
        double omega = 7.292115e-5;
        velocity[0] = -omega * ecef[1];
        velocity[1] = omega * ecef[0];
        velocity[2] = 0;
        MathUtils.vectorMagnitude(velocity);

        double[] toSun = new double[4];
        MathUtils.vectorSubtract(sun.compute(julianDate).position, ecef, toSun);
        double zenith = Math.cos(lat) * Math.cos(theta) * toSun[0] + Math.cos(lat) * Math.sin(theta) * toSun[1] + Math.sin(lat) * toSun[2];
        sunElevation = Math.asin(zenith / toSun[3]);
    }

    /**
     * True when the Sun, at the date of the last computeEcef, is below the observer's horizon by
     * at least civil twilight (6°): the sky is dark enough to see a sunlit satellite.
     */
    final boolean isBelowHorizon() {
        return sunElevation < TwilightConstants.twilight6Rad;
    }
}
