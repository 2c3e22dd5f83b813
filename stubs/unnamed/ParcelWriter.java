// Stand-in for the Google Play services safe-parcel writer: an object header, then fields each with an id and a size.
package unnamed;

import android.os.Parcel;

public final class ParcelWriter {

    private ParcelWriter() {
    }

    /** Writes the object header with a size to be filled in by endObject; returns its position. */
    public static int beginObject(Parcel parcel, int headerId) {
        return beginField(parcel, headerId);
    }

    public static void endObject(Parcel parcel, int headerPosition) {
        endField(parcel, headerPosition);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int position = beginField(parcel, id);
        parcel.writeString(value);
        endField(parcel, position);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        parcel.writeInt((4 << 16) | id);
        parcel.writeInt(value);
    }

    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void endField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
