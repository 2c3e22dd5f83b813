/*
 * Holds a start and end time and an array of TwilightPoint records, with no behaviour.
 */
package unnamed;

public final class TwilightData {
    long startTime;
    long endTime;
    TwilightPoint[] points;
}
