package unnamed;

import java.io.Serializable;

/**
 * A satellite built from a two-line element set. Holds the propagated position and velocity
 * vectors and the values derived from them.
 */
public final class Satellite implements Serializable, Cloneable, Comparable {
    //<editor-fold defaultstate="collapsed" desc="Internal parameters from sgp4 algorithm">

    double minutes = 0.00;
    double epoch;
    double bstar;
    double epochRaw;

    double meanSemiMajorAxis = 0.0;
    double sunFactor = 0.0;
    double semiMajorAxis = 0.0;
    double semiMajorAxisEr = 0.0;
    double thetaTerm = 0.0;
    double beta = 0.0;
    double oneMinusEccSq = 0.0;
    double bstarDrag = 0.0;
    double dragSquared = 0.0;
    double dragTerm = 0.0;
    double sinTerm = 0.0;
    double eccentricityRate, eccentricityRateSin;
    double densityScale, pressureScale;
    double cosInclination = 0.0;
    double secularTermA = 0.0;
    double secularTermB = 0.0;
    double secularTermC = 0.0;
    double j2Factor = 0.0;
    double initialCubicTerm = 0.0;
    double j2CorrectionFactor = 0.0;
    double axisCorrection = 0.0;
    double eccSquared = 0.0;
    double eccScale = 0.0;
    double eccScaleSquared = 0.0;
    double unperturbedMeanMotion = 0.0;
    double eccentricityTermCos, argPerigeeRate;
    double perigeeAltitude;
    double inverseSemiMajorFactor = 0.0;
    double denominatorFactor ;
    double densityConstant, sParameter;
    double sinInclination = 0.0;
    double sinMeanAnomaly0 = 0.0;
    double dragTerm15 = 0.0;
    double secularTermD = 0.0;
    double secularTermE = 0.0;
    double secularTermF = 0.0;
    double cosInclinationSq = 0.0;
    double cosInclinationFourth = 0.0;
    double inverseRho = 0.0;
    double oneMinus5Cos2 = 0.0;
    double sinSquaredInclination = 0.0;
    double threeCosSqMinusOne = 0.0;
    double sevenCosSqMinusOne = 0.0;
    double dragCos = 0.0;
    double lunarTermLong = 0.0;
    double initialCubic = 0.0;
    double meanAnomalyRate;
    double raanAccel = 0.0;
    double raanRate = 0.0;
    int lowPerigeeFlag = 0;

    //</editor-fold>

    private double positionOffset[] = new double[4];
    private double velocityOffset[] = new double[4];
    public TwoLineElements tle;
    public String name;
    String satelliteNumber;
    double meanMotionDot;
    double meanMotionDdot;
    int meanMotionDdotExponent;
    int bstarExponent;
    String elementNumber;
    double inclination;
    double raan;
    double eccentricity;
    double argumentOfPerigee;
    double meanAnomaly;
    double meanMotion;
    int deepSpaceFlag, pendingInit;
    public double azimuth, elevation, range, rangeRate;
    double eclipseMargin;
    public double latitude;
    public double longitude;
    public double altitude;
    public boolean visible;
    public boolean eclipsed;
    public boolean daylight;
    /** Set on a pass event whose search did not succeed; the pass search leaves it false. */
    public boolean unsuccessful;
    public String direction;
    public DateTime stateVector;
    public double velocity[] = new double[4];
    public DateTime scratchVector = new DateTime();
    double[] position = new double[4];

