// Stand-in for the Google Mobile Ads ad request and its builder; it carries nothing, since no ad is ever requested from a server.
package unnamed;

public final class AdRequest {

    /** The no-fill error code that a load of this stand-in always reports. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class AdRequestBuilder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
