// Stand-in for the Google Play services safe-parcelable base class (AbstractSafeParcelable).
package unnamed;

import android.os.Parcelable;

public abstract class SafeParcelableBase implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
