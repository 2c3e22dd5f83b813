/*
 * An exception that carries an integer error code, which is 0 unless the message-and-code
 * constructor is used. The static helper reads the code from this type, its subclasses, or
 * ExceptionParcel.ParceledException.
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.ads.internal.util.ExceptionParcel;

public class zza extends Exception {
    public final int a;

    // Returns the error code carried by the throwable, or 0 if it carries none.
    public static int a(Throwable throwable) {
        // Subclasses such as zzbr also match here and return their own code.
        if (throwable instanceof zza) {
            return ((zza) throwable).a;
        }
        return throwable instanceof ExceptionParcel.ParceledException ? ((ExceptionParcel.ParceledException) throwable).a : 0;
    }

    public zza() {
        this.a = 0;
    }

    public zza(String message, Throwable cause) {
        super(message, cause);
        this.a = 0;
    }

    public zza(String message, int errorCode) {
        super(message);
        this.a = errorCode;
    }
}
