/*
 * Reads one RateChannelValue from Firebase and passes its list of Boolean channel flags to
 * OnChannelsLoadedListener. The database, reference and attachment of valueListener are set
 * outside this class; the constructor only sets the default path.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.RateChannelValue;

import java.util.List;

public final class RateChannelDatabase {
    public FirebaseDatabase database;
    public DatabaseReference reference;
    public OnChannelsLoadedListener listener;
    public String path;

    public ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public final void onDataChange(DataSnapshot dataSnapshot) {
            try {
                // A missing node or missing channels throws inside the try, so the listener is
                // simply not called.
                RateChannelValue value = dataSnapshot.getValue(RateChannelValue.class);

                if(listener != null) {
                    listener.onChannelsLoaded(value.getChannels());
                }
            }
            catch (Exception e) {
                Logger.log("RateChannelDatabase", "Error retrieving value");
            }
        }

        @Override
        public final void onCancelled(DatabaseError databaseError) {
            // Failed to read value
            Log.w("RateChannelDatabase", "Failed to read value.", databaseError.toException());
        }
    };

    public interface OnChannelsLoadedListener {
        void onChannelsLoaded(List<Boolean> channels);
    }

    public RateChannelDatabase() { path = "rate-channel"; }
}
