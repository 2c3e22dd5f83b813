/*
 * States a video stream can report, from live through recorded to no status.
 */
package unnamed;

public enum StreamStatus {
    LIVE,
    NIGHT,
    NO_SIGNAL,
    RECORDED,
    NO_STATUS;
}
