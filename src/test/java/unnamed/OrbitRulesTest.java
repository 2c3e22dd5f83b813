package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** The orbit and time rules the map, the passes and the countdown rest on. */
public class OrbitRulesTest {

    /** Spacetrack Report #3 SGP4 test case (near-Earth). */
    private static final TwoLineElements STR3 = new TwoLineElements("TEST",
            "1 88888U          80275.98708465  .00073094  13844-3  66816-4 0     87",
            "2 88888  72.8435 115.9689 0086731  52.6988 110.5714 16.05824518  1058");

    private static final TwoLineElements ISS = new TwoLineElements("ISS (ZARYA)",
            "1 25544U 98067A   26314.17503267  .00009346  00000+0  17575-3 0  9996",
            "2 25544  51.6322 297.6644 0007292   8.9462 351.1656 15.49289712594382");

    @Test
    public void sgp4ReproducesTheReferenceStates() {
        Satellite satellite = new Satellite(STR3);
        SunPosition2 sun = new SunPosition2();
        double[][] expected = {{2328.97070437, -5995.22083333, 1719.97065611}, {2456.10787343, -6071.93868176, 1222.89554078}};
        int[] minutes = {0, 360};
        for (int i = 0; i < 2; i++) {
            double jd = satellite.epoch + minutes[i] / 1440.0;
            satellite.update(jd, sun.compute(jd));
            for (int k = 0; k < 3; k++) {
                // The full 8-column argument of perigee is needed for metre accuracy.
                assertEquals(expected[i][k], satellite.position[k], 0.001);
            }
        }
        // epoch: 1980 day 275.98708465
        assertEquals(2444238.5 + 275.98708465, satellite.epoch, 1e-8);
    }

    @Test
    public void julianDatesSiderealTimeAndOffsets() {
        assertEquals(2451543.5, TimeConverter.julianDayFromYear(2000), 0);
        assertEquals(2461040.5, TimeConverter.julianDayFromYear(2026), 0);
        TimeConverter converter = new TimeConverter();
        // 2000-01-01 12:00 UTC is J2000.0, whatever the observer's offset.
        assertEquals(2451545.0, converter.julianDate(5.5, 946728000000L), 1e-9);
        assertEquals(280.46061837, Math.toDegrees(TimeConverter.siderealTime(2451545.0)), 1e-6);

        DateTime time = new DateTime();
        TimeConverter.fromJulianDay(2451545.0 + 0.25, time);
        assertEquals(2000, time.year);
        assertEquals(0, time.month);
        assertEquals(1, time.day);
        assertEquals(18, time.hour);
        long instant = time.getMillis();
        // Moving to local time changes the fields, not the instant; across midnight too.
        converter.addOffset(time, 9.0);
        assertEquals(2, time.day);
        assertEquals(3, time.hour);
        assertEquals(instant, time.getMillis());
    }

    @Test
    public void lookAnglesEclipseAndVisibility() {
        Satellite satellite = new Satellite(ISS);
        SunPosition2 sun = new SunPosition2();
        double jd = satellite.epoch + 1.0;
        satellite.update(jd, sun.compute(jd));
        assertTrue(satellite.altitude > 380 && satellite.altitude < 450);
        assertTrue(Math.abs(satellite.latitude) <= 51.7);

        // Straight below the station it is at the zenith; on the far side of the Earth it is down.
        GroundStation below = new GroundStation(satellite.latitude, satellite.longitude, 0, 0);
        satellite.computeLookAngles(below, jd);
        assertEquals(90.0, satellite.elevation, 0.5);
        assertEquals(satellite.altitude, satellite.range, 1.0);
        GroundStation antipode = new GroundStation(-satellite.latitude, satellite.longitude + 180, 0, 0);
        satellite.computeLookAngles(antipode, jd);
        assertTrue(satellite.elevation < -80);
        assertFalse(satellite.visible);

        // Over one orbit the station is in the Earth's shadow for about a third of the time, and
        // it can only be seen while lit, above the horizon and with the observer's sky dark.
        int eclipsed = 0;
        for (int minute = 0; minute < 93; minute++) {
            double t = jd + minute / 1440.0;
            satellite.update(t, sun.compute(t));
            GroundStation station = new GroundStation(satellite.latitude, satellite.longitude, 0, 0);
            satellite.computeLookAngles(station, t);
            if (satellite.eclipsed) {
                eclipsed++;
                assertFalse(satellite.visible);
            }
            if (satellite.visible) {
                assertTrue(station.isBelowHorizon());
            }
        }
        assertTrue("eclipsed " + eclipsed, eclipsed > 25 && eclipsed < 42);
    }

