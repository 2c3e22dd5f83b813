/*
 * Turns accelerometer and magnetometer events into screen-relative azimuth, pitch and roll in
 * degrees. Each event smooths its own vector. A rotation matrix is then built from the latest of
 * both vectors and remapped for the current display rotation. It is converted to angles and passed
 * to the listener, if one is set. All scratch arrays are reused across events under this object's
 * lock.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

public final class OrientationSensor implements SensorEventListener {

    /**
     * Looked up once from the default sensors; getDefaultSensor returns null on devices without
     * such a sensor.
     */
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;

    public OrientationListener listener;
    private Context context;
    private WindowManager windowManager;

    private float[] rotationMatrix = new float[9];
    private float[] remappedMatrix = new float[9];

    private float[] gravityValues = new float[3];
    private float[] geomagneticValues = new float[3];

    private float[] orientationAngles = new float[3];

    private float azimuthDeg;
    private float pitchDeg;
    private float rollDeg;

    public OrientationSensor(Context context) {
        this.context = context;
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Locking this object keeps one event's update of the shared arrays and angles from
        // interleaving with another's.
        synchronized (this) {
            int type = event.sensor.getType();
            // Only one vector changes per event; the other keeps its last smoothed value.
            if (type == Sensor.TYPE_ACCELEROMETER) {
                gravityValues = LowPassFilter.lowPass(event.values, gravityValues);
            } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagneticValues = LowPassFilter.lowPass(event.values, geomagneticValues);
            }

            // getRotationMatrix returns false when the vectors give no usable frame, as while
            // either is still all zero, so nothing is reported until both sensors have delivered
            // data.
            if (!SensorManager.getRotationMatrix(rotationMatrix, null, gravityValues, geomagneticValues)) {
                return;
            }
            // Each display rotation swaps axes so the angles follow the screen's orientation
            // rather than the device's natural one.
            int z = windowManager.getDefaultDisplay().getRotation();
            if (z == Surface.ROTATION_0) {
                SensorManager.remapCoordinateSystem(rotationMatrix,
                        SensorManager.AXIS_Z, SensorManager.AXIS_Y,
                        remappedMatrix);
            } else if (z == Surface.ROTATION_90) {
                SensorManager.remapCoordinateSystem(rotationMatrix,
                        SensorManager.AXIS_Z, SensorManager.AXIS_MINUS_X,
                        remappedMatrix);
            } else if (z == Surface.ROTATION_180) {
                SensorManager.remapCoordinateSystem(rotationMatrix,
                        SensorManager.AXIS_MINUS_Z, SensorManager.AXIS_MINUS_Y,
                        remappedMatrix);
            } else if (z == Surface.ROTATION_270) {
                SensorManager.remapCoordinateSystem(rotationMatrix,
                        SensorManager.AXIS_MINUS_Z, SensorManager.AXIS_X,
                        remappedMatrix);
            }

            SensorManager.getOrientation(remappedMatrix, orientationAngles);
            azimuthDeg = (float) Math.toDegrees(orientationAngles[0]);
            pitchDeg = (float) Math.toDegrees(orientationAngles[1]);
            rollDeg = (float) Math.toDegrees(orientationAngles[2]);

            // The callback runs inside the lock, on whatever thread delivers the sensor events.
            if (listener != null) {
                listener.onOrientationChanged(azimuthDeg, pitchDeg, rollDeg);
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    public interface OrientationListener {
        void onOrientationChanged(float azimuth, float pitch, float roll);
    }
}
