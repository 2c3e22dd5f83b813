/*
 * Wraps a degree angle into [0, 360) by adding or subtracting 360 repeatedly, then returns it in
 * radians.
 */
package unnamed;

final class AngleUtils {
    static double normalizeToRadians(double angleDegrees) {
        while (angleDegrees >= 360d){
            angleDegrees -= 360d;
        }
        while (angleDegrees < 0){
            angleDegrees += 360d;
        }

        return angleDegrees * 0.017453292519943295;
    }

}
