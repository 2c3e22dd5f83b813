// Stand-in for ExoPlayer's playback exception (obfuscated apg).
package unnamed;

public class apg extends Exception {

    public apg(String message, Throwable cause) {
        super(message, cause);
    }
}
