/*
 * Propagates a Satellite's parsed two-line elements to the time held in its minutes field and
 * writes the resulting position and velocity into its arrays. Satellite.update sets minutes to a
 * Julian date, calls propagate, and then reads position and velocity for its eclipse, subpoint and
 * look-angle work. On the first call for a satellite with pendingInit set, propagate derives drag
 * and gravity coefficients from the elements and stores them on that Satellite, and later calls
 * reuse them. Each call then applies secular changes for the elapsed minutes, solves Kepler's
 * equation and adds short-periodic corrections.
 */
package unnamed;

import java.io.Serializable;

/**
 * Holds no state of its own; every coefficient is kept on the Satellite passed in, so one
 * propagator serves any number of satellites.
 */
final class Sgp4Propagator implements Serializable {

    /* ---------------------------------------------------------------
     *        Near-Earth propagation: initial set up on the first call,
     *        then secular and short-periodic updates of the elements.
     *        Deep-space orbits are not handled.
     *--------------------------------------------------------------*/
    static void propagate(Satellite satellite) {
        // deepSpaceFlag was fixed in the Satellite constructor from the orbital period, so only
        // orbits found to be under 225 minutes take this branch.
        if (satellite.deepSpaceFlag == 0) {
            // minutes holds a Julian date and epoch a Julian day, so the day difference times 1440
            // gives minutes since epoch; a date 0.25 day after epoch gives 360.
            double timeSinceEpoch = (satellite.minutes - satellite.epoch) * 1440.0;

            // pendingInit is set to 1 by the Satellite constructor and cleared at the end of this
            // block, so the setup runs once per satellite; a clone copies the fields and so also
            // skips it if the original was already set up.
            if (satellite.pendingInit == 1) {
                /*--------------------------------------------------*/
                /*   INITIAL SET UP : store the unPERturbed mean     */
                /*   motion and semi major axis                      */
                /*--------------------------------------------------*/
                satellite.meanSemiMajorAxis = Math.pow(TwilightConstants.sqrtMu / satellite.meanMotion, 0.6666666666666666);

                /*--------------------------------------------*/
                /*   store some initial constants for          */
                /*   additional efficiency                   */
                /*--------------------------------------------*/
                satellite.cosInclination = Math.cos(satellite.inclination);
                satellite.cosInclinationSq = satellite.cosInclination * satellite.cosInclination;

                satellite.threeCosSqMinusOne = satellite.cosInclinationSq * 3.0 - 1.0;

                satellite.eccSquared = satellite.eccentricity * satellite.eccentricity;
                satellite.oneMinusEccSq = 1.0 - satellite.eccSquared;

                satellite.beta = Math.sqrt(satellite.oneMinusEccSq);

                /*-----------------------------------*/
                /*   compute the parameters needed    */
                /*   for computing the J2 component.  */
                /*-----------------------------------*/
                satellite.j2Factor = satellite.threeCosSqMinusOne * 0.00081196185 / (satellite.meanSemiMajorAxis * satellite.meanSemiMajorAxis * satellite.beta * satellite.oneMinusEccSq);
                // Uses the same series in j2Factor as the constructor's a0, since beta times
                // oneMinusEccSq equals (1 - e²) to the power 1.5 there.
                satellite.semiMajorAxis = satellite.meanSemiMajorAxis * (1.0
                        - satellite.j2Factor * (satellite.j2Factor * (satellite.j2Factor * 1.654320987654321 + 1.0) + 0.3333333333333333));

                /*   recovered unPERturbed mean motion and semi major axis */
                satellite.j2CorrectionFactor = satellite.threeCosSqMinusOne * 0.00081196185 / (satellite.semiMajorAxis
                        * satellite.semiMajorAxis * satellite.beta * satellite.oneMinusEccSq);

                // Equals the divisor the constructor used for its period, so 2π over
                // unperturbedMeanMotion is the period that was tested against 225 minutes.
                satellite.unperturbedMeanMotion = satellite.meanMotion / (satellite.j2CorrectionFactor + 1.0);
                // semiMajorAxisEr and unperturbedMeanMotion are the values every later step and
                // every later call build on.
                satellite.semiMajorAxisEr = satellite.semiMajorAxis / (1.0 - satellite.j2CorrectionFactor);

                /*---------------------------------*/
                /*   Various initial parameters    */
                /*---------------------------------*/
                satellite.lowPerigeeFlag = 0;

                // semiMajorAxisEr times (1 - e) is the perigee distance in Earth radii; below the
                // threshold the flag makes both this setup and each update skip the higher-order
                // drag terms.
                if (satellite.semiMajorAxisEr * (1.0 - satellite.eccentricity) / 1.0 < 1.034492841559484) {
                    satellite.lowPerigeeFlag = 1;
                }
                // Default sParameter and densityConstant, kept only when the perigee altitude
                // computed next is 156 km or more.
                satellite.sParameter = 1.0122292801892716;
                satellite.densityConstant = 1.8802791590153552e-09;

                // Perigee distance minus one Earth radius, converted to km of altitude using the
                // same 6378.135 factor as the final unit conversion.
                satellite.perigeeAltitude = (satellite.semiMajorAxisEr * (1.0 - satellite.eccentricity) - 1.0) * 6378.135;

                // Written as a negated test, so a NaN altitude also takes this branch. A perigee
                // of 120 km gives sParameter 42, then densityConstant ((120 - 42) / 6378.135)^4
                // and sParameter 42 / 6378.135 + 1.
                if (!(satellite.perigeeAltitude >= 156.0)) {
                    satellite.sParameter = satellite.perigeeAltitude - 78.0;

                    // At 98 km or lower sParameter is pinned to 20 instead of altitude minus 78,
                    // so densityConstant uses 120 - 20.
                    if (!(satellite.perigeeAltitude > 98.0)) {
                        satellite.sParameter = 20.0;
                    }

                    satellite.densityConstant = Math.pow((120.0 - satellite.sParameter) * 1.0 / 6378.135, 4.0);
                    satellite.sParameter = satellite.sParameter / 6378.135 + 1.0;
                }

                satellite.inverseSemiMajorFactor = 1.0 / (satellite.semiMajorAxisEr * satellite.semiMajorAxisEr * satellite.oneMinusEccSq * satellite.oneMinusEccSq);

                // Depends on sParameter already being in Earth radii plus one, whichever branch
                // above set it.
                satellite.inverseRho = 1.0 / (satellite.semiMajorAxisEr - satellite.sParameter);
                satellite.eccScale = satellite.semiMajorAxisEr * satellite.eccentricity * satellite.inverseRho;
                satellite.eccScaleSquared = satellite.eccScale * satellite.eccScale;
                satellite.axisCorrection = satellite.eccentricity * satellite.eccScale;

                // The absolute value keeps the base of the 3.5 power below non-negative, since
                // Math.pow of a negative base with a fractional exponent returns NaN.
                satellite.denominatorFactor = Math.abs(1.0 - satellite.eccScaleSquared);
                satellite.densityScale = satellite.densityConstant * Math.pow(satellite.inverseRho, 4.0);

                satellite.pressureScale = satellite.densityScale / Math.pow(satellite.denominatorFactor, 3.5);

                satellite.dragTerm = satellite.pressureScale * satellite.unperturbedMeanMotion * (satellite.semiMajorAxisEr
                        * (satellite.eccScaleSquared * 1.5 + 1.0 + satellite.axisCorrection * (satellite.eccScaleSquared + 4.0))
                        + satellite.inverseRho * 0.000405980925 / satellite.denominatorFactor * satellite.threeCosSqMinusOne
                        * (satellite.eccScaleSquared * 3.0 * (satellite.eccScaleSquared + 8.0) + 8.0));

                // bstarDrag scales dragTerm by the drag coefficient parsed in the constructor; it
                // drives the linear term of tempa and feeds raanAccel, dragTerm15 and all secular
                // terms below.
                satellite.bstarDrag = satellite.bstar * satellite.dragTerm;
                satellite.sinInclination = Math.sin(satellite.inclination);
                // Math.pow(1.0, 3.0) is 1, so sunFactor is just the constant.
                satellite.sunFactor = Math.pow(1.0, 3.0) * 0.004690140306468833;
                // A zero eccentricity gives sinTerm 0 instead of dividing by it, which also makes
                // eccentricityTermCos 0.
                satellite.sinTerm = satellite.eccentricity != 0.0
                        ? satellite.densityScale * satellite.inverseRho * satellite.sunFactor * satellite.unperturbedMeanMotion * 1.0 * satellite.sinInclination / satellite.eccentricity
                        : 0.0;

                // Kept on the satellite because each update's short-periodic corrections read it.
                satellite.sinSquaredInclination = 1.0 - satellite.cosInclinationSq;
                satellite.eccentricityRate = satellite.unperturbedMeanMotion * 2.0 * satellite.pressureScale
                        * satellite.semiMajorAxisEr * satellite.oneMinusEccSq
                        * (satellite.eccScale * (satellite.eccScaleSquared * 0.5 + 2.0) + satellite.eccentricity * (satellite.eccScaleSquared * 2.0 + 0.5)
                        - satellite.inverseRho * 0.0010826158 / (satellite.semiMajorAxisEr * satellite.denominatorFactor)
                        * (satellite.threeCosSqMinusOne * -3.0 * (1.0 - satellite.axisCorrection * 2.0 + satellite.eccScaleSquared * (1.5 - satellite.axisCorrection * 0.5))
                        + satellite.sinSquaredInclination * 0.75 * (satellite.eccScaleSquared * 2.0 - satellite.axisCorrection * (satellite.eccScaleSquared + 1.0)) * Math.cos(satellite.argumentOfPerigee * 2.0)));

                satellite.eccentricityRateSin = satellite.pressureScale * 2.0 * satellite.semiMajorAxisEr * satellite.oneMinusEccSq
                        * ((satellite.eccScaleSquared + satellite.axisCorrection) * 2.75 + 1.0 + satellite.axisCorrection * satellite.eccScaleSquared);

                satellite.cosInclinationFourth = satellite.cosInclinationSq * satellite.cosInclinationSq;

                // gm1, gm2 and gm3 are local because they are only needed to build the three
                // secular rates stored below.
                double gm1 = satellite.inverseSemiMajorFactor * 0.0016239237 * satellite.unperturbedMeanMotion;
                double gm2 = 0.0005413079 * gm1 * satellite.inverseSemiMajorFactor;
                double gm3 = satellite.inverseSemiMajorFactor * 7.762359374999998e-07 * satellite.inverseSemiMajorFactor * satellite.unperturbedMeanMotion;
                double meanMotionBase = satellite.unperturbedMeanMotion + gm1 * 0.5 * satellite.beta * satellite.threeCosSqMinusOne;
                double gm2Sixteenth = 0.0625 * gm2;

                satellite.meanAnomalyRate = meanMotionBase + satellite.beta * gm2Sixteenth
                        * (13.0 - satellite.cosInclinationSq * 78.0 + satellite.cosInclinationFourth * 137.0);
                satellite.oneMinus5Cos2 = 1.0 - satellite.cosInclinationSq * 5.0;

                satellite.argPerigeeRate = -0.5 * gm1 * satellite.oneMinus5Cos2 + gm2Sixteenth * (7.0 - satellite.cosInclinationSq * 114.0 + satellite.cosInclinationFourth * 395.0)
                        + (3.0 - satellite.cosInclinationSq * 36.0 + satellite.cosInclinationFourth * 49.0) * gm3;

                satellite.dragCos = -gm1 * satellite.cosInclination;
                satellite.raanRate = satellite.dragCos + (gm2 * 0.5 * (4.0 - satellite.cosInclinationSq * 19.0) + gm3 * 2.0 * (3.0 - satellite.cosInclinationSq * 7.0)) * satellite.cosInclination;

                satellite.eccentricityTermCos = satellite.bstar * satellite.sinTerm * Math.cos(satellite.argumentOfPerigee);

                // axisCorrection is eccentricity times eccScale, so it is 0 for a circular orbit
                // and initialCubic is then set to 0 rather than divided by it.
                satellite.initialCubic = satellite.axisCorrection != 0.0
                        ? satellite.densityScale * -0.6666666666666666 * satellite.bstar * 1.0
                        / satellite.axisCorrection
                        : 0.0;

                satellite.raanAccel = satellite.oneMinusEccSq * 3.5 * satellite.dragCos * satellite.bstarDrag;
                satellite.dragTerm15 = satellite.bstarDrag * 1.5;
                satellite.lunarTermLong = satellite.sunFactor * 0.125 * satellite.sinInclination * (satellite.cosInclination * 5.0 + 3.0)
                        / (satellite.cosInclination + 1.0);
                satellite.thetaTerm = satellite.sunFactor * 0.25 * satellite.sinInclination;

                // The cube at the epoch mean anomaly; each update subtracts it so the delM
                // correction is zero at epoch.
                satellite.initialCubicTerm = Math.pow(satellite.eccScale * Math.cos(satellite.meanAnomaly) + 1.0, 3.0);
                satellite.sinMeanAnomaly0 = Math.sin(satellite.meanAnomaly);
                satellite.sevenCosSqMinusOne = satellite.cosInclinationSq * 7.0 - 1.0;

                /*--------------------------------*/
                /*   unPERturbed perigee check    */
                /*--------------------------------*/
                if (satellite.lowPerigeeFlag != 1) {
                    satellite.dragSquared = satellite.bstarDrag * satellite.bstarDrag;

                    satellite.secularTermA = satellite.semiMajorAxisEr * 4.0 * satellite.inverseRho * satellite.dragSquared;
                    double secularBase = satellite.secularTermA * satellite.inverseRho * satellite.bstarDrag / 3.0;
                    satellite.secularTermB = (satellite.semiMajorAxisEr * 17.0 + satellite.sParameter) * secularBase;
                    satellite.secularTermC = secularBase * 0.5 * satellite.semiMajorAxisEr * satellite.inverseRho
                            * (satellite.semiMajorAxisEr * 221.0 + satellite.sParameter * 31.0) * satellite.bstarDrag;
                    satellite.secularTermD = satellite.secularTermA + satellite.dragSquared * 2.0;
                    satellite.secularTermE = (satellite.secularTermB * 3.0 + satellite.bstarDrag * (satellite.secularTermA * 12.0 + satellite.dragSquared * 10.0)) * 0.25;
                    satellite.secularTermF = (satellite.secularTermC * 3.0 + satellite.bstarDrag * 12.0 * satellite.secularTermB + satellite.secularTermA * 6.0 * satellite.secularTermA
                            + satellite.dragSquared * 15.0 * (satellite.secularTermA * 2.0 + satellite.dragSquared)) * 0.2;
                }

                // Cleared only after every field above is stored, so an exception during setup
                // leaves the flag set and the setup repeats on the next call.
                satellite.pendingInit = 0;
            }

            /* update for secular gravity and atmospheric drag */
            double meanAnomalyNew = satellite.meanAnomaly + satellite.meanAnomalyRate * timeSinceEpoch;
            double argPerigeeNew = satellite.argumentOfPerigee + satellite.argPerigeeRate * timeSinceEpoch;
            double raanNew = satellite.raan + satellite.raanRate * timeSinceEpoch;
            double timeSinceEpochSq = timeSinceEpoch * timeSinceEpoch;
            // The node also gets a quadratic drag term in time.
            double raanNew2 = raanNew + satellite.raanAccel * timeSinceEpochSq;

            // tempa starts at 1 and shrinks as time grows; am below is semiMajorAxisEr times its
            // square.
            double tempa = 1.0 - satellite.bstarDrag * timeSinceEpoch;
            double tempe = satellite.bstar * satellite.eccentricityRate * timeSinceEpoch;
            double templ = satellite.dragTerm15 * timeSinceEpochSq;

            if (satellite.lowPerigeeFlag != 1) {
                // The same delM is added to the mean anomaly and subtracted from the argument of
                // perigee.
                double delM = satellite.eccentricityTermCos * timeSinceEpoch
                        + satellite.initialCubic * (Math.pow(satellite.eccScale * Math.cos(meanAnomalyNew) + 1.0, 3.0) - satellite.initialCubicTerm);
                meanAnomalyNew += delM;
                argPerigeeNew -= delM;

                double timeSinceEpochCubed = timeSinceEpochSq * timeSinceEpoch;
                double timeSinceEpochFourth = timeSinceEpoch * timeSinceEpochCubed;
                // Higher-order decay of tempa with the squared, cubed and fourth powers of elapsed
                // time.
                tempa = tempa - satellite.secularTermA * timeSinceEpochSq - satellite.secularTermB * timeSinceEpochCubed - satellite.secularTermC * timeSinceEpochFourth;

                tempe += satellite.bstar * satellite.eccentricityRateSin * (Math.sin(meanAnomalyNew) - satellite.sinMeanAnomaly0);
                templ = templ + satellite.secularTermD * timeSinceEpochCubed + timeSinceEpochFourth * (satellite.secularTermE + satellite.secularTermF * timeSinceEpoch);
            }

            double am = satellite.semiMajorAxisEr * tempa * tempa;
            // tempe grows with time, so the mean eccentricity em decreases from the epoch value.
            double em = satellite.eccentricity - tempe;
            // Mean longitude: the sum of the three angles plus the drag term templ scaled by mean
            // motion.
            double xmam = meanAnomalyNew + argPerigeeNew + raanNew2 + satellite.unperturbedMeanMotion * templ;
            double beta = Math.sqrt(1.0 - em * em);
            double xn = TwilightConstants.sqrtMu / Math.pow(am, 1.5);
            double axn = em * Math.cos(argPerigeeNew);

            double temp = 1.0 / (am * beta * beta);

            double xlcof = satellite.lunarTermLong * temp * axn;
            double aycof = temp * satellite.thetaTerm;
            double ayn = em * Math.sin(argPerigeeNew) + aycof;
            // Argument of Kepler's equation, reduced with period 2π by wrapAngle before iterating.
            double capU = MathUtils.wrapAngle(xmam + xlcof - raanNew2, 6.283185307179586);

            /* solve Kepler's equation */
            double epw = 0.0;
            // i is raised to 2 on the first pass, which seeds epw with capU; the loop stops when
            // the step is at most 1e-06 or after ten passes.
            int i = 1;
            double sinepw;
            double cosepw;
            double axnSinEpw;
            double aynCosEpw;
            double axnCosEpw;
            double aynSinEpw;
            while (true) {
                i++;
                if (i == 2) {
                    epw = capU;
                }
                sinepw = Math.sin(epw);
                cosepw = Math.cos(epw);
                axnSinEpw = axn * sinepw;
                aynCosEpw = ayn * cosepw;
                axnCosEpw = axn * cosepw;
                aynSinEpw = ayn * sinepw;
                // Newton step for E - ayn·cos E + axn·sin E = capU.
                double nextEpw = (capU - aynCosEpw + axnSinEpw - epw) / (1.0 - axnCosEpw - aynSinEpw) + epw;
                // On exit the sine and cosine terms belong to the last epw, not to nextEpw, and
                // those are what the code below uses.
                if (Math.abs(nextEpw - epw) <= 1e-06 || i > 10) {
                    break;
                }
                epw = nextEpw;
            }

            /* short period preliminary quantities */
            double esine = axnSinEpw - aynCosEpw;
            // betal needs axn² + ayn² below 1 to be real.
            double oneMinusEl2 = 1.0 - (axn * axn + ayn * ayn);
            double pl = am * oneMinusEl2;
            double rl = am * (1.0 - (axnCosEpw + aynSinEpw));
            double invRl = 1.0 / rl;
            double rdotl = TwilightConstants.sqrtMu * Math.sqrt(am) * esine * invRl;
            double rvdotl = TwilightConstants.sqrtMu * Math.sqrt(pl) * invRl;
            double aOverR = am * invRl;
            double betal = Math.sqrt(oneMinusEl2);
            double invOnePlusBetal = 1.0 / (betal + 1.0);
            double cosu = aOverR * (cosepw - axn + ayn * esine * invOnePlusBetal);
            double sinu = aOverR * (sinepw - ayn - axn * esine * invOnePlusBetal);
            // Argument of latitude from its sine and cosine, so the quadrant is kept.
            double u = MathUtils.atan2Safe(sinu, cosu);
            double sin2u = sinu * 2.0 * cosu;
            double cos2u = 2.0 * cosu * cosu - 1.0;
            double invPl = 1.0 / pl;
            double temp1 = 0.0005413079 * invPl;
            double temp2 = invPl * temp1;
            double temp2Times15 = temp2 * 1.5;

            /* update for short periodics */
            double rk = rl * (1.0 - betal * temp2Times15 * satellite.threeCosSqMinusOne) + 0.5 * temp1 * satellite.sinSquaredInclination * cos2u;
            double uk = u - temp2 * 0.25 * satellite.sevenCosSqMinusOne * sin2u;
            double xnodek = raanNew2 + satellite.cosInclination * temp2Times15 * sin2u;
            double xinck = satellite.inclination + temp2Times15 * satellite.cosInclination * satellite.sinInclination * cos2u;
            double xnTemp1 = xn * temp1;
            double rdotk = rdotl - satellite.sinSquaredInclination * xnTemp1 * sin2u;
            double rvdotk = rvdotl + xnTemp1 * (satellite.sinSquaredInclination * cos2u + satellite.threeCosSqMinusOne * 1.5);

            /* orientation vectors */
            double sinuk = Math.sin(uk);
            double cosuk = Math.cos(uk);
            double sinik = Math.sin(xinck);
            double cosik = Math.cos(xinck);
            double sinnok = Math.sin(xnodek);
            double cosnok = Math.cos(xnodek);
            // solix and solix1 combine node and inclination into the orientation of the orbital
            // plane; ux, uy and uz give the unit position direction.
            double solix = -sinnok * cosik;
            double solix1 = cosik * cosnok;
            double ux = solix * sinuk + cosnok * cosuk;
            double uy = solix1 * sinuk + sinnok * cosuk;
            double uz = sinik * sinuk;

            // Position and velocity are still in Earth radii and Earth radii per minute here.
            satellite.position[0] = rk * ux;
            satellite.position[1] = rk * uy;
            satellite.position[2] = rk * uz;
            satellite.velocity[0] = ux * rdotk + (solix * cosuk - cosnok * sinuk) * rvdotk;
            satellite.velocity[1] = uy * rdotk + (solix1 * cosuk - sinnok * sinuk) * rvdotk;
            satellite.velocity[2] = rdotk * uz + rvdotk * (sinik * cosuk);

            /* Earth radii to km, km/min to km/s */
            for (int j = 0; j < 3; j++) {
                satellite.position[j] *= 6378.135;
                // An rk of 1.1 Earth radii becomes about 7015.9 km; one Earth radius per minute
                // becomes about 106.3 km/s.
                satellite.velocity[j] = satellite.velocity[j] * 6378.135 / 60.0;
            }

            // Each array has a fourth slot; computeEclipse and computeLookAngles read index 3 of
            // position as its length, so this must follow the unit conversion.
            MathUtils.vectorMagnitude(satellite.position);
            MathUtils.vectorMagnitude(satellite.velocity);

            return;
        }
        System.out.println("No implementado todav\ufffda");
    }

}
