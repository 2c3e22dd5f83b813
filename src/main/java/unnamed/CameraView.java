/*
 * Camera and feed choices, each tied to a fixed integer code from 0 to 7 in declaration order,
 * which getValue returns.
 */
package unnamed;

public enum CameraView {
    CAMERA_HD(0),
    CAMERA_SD(1),
    NASA_TV(2),
    NASA_TV_MEDIA(3),
    SPACEWALK(4),
    NIGHT(5),
    INSIDE_THE_ISS(6),
    EVENTUAL(7);

    private int value;

    CameraView(int v) {
        this.value = v;
    }

    public final int getValue() {
        return value;
    }
}
