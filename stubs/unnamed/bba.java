// Stand-in for ExoPlayer's DataSource (obfuscated bba): only its factory type.
package unnamed;

public interface bba {

    /** DataSource.Factory */
    interface a {
    }
}
