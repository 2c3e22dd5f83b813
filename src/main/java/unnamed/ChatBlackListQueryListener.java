/*
 * Deletes every child the query returned, one at a time by key, from ChatBlackListDatabase's
 * reference; an empty result does nothing and a failed read is ignored.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class ChatBlackListQueryListener implements ValueEventListener {

    final ChatBlackListDatabase database;

    public ChatBlackListQueryListener(ChatBlackListDatabase database) {
        this.database = database;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.getValue() != null) {
            for(DataSnapshot d : dataSnapshot.getChildren()) {
               // The key is removed under database.reference, not under the query's own location.
               database.reference.child(d.getKey()).removeValue();
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
