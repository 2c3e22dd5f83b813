/*
 * Exponential smoothing for sensor vectors whose step size shrinks as the reading nears the
 * smoothed value.
 */
package unnamed;

public final class LowPassFilter {

    /**
     * Updates lowPass in place, and a null lowPass returns origin itself; a gap of 0.2 uses factor
     * 0.035 and moves by 0.007.
     */
    public static float[] lowPass(float[] origin, float[] lowPass) {
        if (lowPass == null)
            return origin;

        for (int i = 0; i < origin.length; i++) {
            float lowPassFactor = 0.055f;
            if (Math.abs(origin[i] - lowPass[i]) < 0.34906584f) {
                lowPassFactor = 0.035f;
            }
            if (Math.abs(origin[i] - lowPass[i]) < 0.08726646f) {
                lowPassFactor = 0.015f;
            }
            lowPass[i] += lowPassFactor * (origin[i] - lowPass[i]);
        }
        return lowPass;
    }
}
