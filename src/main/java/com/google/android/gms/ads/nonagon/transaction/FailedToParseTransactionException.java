/*
 * A load exception wrapping a cause; its code stays 0 because the parent's message-and-cause
 * constructor sets it so.
 */
package com.google.android.gms.ads.nonagon.transaction;

import com.google.android.gms.ads.nonagon.load.zza;

public class FailedToParseTransactionException extends zza {
    public FailedToParseTransactionException(String message, Throwable cause) {
        super(message, cause);
    }
}
