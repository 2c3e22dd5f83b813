/*
 * Plain holder of a time, latitude and longitude bounds, and an enabled flag.
 */
package unnamed;

public final class TwilightPoint {
    long time;
    double minLatitude;
    double maxLatitude;
    double minLongitude;
    double maxLongitude;
    boolean enabled;
}
