/*
 * Callback set for an ad's lifecycle; errors arrive as either a numeric code or an ErrorDetails.
 */
package unnamed;

public interface AdListener2 {

	public void onLoaded();

	public void onError(int code);

	public void onError(ErrorDetails errorDetails);

	public void onClosed();

	public void onOpened();

	public void onStarted();

	public void onCompleted();

	public void onFailed();
}
