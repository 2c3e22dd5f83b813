package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * The pass search over one observer: states of the station seen from the ground, the passes
 * ahead (rise, start and end of the visible part, set, culmination) and the track of a pass
 * for the radar.
 */
public final class PassPredictor implements Serializable {

    /** Receives each pass as it is found, then the end of the search. */
    public interface PassListener {
        void onPassFound(PassTimes passTimes);

        void onSearchDone();
    }

    /** How far ahead the search looks for passes, in days. */
    static final int SEARCH_DAYS = 10;
    /** Coarse search step, in seconds. */
    static final int STEP_SECONDS = 30;

    public GroundStation observationPoint;
    /** True once a search ran to its end without being stopped. */
    public volatile boolean done;
    private final Satellite satellite;
    private final SunPosition2 sun = new SunPosition2();
    private volatile boolean stopped;

    PassPredictor(TwoLineElements tle, GroundStation observationPoint) {
        this.satellite = new Satellite(tle);
        this.observationPoint = observationPoint;
    }

    /** Position, sunlight and ground track point at a Julian date (no look angles). */
    final synchronized Satellite getLocationAt(double julianDate) {
        satellite.update(julianDate, sun.compute(julianDate));
        return satellite;
    }

    /** The station as seen by the observer at a Julian date, as a state of its own. */
    public final synchronized Satellite getStateAt(double julianDate) {
        satellite.update(julianDate, sun.compute(julianDate));
        satellite.computeLookAngles(observationPoint, julianDate);
        try {
            return (Satellite) satellite.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    private Satellite stateAtMillis(long millis) {
        return getStateAt(new TimeConverter().convert(observationPoint.timeReference, millis));
    }

    /**
     * The track seen by the observer, one point a second from start to end (device-clock ms, as
     * the pass calendars hold them; each point is stamped with its server time like the live dot):
     * latitude = elevation, longitude = azimuth (degrees), sunlit = not in the Earth's shadow.
     */
    public final ArrayList getPassesBetween(long startMillis, long endMillis) {
        ArrayList<TrackPoint> points = new ArrayList<>();
        long offset = ServerClock.getInstance().offset;
        for (long t = startMillis - offset; t <= endMillis - offset; t += 1000) {
            Satellite state = stateAtMillis(t);
            points.add(new TrackPoint((float) state.elevation, (float) state.azimuth, (float) observationPoint.altitude, t,
                    state.longitude, state.latitude, state.visible, !state.eclipsed));
        }
        return points;
    }

    /** Stops a running search; it then ends without being done. */
    final void stop() {
        stopped = true;
    }

    /**
     * Finds the next passes from the current server time (a pass already under way is
     * included), at most count of them within SEARCH_DAYS, handing each to the listener on the
     * calling thread, then calls onSearchDone.
     */
    final void findPasses(int count, PassListener listener) {
        done = false;
        stopped = false;
        long now = ServerClock.getInstance().getServerCalendar().getTimeInMillis();
        // Whole seconds, as the pass texts give the times.
        long t = now / 1000 * 1000 - 20 * 60 * 1000L;
        long end = now + SEARCH_DAYS * 86400000L;
        // Skip a pass that was already up 20 minutes ago: it has ended by now.
        while (t < end && !stopped && stateAtMillis(t).elevation >= 0) {
            t += STEP_SECONDS * 1000L;
        }
        int found = 0;
        while (found < count && t < end && !stopped) {
            long next = t + STEP_SECONDS * 1000L;
            if (stateAtMillis(next).elevation >= 0) {
                long rise = crossing(t, next);
                long set = next;
                while (stateAtMillis(set).elevation >= 0) {
                    set += STEP_SECONDS * 1000L;
                }
                set = crossing(set, set - STEP_SECONDS * 1000L);
                PassTimes passTimes = describe(rise, set);
                if (listener != null && !stopped) {
                    listener.onPassFound(passTimes);
                }
                found++;
                t = set + 1000L;
            } else {
                t = next;
            }
        }
        done = !stopped;
        if (listener != null) {
            listener.onSearchDone();
        }
    }

    /**
     * The first whole second, going from below to above the horizon, at which the elevation is
     * at least 0 (below is the side at which it is negative).
     */
    private long crossing(long below, long above) {
        while (Math.abs(above - below) > 1000) {
            long middle = below + (above - below) / 2 / 1000 * 1000;
            if (stateAtMillis(middle).elevation >= 0) {
                above = middle;
            } else {
                below = middle;
            }
        }
        return above;
    }

    /** The five events of the pass between rise and set, with texts and calendars built. */
    private PassTimes describe(long rise, long set) {
        PassTimes passTimes = new PassTimes();
        passTimes.firstEvent = stateAtMillis(rise);
        passTimes.thirdEvent = stateAtMillis(set);
        for (long t = rise; t <= set; t += 1000) {
            Satellite state = stateAtMillis(t);
            if (passTimes.fifthEvent == null || state.elevation > passTimes.fifthEvent.elevation) {
                passTimes.fifthEvent = state;
            }
            if (state.visible) {
                if (passTimes.secondEvent == null) {
                    passTimes.secondEvent = state;
                }
                passTimes.fourthEvent = state;
            }
        }
        // A pass never seen lit against a dark sky: its "visible part" is the whole pass.
        if (passTimes.secondEvent == null) {
            passTimes.secondEvent = stateAtMillis(rise);
            passTimes.fourthEvent = stateAtMillis(set);
        }
        passTimes.altitude = TimeZone.getDefault().getOffset(rise) / 3600000.0;
        return passTimes.build();
    }
}
