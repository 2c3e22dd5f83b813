/*
 * Callbacks from a mediated rewarded video ad, each naming the adapter instance that raised it,
 * except onInitialized, which gets a Bundle. Failure to load arrives either as an integer code or
 * as an ErrorDetails, matching the two onError forms of AdListener2.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;

public interface RewardedVideoListener {

	public void onInitialized(Bundle data);

	public void onAdLoaded(MediationRewardedVideoAdAdapter instance);

	public void onAdFailedToLoad(MediationRewardedVideoAdAdapter instance, int errorCode);
	public void onAdFailedToLoad(MediationRewardedVideoAdAdapter instance, ErrorDetails errorDetails);

	public void onAdOpened(MediationRewardedVideoAdAdapter instance);

	public void onVideoStarted(MediationRewardedVideoAdAdapter instance);

	public void onAdClosed(MediationRewardedVideoAdAdapter instance);

	public void onRewarded(MediationRewardedVideoAdAdapter instance);

	public void onAdLeftApplication(MediationRewardedVideoAdAdapter instance);

	public void onVideoCompleted(MediationRewardedVideoAdAdapter instance);

	public void onAdClicked(MediationRewardedVideoAdAdapter instance);
}
