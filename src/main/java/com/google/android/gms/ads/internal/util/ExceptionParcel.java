/*
 * Packs an error message and an integer error code into a Parcel, with CREATOR used to read it
 * back. A null message is stored as an empty string, so the field a is never null. The nested
 * ParceledException carries the same pair as a throwable.
 */
package com.google.android.gms.ads.internal.util;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ExceptionParcelCreator;
import unnamed.KeepClass;
import unnamed.ParcelWriter;
import unnamed.SafeParcelableBase;

@KeepClass
public final class ExceptionParcel extends SafeParcelableBase {
    public static final Parcelable.Creator<ExceptionParcel> CREATOR = new ExceptionParcelCreator();
    public final int b;
    public final String a;

    public static class ParceledException extends Exception {
        public final int a;

        public ParceledException(String message, int errorCode) {
            super(message);
            this.a = errorCode;
        }
    }

    /**
     * Uses the throwable's message, so a throwable without a message yields an empty string.
     */
    public static ExceptionParcel a(Throwable throwable, int errorCode) {
        return new ExceptionParcel(throwable.getMessage(), errorCode);
    }

    public ExceptionParcel(String message, int errorCode) {
        if (message == null) {
            message = "";
        }
        this.a = message;
        this.b = errorCode;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by beginObject must be passed to endObject; fields 1 (message) and
        // 2 (code) are written between the two calls.
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.a);
        ParcelWriter.writeInt(parcel, 2, this.b);
        ParcelWriter.endObject(parcel, headerPosition);
    }
}
