/*
 * Turns the remote service's callback into a completion of the owner's streamResult, either with a
 * stream or with an exception built from the error parcel.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.ads.internal.util.ExceptionParcel;

public final class ClientCallbackAdapter extends StreamRequestCallback.Stub {
    private final AdRequestClientBase owner;

    protected ClientCallbackAdapter(AdRequestClientBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onStream(ParcelFileDescriptor descriptor) {
       // AutoCloseInputStream closes the descriptor when the stream is closed, so whoever reads
       // the stream owns the descriptor.
       owner.streamResult.set(new ParcelFileDescriptor.AutoCloseInputStream(descriptor));
    }

    @Override
    public final void onError(ExceptionParcel parcel) {
        owner.streamResult.setException(new ExceptionParcel.ParceledException(parcel.a, parcel.b));
    }
}
