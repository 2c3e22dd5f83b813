/*
 * Estimates the point on Earth directly below the moon for the current server time and returns it
 * as a LatLng. getPosition turns UTC date fields into a day number and solves the moon's orbit by
 * iteration. It works out the sun's position for the perturbation terms and sidereal time. It then
 * converts the corrected moon position through equatorial and topocentric coordinates to a
 * declination and a longitude in [0, 360). The static fields are overwritten on every call, and
 * any exception is reported before the method returns a LatLng built from 300 and 300.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.SimpleTimeZone;

public final class MoonPositionCalculator {
    /**
     * Inclination of the moon's orbit in degrees, used to tilt orbital-plane coordinates into the
     * ecliptic.
     */
    private static double moonInclination = 5.1454;

    /**
     * Results of the latest getPosition call; sinHalfAngle holds asin(1 / distance) and feeds the
     * topocentric correction.
     */
    private static double obliquity;
    private static double rightAscension;
    private static double declination;
    private static double sinHalfAngle;

    public static LatLng getPosition() {
        try {
            // Each field comes from one shared read of the server date. A non-numeric result
            // throws, and the catch below handles it.
            Object serverDate = ServerClock.getInstance().getServerDate();
            double day = parseTimeField("dd", serverDate);
            double month = parseTimeField("MM", serverDate);
            double year = parseTimeField("yyyy", serverDate);
            double hour = parseTimeField("HH", serverDate);
            double minute = parseTimeField("mm", serverDate);
            double seconds = parseTimeField("ss", serverDate);

            // Starts above the 0.0005 threshold so the refinement loop runs at least once.
            double delta = 9.0;
            double monthOffset = month + 9.0;
            // (x - x % n) / n acts as floor division for the positive values here. For 2000-01-01
            // 00:00 the steps give monthOffset 10 → 0, yearTerm 14000 → 3500 and monthTerm 275 →
            // 30, so the day number is 734000 - 3500 + 30 + 1 - 730530 = 1.
            double yearTerm = (year + (monthOffset - monthOffset % 12.0) / 12.0) * 7.0;
            double monthTerm = month * 275.0;
            // day number of the current UTC time
            double daysSinceEpoch = 367.0 * year - (yearTerm - yearTerm % 4.0) / 4.0 + (monthTerm - monthTerm % 9.0) / 9.0
                    + day - 730530.0 + hour / 24.0 + minute / 1440.0 + seconds / 86400.0;

            // Moon's orbital elements
            Double[] myMoon = new Double[25];
            // Mean elements in degrees, each linear in the day number and wrapped into [0, 360).
            double perigeeArgument = normalizeDegrees(0.1643573223 * daysSinceEpoch + 318.0634);
            double meanAnomaly = normalizeDegrees(13.0649929509 * daysSinceEpoch + 115.3654);
            double ascendingNode = normalizeDegrees(125.1228 - 0.0529538083 * daysSinceEpoch);
            double eccAnomaly;
            // First guess of the eccentric anomaly; 3.1455382952682194 equals the eccentricity
            // 0.0549 times 180/π, which keeps the sine term in degrees.
            double initialEccAnomaly = eccAnomaly = normalizeDegrees(Math.sin(toRadians(meanAnomaly)) * 3.1455382952682194
                    * (Math.cos(toRadians(meanAnomaly)) * 0.0549 + 1.0) + meanAnomaly);

            // The loop below takes Newton steps on E - 3.1455 sin E = M and stops when a step
            // changes E by no more than 0.0005 degrees or after 20 steps.
            double iterations = 0.0;
            // iterative refinement of the eccentric anomaly
            while (delta > 0.0005 && iterations < 20.0) {
                iterations += 1.0;
                double newEccAnomaly = normalizeDegrees(eccAnomaly
                        - (eccAnomaly - Math.sin(toRadians(eccAnomaly)) * 3.1455382952682194 - meanAnomaly)
                        / (1.0 - Math.cos(toRadians(eccAnomaly)) * 0.0549));
                int differentSign = newEccAnomaly < initialEccAnomaly ? -1 : newEccAnomaly == initialEccAnomaly ? 0 : 1;
                delta = newEccAnomaly < eccAnomaly ? eccAnomaly - newEccAnomaly : newEccAnomaly - eccAnomaly;
                eccAnomaly = newEccAnomaly;
            }

            // Position in the orbital plane with semi-major axis 60.2666; 0.99698599 is 1 -
            // 0.0549², and longitude is the true anomaly plus the perigee argument.
            double l = 60.2666 * (Math.cos(toRadians(eccAnomaly)) - 0.0549);
            double m = Math.sin(toRadians(normalizeDegrees(eccAnomaly))) * 60.2666 * Math.sqrt(0.99698599);
            double r = Math.sqrt(l * l + m * m);
            double longitude = toDegrees(Math.atan2(m, l)) + perigeeArgument;
            double normalizedLongitude = normalizeDegrees(longitude);
            Math.cos(toRadians(normalizedLongitude));
            Math.sin(toRadians(normalizedLongitude));

            // Rotates by the ascending node and the inclination into ecliptic x, y and z, from
            // which the ecliptic longitude and latitude are taken.
            double xeclip = (Math.cos(toRadians(ascendingNode)) * Math.cos(toRadians(longitude))
                    - Math.sin(toRadians(ascendingNode)) * Math.sin(toRadians(longitude)) * Math.cos(toRadians(moonInclination))) * r;
            double yeclip = r
                    * (Math.sin(toRadians(ascendingNode)) * Math.cos(toRadians(longitude))
                    + Math.cos(toRadians(ascendingNode)) * Math.sin(toRadians(longitude)) * Math.cos(toRadians(moonInclination)));
            double zeclip = Math.sin(toRadians(longitude)) * r * Math.sin(toRadians(moonInclination));
            double eclipticLongitude = normalizeDegrees(toDegrees(Math.atan2(yeclip, xeclip)));
            double eclipticLatitude = toDegrees(Math.atan2(zeclip, Math.sqrt(xeclip * xeclip + yeclip * yeclip)));

            // Sun's orbital position
            Double[] mySunData = new Double[50];
            // mySun is added to the anomaly to give the sun's longitudes, mySunOrbiter serves as
            // the eccentricity and mySunAnomaly as the mean anomaly.
            double mySun = 4.70935e-05 * daysSinceEpoch + 282.9404;
            double mySunOrbiter = 0.016709 - 1.151e-09 * daysSinceEpoch;
            double mySunAnomaly = 0.9856002585 * daysSinceEpoch + 356.047;
            // Also kept in the static field and used for the sun's rotation from ecliptic to
            // equatorial axes.
            obliquity = 23.4393 - 3.563e-07 * daysSinceEpoch;
            double sunMeanLongitude = normalizeDegrees(mySun + normalizeDegrees(mySunAnomaly));
            // A single step for the eccentric anomaly, with no iteration; 57.29577951308232 is
            // 180/π.
            double sunEccAnomaly = normalizeDegrees(mySunAnomaly + 57.29577951308232 * mySunOrbiter
                    * Math.sin(toRadians(mySunAnomaly)) * (Math.cos(toRadians(mySunAnomaly)) * mySunOrbiter + 1.0));
            double sunXv = Math.cos(toRadians(sunEccAnomaly)) * 1.0 - mySunOrbiter;
            double sunYv = Math.sin(toRadians(normalizeDegrees(sunEccAnomaly))) * 1.0 * Math.sqrt(1.0 - mySunOrbiter * mySunOrbiter);
            double sunDistance = Math.sqrt(sunXv * sunXv + sunYv * sunYv);
            double sunLongitude = normalizeDegrees(toDegrees(Math.atan2(sunYv, sunXv)) + mySun);
            double sunXeclip = Math.cos(toRadians(sunLongitude)) * sunDistance;
            double sunYeclip = sunDistance * Math.sin(toRadians(sunLongitude));
            // The sun has zero ecliptic z, which is why the 0.0 terms appear in this rotation by
            // the obliquity.
            double sunYequat = Math.cos(toRadians(obliquity)) * sunYeclip + Math.sin(toRadians(obliquity)) * 0.0;
            double sunZequatEcliptic = sunYeclip * Math.sin(toRadians(obliquity));
            double sunZequatPolar = Math.cos(toRadians(obliquity)) * 0.0;
            double sunRightAscension = normalizeDegrees(toDegrees(Math.atan2(sunYequat, sunXeclip)));
            double sunDeclination = toDegrees(Math.atan2(sunZequatEcliptic + sunZequatPolar,
                    Math.sqrt(sunXeclip * sunXeclip + sunYequat * sunYequat)));

            // gmst0 is the sun's mean longitude plus 180 degrees; utDegrees turns the fractional
            // day into degrees, so a day number of 1.25 gives 90.
            double gmst0 = sunMeanLongitude + 180.0;
            double utDegrees = (daysSinceEpoch - Math.floor(daysSinceEpoch)) * 360.0;
            // Adds a fixed 55.71-degree offset to the sidereal time before subtracting the right
            // ascension.
            double sunHourAngle = gmst0 + utDegrees + 55.71 - sunRightAscension;
            double sunHourAngleRad = sunHourAngle * 3.141592653589793 / 180.0;
            double cosSunHourAngle = Math.cos(sunHourAngleRad);
            double sunDeclinationRad = sunDeclination * 3.141592653589793 / 180.0;
            double sunX = cosSunHourAngle * Math.cos(sunDeclinationRad);
            double sunY = Math.sin(sunHourAngleRad) * Math.cos(sunDeclinationRad);
            double sunZ = Math.sin(sunDeclinationRad);
            // horizontal coordinates for an observer latitude of 0.6283185307179586 rad
            double sunXhor = Math.sin(0.6283185307179586) * sunX - Math.cos(0.6283185307179586) * sunZ;
            double sunZhor = Math.cos(0.6283185307179586) * sunX + Math.sin(0.6283185307179586) * sunZ;
            double sunEquatorialDeclination = toDegrees(Math.atan2(sunZ, Math.sqrt(sunX * sunX + sunY * sunY)));
            double sunGeocentricLatitude = 0.6283185307179586 - Math.sin(1.2566370614359172) * 0.0033580134808370897;
            Math.cos(1.2566370614359172);
            double sunAuxAngle = Math.atan(Math.tan(sunGeocentricLatitude) / Math.cos(sunHourAngleRad));
            Math.cos(sunGeocentricLatitude);
            Math.sin(sunHourAngleRad);
            Math.cos(declination * 3.141592653589793 / 180.0);
            Math.sin(sunGeocentricLatitude);
            Math.sin(sunAuxAngle - declination * 0.017453292519943295);
            Math.sin(sunAuxAngle);
            // Longitude of the sun's sub-point, wrapped into [0, 360).
            double sunSubLongitude = normalizeDegrees(sunRightAscension + 0.0 - gmst0 - utDegrees);
            double sunAltitude = toDegrees(Math.asin(sunZhor));
            double sunRefractedAltitude = applyRefraction(sunAltitude);
            double sunAzimuth = toDegrees(Math.atan2(sunY, sunXhor));
            // Only slots 6, 9 and 11 of this array are read again below; the rest are stored only.
            mySunData[0] = sunRefractedAltitude;
            mySunData[1] = sunAzimuth + 180.0;
            mySunData[2] = sunDeclination;
            mySunData[3] = sunLongitude;
            mySunData[4] = sunRightAscension;
            mySunData[5] = normalizeDegrees(gmst0);
            mySunData[6] = normalizeDegrees(mySunAnomaly);
            mySunData[7] = normalizeDegrees(mySun);
            mySunData[8] = normalizeDegrees(mySunOrbiter);
            mySunData[9] = normalizeDegrees(obliquity);
            mySunData[10] = sunAltitude;
            mySunData[11] = sunMeanLongitude;
            mySunData[14] = normalizeDegrees(sunHourAngle - 180.0);
            mySunData[19] = normalizeDegrees(sunSubLongitude);
            mySunData[20] = sunEquatorialDeclination;
            mySunData[21] = normalizeSigned(sunHourAngle);

            // perturbations of the Moon
            double sunLs = mySunData[11];
            double sunMs = mySunData[6];
            // Perturbation arguments: the moon's mean longitude is node plus perigee argument plus
            // mean anomaly, the elongation subtracts the sun's mean longitude, and
            // latitudeArgument subtracts the node.
            double moonMeanAnomaly = normalizeDegrees(meanAnomaly);
            double moonMeanLongitude = normalizeDegrees(ascendingNode + perigeeArgument + meanAnomaly);
            double elongation = normalizeDegrees(moonMeanLongitude - sunLs);
            double latitudeArgument = normalizeDegrees(moonMeanLongitude - ascendingNode);
            double doubleElongation = 2.0 * elongation;
            double evectionArgument = moonMeanAnomaly - doubleElongation;
            // Periodic corrections in degrees, summed into longitude and latitude below, with
            // distanceCorrection added to the orbit distance r.
            double evection = Math.sin(toRadians(evectionArgument)) * -1.274;
            double variation = Math.sin(toRadians(doubleElongation)) * 0.658;
            double yearlyEquation = Math.sin(toRadians(sunMs)) * -0.186;
            double doubleMoonAnomaly = 2.0 * moonMeanAnomaly;
            double lonTermA = Math.sin(toRadians(doubleMoonAnomaly - doubleElongation)) * -0.059;
            double lonTermB = Math.sin(toRadians(evectionArgument + sunMs)) * -0.057;
            double lonTermC = Math.sin(toRadians(moonMeanAnomaly + doubleElongation)) * 0.053;
            double lonTermD = Math.sin(toRadians(doubleElongation - sunMs)) * 0.046;
            double lonTermE = Math.sin(toRadians(moonMeanAnomaly - sunMs)) * 0.041;
            double lonTermF = Math.sin(toRadians(elongation)) * -0.035;
            double lonTermG = Math.sin(toRadians(sunMs + moonMeanAnomaly)) * -0.031;
            double lonTermH = Math.sin(toRadians(2.0 * latitudeArgument - doubleElongation)) * -0.015;
            double lonTermI = Math.sin(toRadians(moonMeanAnomaly - elongation * 4.0)) * 0.011;
            double latTermA = Math.sin(toRadians(latitudeArgument - doubleElongation)) * -0.173;
            double latTermB = Math.sin(toRadians(moonMeanAnomaly - latitudeArgument - doubleElongation)) * -0.055;
            double latTermC = Math.sin(toRadians(moonMeanAnomaly + latitudeArgument - doubleElongation)) * -0.046;
            double latTermD = Math.sin(toRadians(latitudeArgument + doubleElongation)) * 0.033;
            double latTermE = Math.sin(toRadians(doubleMoonAnomaly + latitudeArgument)) * 0.017;
            double distanceCorrection = Math.cos(toRadians(evectionArgument)) * -0.58 - Math.cos(toRadians(doubleElongation)) * 0.46;
            double correctedLongitude = eclipticLongitude + (evection + variation + yearlyEquation + lonTermA + lonTermB
                    + lonTermC + lonTermD + lonTermE + lonTermF + lonTermG + lonTermH + lonTermI);
            double correctedLatitude = eclipticLatitude + (latTermA + latTermB + latTermC + latTermD + latTermE);
            double correctedDistance = r + distanceCorrection;

            // Back to rectangular coordinates; a rotation about x by the obliquity from slot 9
            // then gives equatorial y and z.
            double moonX = Math.cos(toRadians(correctedLongitude)) * correctedDistance * Math.cos(toRadians(correctedLatitude));
            double moonY = Math.sin(toRadians(correctedLongitude)) * correctedDistance * Math.cos(toRadians(correctedLatitude));
            double moonZ = Math.sin(toRadians(correctedLatitude)) * correctedDistance;
            double yequat = Math.cos(toRadians(mySunData[9])) * moonY - Math.sin(toRadians(mySunData[9])) * moonZ;
            double zequat = Math.sin(toRadians(mySunData[9])) * moonY + Math.cos(toRadians(mySunData[9])) * moonZ;
            // This first right ascension and declination use ecliptic components and are
            // overwritten two lines later by the equatorial values, which later code uses.
            rightAscension = normalizeDegrees(toDegrees(Math.atan2(moonY, moonX)));
            double moonXSquared = moonX * moonX;
            declination = toDegrees(Math.atan2(moonZ, Math.sqrt(moonXSquared + moonY * moonY)));
            rightAscension = normalizeDegrees(toDegrees(Math.atan2(yequat, moonX)));
            declination = toDegrees(Math.atan2(zequat, Math.sqrt(moonXSquared + yequat * yequat)));

            // Same sidereal-time construction as for the sun, with the sun's mean longitude read
            // back from slot 11.
            double moonGmst0 = sunLs + 180.0;
            double moonUtDegrees = (daysSinceEpoch - Math.floor(daysSinceEpoch)) * 360.0;
            double siderealTime = moonGmst0 + moonUtDegrees + 55.71;
            double hourAngle = siderealTime - rightAscension;
            double hourAngleRad = hourAngle * 3.141592653589793 / 180.0;
            double moonHx = Math.cos(hourAngleRad) * Math.cos(declination * 3.141592653589793 / 180.0);
            double moonHy = Math.sin(hourAngleRad) * Math.cos(declination * 3.141592653589793 / 180.0);
            double moonHz = Math.sin(declination * 3.141592653589793 / 180.0);
            double moonXhor = Math.sin(0.6283185307179586) * moonHx - Math.cos(0.6283185307179586) * moonHz;
            double geocentricAltitude = toDegrees(Math.asin(Math.cos(0.6283185307179586) * moonHx
                    + Math.sin(0.6283185307179586) * moonHz));
            double inverseDistance = 1.0 / correctedDistance;
            // Subtracts the parallax asin(cos(altitude) / distance) to turn the geocentric
            // altitude into a topocentric one.
            double topocentricAltitude = geocentricAltitude
                    - toDegrees(Math.asin(Math.cos(toRadians(geocentricAltitude)) * inverseDistance));
            double refractedAltitude = applyRefraction(topocentricAltitude);
            double azimuth = toDegrees(Math.atan2(moonHy, moonXhor));
            myMoon[0] = refractedAltitude;
            myMoon[1] = azimuth + 180.0;
            // Kept in the static field because the topocentric right ascension and declination
            // below are scaled by it.
            sinHalfAngle = Math.asin(inverseDistance);
            Math.atan2(moonHy, moonHx);
            // moonHx, moonHy and moonHz are built from the cosine and sine of the declination, so
            // this recovers that declination; it becomes the returned latitude.
            double moonEquatorialDeclination = toDegrees(Math.atan2(moonHz, Math.sqrt(moonHx * moonHx + moonHy * moonHy)));
            Math.atan2(moonHy, moonXhor);
            double geocentricLatitude = 0.6283185307179586 - Math.sin(1.2566370614359172) * 0.0033580134808370897;
            double earthRadiusFactor = Math.cos(1.2566370614359172) * 0.00167 + 0.99833;
            double auxAngle = Math.atan(Math.tan(geocentricLatitude) / Math.cos(hourAngleRad));
            // Topocentric corrections in radians, using earthRadiusFactor and the geocentric
            // latitude derived from the fixed observer latitude.
            double topocentricRightAscension = rightAscension * 3.141592653589793 / 180.0
                    - sinHalfAngle * earthRadiusFactor * Math.cos(geocentricLatitude) * Math.sin(hourAngleRad)
                    / Math.cos(declination * 3.141592653589793 / 180.0);
            double topocentricDeclination = declination * 3.141592653589793 / 180.0
                    - sinHalfAngle * earthRadiusFactor * Math.sin(geocentricLatitude)
                    * Math.sin(auxAngle - declination * 0.017453292519943295) / Math.sin(auxAngle);
            double topocentricHourAngle = siderealTime * 0.017453292519943295 - topocentricRightAscension;
            double topocentricRightAscensionDegrees = topocentricRightAscension * 180.0 / 3.141592653589793;
            // Longitude under the moon: topocentric right ascension minus gmst0 and the UT
            // degrees, wrapped into [0, 360).
            double subLunarLongitude = normalizeDegrees(0.0 + topocentricRightAscensionDegrees - moonGmst0 - moonUtDegrees);
            // Of this array only slots 19 and 20 are returned; the other slots are filled but not
            // read.
            myMoon[2] = declination;
            myMoon[3] = correctedLongitude;
            myMoon[4] = rightAscension;
            myMoon[5] = normalizeDegrees(moonGmst0);
            myMoon[6] = normalizeDegrees(meanAnomaly);
            myMoon[7] = normalizeDegrees(perigeeArgument);
            myMoon[8] = normalizeDegrees(0.0549);
            myMoon[9] = normalizeDegrees(obliquity);
            myMoon[10] = topocentricAltitude;
            myMoon[11] = correctedLatitude;
            myMoon[12] = refractedAltitude;
            myMoon[13] = correctedDistance;
            myMoon[14] = normalizeDegrees(hourAngle - 180.0);
            double topocentricHourAngleDegrees = topocentricHourAngle * 180.0 / 3.141592653589793;
            myMoon[15] = normalizeDegrees(topocentricHourAngleDegrees - 180.0);
            myMoon[16] = topocentricRightAscensionDegrees;
            myMoon[17] = topocentricDeclination * 180.0 / 3.141592653589793;
            myMoon[18] = geocentricLatitude * 180.0 / 3.141592653589793;
            myMoon[19] = subLunarLongitude;
            myMoon[20] = moonEquatorialDeclination;
            myMoon[21] = normalizeSigned(hourAngle);
            myMoon[22] = normalizeSigned(topocentricHourAngleDegrees);

            // Only printed: above 185 the value becomes 360 minus itself, otherwise its negation,
            // so 200 gives 160 and 100 gives -100.
            double printedLongitude = Math.abs(subLunarLongitude) > 185.0 ? 360.0 - subLunarLongitude * 1.0 : subLunarLongitude * -1.0;
            System.out.println("Latitude: ".concat(String.valueOf(moonEquatorialDeclination)));
            System.out.println("Longitude: ".concat(String.valueOf(printedLongitude)));
            // Latitude is the equatorial declination and longitude the sub-lunar value in [0,
            // 360), both passed to LatLng as they are.
            return new LatLng(myMoon[20], myMoon[19]);
        } catch (Exception ex) {
            ErrorReporter2.report(ex);
        }
        // Reached only after an exception has been reported.
        return new LatLng(300.0, 300.0);
    }

    /**
     * Above 10.2 degrees adds 0.01617 times the cotangent of the altitude, so 45 gives 45.01617;
     * otherwise adds the absolute value of a quartic in altitude + 0.589.
     */
    private static double applyRefraction(double altitudeDegrees){
        double alpha = 0.589;
        double shifted = Math.abs(alpha + altitudeDegrees);
        double x = Math.abs(-0.17941557 * shifted + 0.58804392 + 0.029906946 * shifted * shifted + -0.00251874 * shifted * shifted * shifted
                + 8.2622101E-05 * shifted * shifted * shifted * shifted);
       return altitudeDegrees > 10.2 ? altitudeDegrees + Math.cos(toRadians(Math.abs(altitudeDegrees))) / Math.sin(toRadians(Math.abs(altitudeDegrees))) * 0.01617 : altitudeDegrees + x;
    }

    /**
     * Floor-based wrap into [0, 360) that also handles negatives: -30 gives 330 and 725 gives 5.
     */
    private static double normalizeDegrees(double angle) {
        return angle - Math.floor(angle / 360d) * 360d;
    }

    /**
     * Wraps into (-180, 180]: 200 gives -160, 180 stays 180 and -190 gives 170.
     */
    private static double normalizeSigned(double angle) {
        double value = angle - Math.floor(angle / 360d) * 360d;
        return value > 180 ? value - 360 : value;
    }

    /**
     * Reads its own server date on each call, so fields taken through this overload may come from
     * different instants.
     */
    private static Integer parseTimeField(String regex) {
        return parseTimeField(regex, ServerClock.getInstance().getServerDate());
    }

    /**
     * Formats with the given pattern in a zone named UTC and parses the digits, so pattern MM on a
     * March date yields 3; non-numeric output throws NumberFormatException.
     */
    private static Integer parseTimeField(String regex, Object serverDate) {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat(regex);
        simpleDateformat.setTimeZone(new SimpleTimeZone(2, "UTC"));
        return Integer.valueOf(simpleDateformat.format(serverDate));
    }

    private static double toRadians(double angle){
        return angle * Math.PI / 180;
    }

    private static double toDegrees(double angle){
        return angle * 180 / Math.PI;
    }
}
