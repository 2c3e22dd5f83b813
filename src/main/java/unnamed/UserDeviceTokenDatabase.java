/*
 * Stores and watches one token record per user in Firebase Realtime Database under
 * "user-device-token/<userId>". Dots in the id become commas because Firebase keys cannot contain
 * '.'. saveToken overwrites the record. listenForToken attaches a listener that passes each
 * decoded value to listener. Read failures are only logged.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.UserDeviceTokenValue;

public final class UserDeviceTokenDatabase {

    private FirebaseDatabase database;
    private DatabaseReference reference;
    private String path = "user-device-token";
    public interface UserDeviceTokenListener {
        void onTokenReceived(UserDeviceTokenValue tokenValue);
    }
    /**
     * May be null; values read while it is null are dropped.
     */
    public UserDeviceTokenListener listener;


    /**
     * Firebase calls this once with the current value and again on each change; a missing node
     * decodes to null, which is passed on as is.
     */
    private ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            UserDeviceTokenValue tokenValue;
            try {
                tokenValue = dataSnapshot.getValue(UserDeviceTokenValue.class);
                if (listener != null) {
                    listener.onTokenReceived(tokenValue);
                }
            } catch (Exception e) {
                // A decode failure is logged, and the listener is not called for that snapshot.
                Logger.log("UserDeviceToken", "Error retrieving value");
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            Log.w("UserDeviceToken", "Failed to read value.", databaseError.toException());
        }
    };

    public void listenForToken(String userId) {
        database = FirebaseDatabase.getInstance();
        reference = database.getReference(path + "/" + userId.replace(".", ","));
        reference.addValueEventListener(valueListener);
    }

    public void saveToken(String userId, String token) {
        database = FirebaseDatabase.getInstance();
        DatabaseReference tokenRef = database.getReference(path + "/" + userId.replace(".", ","));
        UserDeviceTokenValue tokenValue = new UserDeviceTokenValue(token);
        // Replaces the whole node with the new token object.
        tokenRef.setValue(tokenValue);
    }
}
