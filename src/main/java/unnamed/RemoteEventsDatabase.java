/*
 * Reads the remote-events node from Firebase Realtime Database once and hands it, mapped to
 * RemoteEventsValue, to the listener. The listener is read when the callback arrives, so it must
 * be set before data comes back; a cancelled read is passed on as null.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.RemoteEventsValue;

public final class RemoteEventsDatabase {

    public RemoteEventsDatabase(){}

    private FirebaseDatabase database;
    private DatabaseReference reference;
    private String path = "remote-events";

    /**
     * Read inside each callback; when null, results are dropped.
     */
    public RemoteEventsListener listener;

    public final void start(){
        database = FirebaseDatabase.getInstance();
        reference = database.getReference(path);
        // A single-value listener fires once with the current data and is then removed, so later
        // changes are not delivered.
        reference.addListenerForSingleValueEvent(valueListener);
    }

    private ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public final void onDataChange(DataSnapshot dataSnapshot) {
            try{
                // Mapping failures are only logged, and the listener is not called in that case; a
                // missing node maps to null.
                RemoteEventsValue value = dataSnapshot.getValue(RemoteEventsValue.class);
                if (listener != null){
                    listener.onValue(value);
                }
            }
            catch (Exception e){
                Logger.log("RemoteEventsDatabase", "Error retrieving value");
            }
        }

        @Override
        public final void onCancelled(DatabaseError error) {
            // Failed to read value
            try{
                Log.w("RemoteEventsDatabase", "Failed to read value.", error.toException());
                if (listener != null){
                    // Null tells the listener the read failed, the same value an absent node
                    // yields.
                    listener.onValue(null);
                }
            }
            catch (Exception e){}
        }
    };

    public interface RemoteEventsListener{
        void onValue(RemoteEventsValue remoteEventsValue);
    }

}