    Satellite(TwoLineElements tle) {
        this.tle = tle;
        this.name = tle.name;
        //Parsing TLE data
        //First line
        satelliteNumber = tle.line1.substring(2, 7);
        // The field carries a two-digit year followed by the day of the year. Raw 56123.25 gives
        // epocha 56.12325, year 56, which is below 57 so 2000 is added, and ndays 123.25.
        epochRaw = Double.parseDouble(tle.line1.substring(18, 32));
        double epocha = epochRaw * .001;

        double anno = Math.floor(epocha);
        anno = anno + (anno < 57.0 ? 2000.0 : 1900.0);
        double ndays = (epocha - Math.floor(epocha)) * 1000.0;    //Voy a la derecha, para ganar fracción
        epoch = TimeConverter.julianDayFromYear(anno);

        epoch += ndays;

        meanMotionDot = Double.parseDouble(tle.line1.substring(33, 43));

        meanMotionDdot = Double.parseDouble(tle.line1.substring(44, 50)) * 10e-6;
        // After a "+" only the single following digit is parsed. Otherwise the signed
        // two-character field is parsed, so "-4" gives -4.
        meanMotionDdotExponent = tle.line1.substring(50, 51).equals("+") ?
                Integer.parseInt(tle.line1.substring(51, 52)) : Integer.parseInt(tle.line1.substring(50, 52));
        bstar = Double.parseDouble(tle.line1.substring(53, 59)) * 10e-6;
        bstarExponent = tle.line1.substring(59, 60).equals("+") ?
                Integer.parseInt(tle.line1.substring(60, 61)) : Integer.parseInt(tle.line1.substring(59, 61));
        elementNumber = tle.line1.substring(65, 69);

        //Second line
        inclination = Double.parseDouble(tle.line2.substring(8, 16));
        raan = Double.parseDouble(tle.line2.substring(17, 25));
        // 10e-08 equals 1e-7, so seven digits get an implied leading point. "0001234" gives
        // 0.0001234.
        eccentricity = Double.parseDouble(tle.line2.substring(26, 33)) * 10e-08;
        argumentOfPerigee = Double.parseDouble(tle.line2.substring(34, 42));
        meanAnomaly = Double.parseDouble(tle.line2.substring(43, 51));
        meanMotion = tle.computeMeanMotion();

        meanMotionDdot = meanMotionDdot * Math.pow(10, meanMotionDdotExponent);
        bstar = bstar * (Math.pow(10, bstarExponent)) / 1.0;
        raan = Math.toRadians(raan);
        argumentOfPerigee = Math.toRadians(argumentOfPerigee);
        meanAnomaly = Math.toRadians(meanAnomaly);
        inclination = Math.toRadians((inclination));
        // Converts revolutions per day to radians per minute. 15 rev/day gives 15 × 2π / 1440,
        // about 0.06545.
        meanMotion = ((meanMotion * 6.283185307179586) / 1440.0);  /* rad/min */
        meanMotionDot = meanMotionDot * 6.283185307179586 / (1440.0 * 1440.0);
        meanMotionDdot = meanMotionDdot * 6.283185307179586 / (1440.0 * 1440.0 * 1440);

        // Orbital period from the recovered mean motion decides near-Earth or deep-space
        double a1 = Math.pow(TwilightConstants.sqrtMu / meanMotion, 0.6666666666666666);
        double x3thm1 = (Math.pow(Math.cos(inclination), 2.0) * 3.0 - 1.0) * 0.00081196185;
        double ecco = eccentricity;
        double betao = x3thm1 / Math.pow(1.0 - ecco * ecco, 1.5);
        double del1 = betao / (a1 * a1);
        double a0 = a1 * (1.0 - del1 * ((1.654320987654321 * del1 + 1.0) * del1 + 0.3333333333333333));
        // 2π divided by the recovered mean motion in rad/min gives the period in minutes. At 225
        // minutes or more the orbit is flagged as deep space.
        double periodo = 6.283185307179586 / (meanMotion / (betao / (a0 * a0) + 1.0));
        if (periodo >= 225.0) {
            deepSpaceFlag = 1;
        } else {
            deepSpaceFlag = 0;
        }
        // Makes the first propagate call run the one-time set-up.
        pendingInit = 1;
    }

