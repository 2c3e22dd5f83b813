/*
 * A load exception that passes a message and error code to its parent.
 */
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.nonagon.load.zza;

public class zzbr extends zza {
    public zzbr(String message, int errorCode) {
        super(message, errorCode);
    }
}
