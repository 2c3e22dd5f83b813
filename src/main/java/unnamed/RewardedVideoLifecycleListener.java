/*
 * Destroys the given rewarded ad when run; the context passed in is not used.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

/** Destroys the rewarded ad. */
public final class RewardedVideoLifecycleListener implements ContextTask {

  private final RewardedAdInterface rewardedAd;

  public RewardedVideoLifecycleListener(RewardedAdInterface rewardedAd) {
    this.rewardedAd = rewardedAd;
  }

  @Override
  public final void run(Context context) {
    try {
      // A RemoteException from destroy is logged as a warning and not rethrown, so the caller
      // continues.
      rewardedAd.destroy();
    } catch (RemoteException e) {
      AdLog.warn("Nonagon: Can't invoke onDestroy for rewarded video.", e);
    }
  }
}
