/*
 * Holds a Firebase value listener that decodes a snapshot into WhatsNewValue and passes it to
 * listener. When the read is cancelled, it passes null instead. Attaching the listener is left to
 * callers: database and reference are public and never assigned in this class, and path names the
 * "whats-new-feature" node.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.WhatsNewValue;

public final class WhatsNewDatabase {
    public FirebaseDatabase database;
    public DatabaseReference reference;
    public String path = "whats-new-feature";
    public WhatsNewListener listener;

    public interface WhatsNewListener {
        void onValue(WhatsNewValue whatsNewValue);
    }

    /**
     * Public so that a caller can register it on a reference.
     */
    public ValueEventListener valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            try {
                WhatsNewValue newValue = snapshot.getValue(WhatsNewValue.class);
                if (listener != null) {
                    listener.onValue(newValue);
                }
            } catch (Exception e) {
                // A decode failure is logged, and the listener is not called for that snapshot.
                Logger.log("WhatsNewDatabase", "Error retrieving value");
            }
        }

        @Override
        public void onCancelled(DatabaseError error) {
            try {
                Log.w("WhatsNewDatabase", "Failed to read value.", error.toException());
                if (listener != null) {
                    // null tells the listener that the read failed; any exception the listener
                    // throws is swallowed.
                    listener.onValue(null);
                }
            } catch(Exception ex){
                // Ignored
            }
        }
    };
}
