// Stand-in for the Google Mobile Ads ad listener under its named form (AdListener), as the native-ad failure listener extends it.
package unnamed;

public abstract class AdStateListener {

    /** Ad failed to load with an error code. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
