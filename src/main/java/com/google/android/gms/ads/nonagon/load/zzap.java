/*
 * A load exception with no members of its own, so its code is 0.
 */
package com.google.android.gms.ads.nonagon.load;

public class zzap extends zza {
}