    /** Other tests in this JVM get the device's clock back. */
    @After
    public void tearDown() {
        ServerClock.getInstance().setServerTime(System.currentTimeMillis());
    }

    private static List<PassTimes> passesOver(double latitude, double longitude) {
        ServerClock.getInstance().setServerTime(Instant.parse("2026-11-11T12:00:00Z").toEpochMilli());
        PassPredictor predictor = new PassPredictor(ISS, new GroundStation(latitude, longitude, 35, 0));
        final List<PassTimes> passes = new ArrayList<>();
        predictor.findPasses(20, new PassPredictor.PassListener() {
            @Override
            public void onPassFound(PassTimes passTimes) {
                passes.add(passTimes);
            }

            @Override
            public void onSearchDone() {
            }
        });
        assertTrue(predictor.done);
        return passes;
    }

    @Test
    public void passSearchFollowsTheEventOrder() {
        List<PassTimes> passes = passesOver(48.85, 2.35);
        assertEquals(20, passes.size());
        long offset = ServerClock.getInstance().offset;
        long previousSet = 0;
        for (PassTimes pass : passes) {
            long rise = pass.aTime.getTimeInMillis(), visibleStart = pass.bTime.getTimeInMillis(), set = pass.cTime.getTimeInMillis(),
                    visibleEnd = pass.dTime.getTimeInMillis(), highest = pass.eTime.getTimeInMillis();
            assertTrue(previousSet < rise);
            assertTrue(rise <= visibleStart && visibleStart <= visibleEnd && visibleEnd <= set);
            assertTrue(rise < highest && highest < set);
            // Rise and set are where the station crosses the horizon; the culmination is the top.
            assertEquals(0, pass.firstEvent.elevation, 0.5);
            assertEquals(0, pass.thirdEvent.elevation, 0.5);
            assertTrue(pass.fifthEvent.elevation >= pass.secondEvent.elevation && pass.fifthEvent.elevation >= pass.fourthEvent.elevation);
            // The calendars are the events' instants on the device's clock.
            assertEquals(pass.secondEvent.stateVector.getMillis() + offset, visibleStart);
            assertEquals(pass.fourthEvent.stateVector.getMillis() + offset, visibleEnd);
            previousSet = set;
        }
        // The first pass, in the evening twilight, is seen from its rise until the station enters the Earth's shadow.
        assertEquals(Instant.parse("2026-11-11T17:30:43Z").toEpochMilli(), passes.get(0).secondEvent.stateVector.getMillis(), 1000);
        assertTrue(passes.get(0).secondEvent.visible && passes.get(0).fourthEvent.visible);
        // Far north of the orbit the station never rises: the search ends, done, with nothing.
        assertTrue(passesOver(85, 0).isEmpty());
    }

    @Test
    public void passTimesKeepEachEventOnItsOwnDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            Satellite satellite = new Satellite(ISS);
            satellite.stateVector = new DateTime();
            PassTimes pass = new PassTimes();
            // Rise before local midnight, the rest of the pass after it.
            int[][] times = {{2, 23, 58}, {3, 0, 1}, {3, 0, 6}, {3, 0, 4}, {3, 0, 2}};
            Satellite[] events = new Satellite[5];
            for (int i = 0; i < 5; i++) {
                events[i] = (Satellite) satellite.clone();
                events[i].stateVector = new DateTime(2026, 2, times[i][0], times[i][1], times[i][2], 0, 0);
                events[i].direction = "N ";
            }
            pass.firstEvent = events[0];
            pass.secondEvent = events[1];
            pass.thirdEvent = events[2];
            pass.fourthEvent = events[3];
            pass.fifthEvent = events[4];
            long offset = ServerClock.getInstance().offset;
            pass.build();
            assertEquals(events[1].stateVector.getMillis() + offset, pass.bTime.getTimeInMillis());
            assertEquals(events[3].stateVector.getMillis() + offset, pass.dTime.getTimeInMillis());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The radar's smoothing takes each component's rate from that component's own change. */
    @Test
    public void radarSmoothingRatesEachComponentAlone() {
        float[] smoothed = LowPassFilter.lowPass(new float[]{0.01f, 1f}, new float[]{0f, 0f});
        assertEquals(0.015f * 0.01f, smoothed[0], 1e-7f);
        assertEquals(0.055f, smoothed[1], 1e-6f);
    }
}
