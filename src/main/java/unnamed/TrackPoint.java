/*
 * Serializable value holder for one sample on a track: coordinates, scale, timestamp, x and y, and
 * the visible and sunlit flags, all in public mutable fields.
 */
package unnamed;

import java.io.Serializable;

public final class TrackPoint implements Serializable {

    public long timestamp;

    public float latitude;
    public float longitude;
    public float scale;
    public float velocity;
    public double x;
    public double y;
    public boolean visible;
    public boolean sunlit;
    public TrackPoint(float latitude, float longitude, float scale, long timestamp, double x, double y, boolean visible, boolean sunlit) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.scale = scale;
        this.timestamp = timestamp;
        // Velocity is not a parameter; each point starts at 7.66.
        this.velocity = 7.66F;
        this.x = x;
        this.y = y;
        this.visible = visible;
        this.sunlit = sunlit;
    }
}