    /**
     * Updates coordinates of the satellite in accordance with current julian date
     *
     * @param julianDate
     * @param sun
     */
    final void update(double julianDate, SunPosition2 sun) {
        minutes = julianDate;
        new TimeConverter();
        TimeConverter.fromJulianDay(julianDate, scratchVector);
        stateVector = scratchVector;
        // Must come before computeEclipse and computeSubpoint, because both read the new position.
        Sgp4Propagator.propagate(this);
        computeEclipse(sun);
        computeSubpoint(julianDate);
    }

    /**
     * Checks whether the current position is eclipsed by the Earth's shadow
     */
    private void computeEclipse(SunPosition2 sun) {
        double[] position1 = new double[4];
        double sunSemidiameterAngle, angleBetweenBodies, negativePosition[] = new double[4];
        // Angular radius of the Earth as seen from the satellite. asin returns NaN if position[3]
        // is below 6378.135 km.
        double earthAngularRadius = Math.asin(6378.135 / position[3]);
        MathUtils.vectorSubtract(sun.position, position, position1);
        // Angular semidiameter of the sun as seen from the satellite.
        sunSemidiameterAngle = Math.asin(696000.0 / position1[3]);
        MathUtils.vectorNegate(position, negativePosition);
        angleBetweenBodies = MathUtils.angleBetween(sun.position, negativePosition);
        eclipseMargin = earthAngularRadius - sunSemidiameterAngle - angleBetweenBodies;
        // Eclipsed only when the Earth's disk is at least as large as the sun's and fully covers
        // it. Partial overlap counts as not eclipsed.
        if (!(earthAngularRadius < sunSemidiameterAngle) && eclipseMargin >= 0.0) {
            eclipsed = true;
        } else {
            eclipsed = false;
        }
    }

    /**
     * Calculates visibility from ground station and angles to it
     * If elevation is positive, there's no eclipse and grndsta.isBelowHorizon() holds, the satellite is visible
     *
     * @param grndsta
     * @param julianDate
     */
    final void computeLookAngles(GroundStation grndsta, double julianDate) {
        // Must run before ecef and velocity of the station are read below.
        grndsta.computeEcef(julianDate);
        double sinlat, coslat, sinlon, coslon, s, e, z, el, az;
        for (int i = 0; i < 3; i++) {
            positionOffset[i] = position[i] - grndsta.ecef[i];
            velocityOffset[i] = velocity[i] - grndsta.velocity[i];
        }
        MathUtils.vectorMagnitude(positionOffset);
        double latitude = grndsta.position[0];
        double longitude = grndsta.position[3];
        sinlat = Math.sin(latitude);
        coslat = Math.cos(latitude);
        sinlon = Math.sin(longitude);
        coslon = Math.cos(longitude);
        // topocentric south, east and zenith components
        s = sinlat * coslon * positionOffset[0] + sinlat * sinlon * positionOffset[1] - coslat * positionOffset[2];
        e = -sinlon * positionOffset[0] + coslon * positionOffset[1];
        z = coslat * coslon * positionOffset[0] + sinlon * coslat * positionOffset[1] + sinlat * positionOffset[2];
        // atan returns only half a turn. Adding π when s is positive picks the other half, and the
        // next step makes the angle non-negative.
        az = Math.atan(-e / s);
        if (s > 0)
            az += Math.PI;
        if (az < 0)
            az += 6.283185307179586;
        el = Math.asin(z / positionOffset[3]);
        // atmospheric refraction correction
        el = el + Math.toRadians(1.02 / Math.tan(Math.toRadians(Math.toDegrees(el) + 10.3 / (Math.toDegrees(el) + 5.11))) / 60.0);
        // If the corrected elevation is still negative, the geometric elevation is restored.
        if (el < 0) {
            el = Math.asin(z / positionOffset[3]);
        }
        el = Math.toDegrees(el);
        azimuth = Math.toDegrees(az);
        computeCompassDirection();
        elevation = el;
        range = positionOffset[3];
        // Relative velocity projected on the line of sight. The value is positive while the range
        // grows.
        rangeRate = MathUtils.dotProduct(positionOffset, velocityOffset) / positionOffset[3];

        visible = false;
        // Uses eclipsed from the last update call, so update must precede this method.
        if (!eclipsed)
            if (grndsta.isBelowHorizon())
                if (elevation > 0.0)
                    visible = true;

        daylight = grndsta.isBelowHorizon();

    }

