/*
 * Video quality choices, each with the label getValue returns, from "auto" down to "144p".
 */
package unnamed;

public enum VideoResolution {

    RESOLUTION_AUTO("auto"),
    RESOLUTION_1080p("1080p"),
    RESOLUTION_720p("720p"),
    RESOLUTION_480p("480p"),
    RESOLUTION_360p("360p"),
    RESOLUTION_240p("240p"),
    RESOLUTION_144p("144p");

    private String value;

    public String getValue() {
        return value;
    }

    VideoResolution(String v) {
        this.value = v;
    }

}
