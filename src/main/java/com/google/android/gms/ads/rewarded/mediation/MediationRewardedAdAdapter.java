/*
 * The contract for a rewarded-ad mediation adapter. It reports its version, requests an ad using a
 * configuration, parameters, extras and a callback, and shows the ad. The activity passed to
 * showRewardedAd may be null.
 */
package com.google.android.gms.ads.rewarded.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import javax.annotation.Nullable;

import unnamed.MediationAdapterBase;
import unnamed.RewardedAdCallback;
import unnamed.RewardedAdConfiguration;

public interface MediationRewardedAdAdapter extends MediationAdapterBase {
  String getAdapterVersion();

  void requestRewardedAd(Context context, RewardedAdConfiguration configuration, Bundle parameters, RewardedAdCallback callback, Bundle extras);

  void showRewardedAd(@Nullable Activity activity);
}
