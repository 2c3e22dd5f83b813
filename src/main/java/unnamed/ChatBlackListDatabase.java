/*
 * Mirrors the "chatBlackList" database node into the entries list and appends new entries to it.
 * startListening registers valueListener on the node with keepSynced on, and every data change
 * rebuilds entries from the node's children. stopListening detaches the listener, and
 * addToBlackList writes a new child under a generated key.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.ChatBlackListValue;

import java.util.ArrayList;
import java.util.List;

public final class ChatBlackListDatabase {

    public interface ChatBlackListCallback {

    }

    public FirebaseDatabase database;
    public DatabaseReference reference;
    public ChatBlackListCallback listener;

    private ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public final void onDataChange(DataSnapshot dataSnapshot) {
            try {
                // Cleared and refilled on every change, one element per child. An exception
                // mid-loop leaves only the children read so far.
                entries.clear();
                for (DataSnapshot snap : dataSnapshot.getChildren()) {
                    ChatBlackListValue message = snap.getValue(ChatBlackListValue.class);
                    entries.add(message);
                }
            } catch (Exception e) {
                Logger.log("BlackListDatabase", "Error retrieving value");
            }
        }

        @Override
        public final void onCancelled(DatabaseError databaseError) {
            // Failed to read value
            Log.w("BlackListDatabase", "Failed to read value.", databaseError.toException());
        }
    };

    public String path;
    public List<ChatBlackListValue> entries;

    public ChatBlackListDatabase() {
        path = "chatBlackList";
        entries = new ArrayList<>();
    }

    public final void startListening() {

        // Also reassigns reference, which stopListening later uses to detach the listener.
        database = FirebaseDatabase.getInstance();
        reference = database.getReference(path);
        reference.keepSynced(true);
        reference.addValueEventListener(valueListener);

    }

    public final void stopListening() {

        if (reference != null) {
            reference.removeEventListener(valueListener);
        }

    }

    public final void addToBlackList(Object o) {
        database = FirebaseDatabase.getInstance();
        reference = database.getReference(path);
        // push() creates a child under a generated key, so repeated calls add duplicates rather
        // than overwrite. The stored value is o.toString(), so a null o throws.
        DatabaseReference child = reference.push();
        ChatBlackListValue chatValue = new ChatBlackListValue();
        chatValue.setValue(o.toString());
        child.setValue(chatValue);
    }

}
