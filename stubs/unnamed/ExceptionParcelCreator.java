// Stand-in for the Google Play services parcel creator of ExceptionParcel: reads back what ParcelWriter wrote (fields 1 and 2).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.util.ExceptionParcel;

public final class ExceptionParcelCreator implements Parcelable.Creator<ExceptionParcel> {

    @Override
    public ExceptionParcel createFromParcel(Parcel parcel) {
        // This stub reads the object header without checking its id, unlike the Play services
        // SafeParcelReader, which throws when the header is not an object header.
        int end = parcel.dataPosition() + fieldSize(parcel, parcel.readInt());
        String message = null;
        int code = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int size = fieldSize(parcel, header);
            int next = parcel.dataPosition() + size;
            switch (header & 0xFFFF) {
                case 1:
                    message = parcel.readString();
                    break;
                case 2:
                    code = parcel.readInt();
                    break;
                default:
                    break;
            }
            parcel.setDataPosition(next);
        }
        parcel.setDataPosition(end);
        return new ExceptionParcel(message, code);
    }

    private static int fieldSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : (header >>> 16);
    }

    @Override
    public ExceptionParcel[] newArray(int size) {
        return new ExceptionParcel[size];
    }
}