    /**
     * Calculates the latitude and longitude of the satellite
     *
     * @param julianDate
     */
    private void computeSubpoint(double julianDate) {
        double theta = MathUtils.atan2Safe(position[1], position[0]);
        new TimeConverter();
        // The subpoint longitude is the inertial angle minus sidereal time, wrapped by one turn.
        double lon = MathUtils.wrapAngle(theta - TimeConverter.siderealTime(julianDate), 6.283185307179586);
        double r = Math.sqrt(position[0] * position[0] + position[1] * position[1]);
        double e2 = 0.006694317778266723;
        double phi = MathUtils.atan2Safe(position[2], r);
        // Refines the latitude until a step is below 1e-10 rad. There is no iteration limit.
        for (; ; ) {
            double c = 1 / Math.sqrt(1 - Math.pow(Math.sin(phi), 2.0) * e2);
            double radiusTimesC = c * 6378.135;
            double newphi = MathUtils.atan2Safe(position[2] + e2 * radiusTimesC * Math.sin(phi), r);
            if (Math.abs(newphi - phi) < 1e-10) {
                double alt = (r / Math.cos(newphi)) - radiusTimesC;
                latitude = Math.toDegrees(newphi);
                longitude = Math.toDegrees(lon);
                altitude = alt;
                // Moves longitudes of 180 degrees or more to the negative side, so 270 becomes
                // -90.
                if (longitude >= 180) {
                    longitude -= 360.0;
                }
                return;
            } else {
                phi = newphi;
            }
        }
    }

    /**
     * Calculates the direction used for displaying on the labels afterwards
     */
    private void computeCompassDirection() {
        // The compass is split into 45-degree sectors centred on each point. An azimuth outside 0
        // to 360 leaves direction unchanged.
        if (0 <= azimuth && azimuth < 22.5)
            direction = "N ";
        else if (22.5 <= azimuth && azimuth < 67.5)
            direction = "NE";
        else if (67.5 <= azimuth && azimuth < 112.5)
            direction = "E ";
        else if (112.5 <= azimuth && azimuth < 157.5)
            direction = "SE";
        else if (157.5 <= azimuth && azimuth < 202.5)
            direction = "S ";
        else if (202.5 <= azimuth && azimuth < 247.5)
            direction = "SW";
        else if (247.5 <= azimuth && azimuth < 292.5)
            direction = "W ";
        else if (292.5 <= azimuth && azimuth < 337.5)
            direction = "NW";
        else if (337.5 <= azimuth && azimuth < 360)
            direction = "N ";
    }

    /**
     * Method part of Comparable objects. Used for sorting
     *
     * @param obj
     * @return 0 if equivalent, positive or negative else
     */
    @Override
    public final int compareTo(Object obj) {
        // Throws ClassCastException for an object that is not a Satellite. Ordering is by name
        // alone.
        Satellite object = (Satellite) obj;

        return this.name.compareTo(object.name);
    }

    /**
     * Returns a clone of this object with its own copy of the state time
     *
     * @return a new object in memory that matches this one
     * @throws CloneNotSupportedException
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so tle and the offset arrays stay shared. The
        // position and velocity arrays, scratchVector and stateVector are replaced, and stateVector
        // must not be null.
        Satellite object = (Satellite) super.clone();
        object.position = position.clone();
        object.velocity = velocity.clone();
        object.scratchVector = new DateTime();
        object.stateVector = new DateTime(stateVector.year, stateVector.month, stateVector.day, stateVector.hour, stateVector.minute, stateVector.second, stateVector.millisecond);
        return object;
    }
}
