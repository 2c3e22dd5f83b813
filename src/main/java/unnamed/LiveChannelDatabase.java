/*
 * Holds public Firebase Realtime Database fields, a path and a value listener. The listener maps
 * each snapshot to a LiveChannelValue and passes its list of channel flags to ChannelListener.
 * Callers set the database fields and attach valueListener themselves.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.LiveChannelValue;

import java.util.List;

public final class LiveChannelDatabase {

    public ChannelListener listener;
    public FirebaseDatabase database;
    public DatabaseReference reference;
    public String path = "live-channel";


    public ValueEventListener valueListener = new ValueEventListener() {

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            // This method is called once with the initial value and again
            // whenever data at this location is updated.

            try {
                // A snapshot that does not map to LiveChannelValue, or yields no value, ends in
                // the catch. It is only logged, so the listener is not called for that change.
                LiveChannelValue value = snapshot.getValue(LiveChannelValue.class);
                if (listener != null) listener.onChannelsLoaded(value.getChannels());

            } catch (Exception e){
                Logger.log("LiveChannelDatabase", "Error retrieving value");
            }
        }

        @Override
        public void onCancelled(DatabaseError error) {
            // Failed to read value
            Log.w("LiveChannelDatabase", "Failed to read value.", error.toException());
        }
    };

    public interface ChannelListener {
        void onChannelsLoaded(List<Boolean> channels);
    }

}
