/*
 * A checked exception that holds only an optional message.
 */
package com.google.android.gms.ads.internal.js.function;

import unnamed.KeepClass;

@KeepClass
public final class zza extends Exception {
    public zza() {
    }

    public zza(String message) {
        super(message);
    }
}
