/*
 * Keeps a live copy of the chat admins: attach subscribes to the node at path, each change
 * rebuilds the list from that node's children, stores it in admins and hands it to the listener,
 * and detach unsubscribes. path is read only in attach, so a different node must be set before
 * that call.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.AdminListValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the list of chat admins (one e-mail per child under "adminList").
 */
public final class AdminListDatabase {

    public interface AdminListListener {
        void onAdminsLoaded(List<AdminListValue> admins);
    }

    public FirebaseDatabase database;
    public DatabaseReference reference;
    public AdminListListener listener;
    public List<AdminListValue> admins;
    public String path;
    /**
     * Whether valueListener is registered, so a second attach doesn't register it twice.
     */
    private boolean attached;

    private ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public final void onDataChange(DataSnapshot dataSnapshot) {
            try {
                List<AdminListValue> loaded = new ArrayList<>();
                for (DataSnapshot snap : dataSnapshot.getChildren()) {
                    // A child that can't be mapped throws, the catch drops the whole update and
                    // admins keeps its previous list.
                    loaded.add(snap.getValue(AdminListValue.class));
                }
                // The list is replaced as a whole, not filled in place, so a list already handed
                // out doesn't change under its holder.
                admins = loaded;
                if (listener != null) {
                    listener.onAdminsLoaded(admins);
                }
            } catch (Exception e) {
                Logger.log("AdminListDatabase", "Error retrieving value");
            }
        }

        @Override
        public final void onCancelled(DatabaseError databaseError) {
            Log.w("AdminListDatabase", "Failed to read value.", databaseError.toException());
        }
    };

    public AdminListDatabase() {
        path = "adminList";
    }

    public final void attach() {
        // The old registration is removed first, since path may now point the new reference
        // elsewhere.
        if (attached) {
            reference.removeEventListener(valueListener);
        }
        database = FirebaseDatabase.getInstance();
        reference = database.getReference(path);
        reference.addValueEventListener(valueListener);
        attached = true;
    }

    public final void detach() {
        // reference is null when attach never ran.
        if (reference != null) {
            reference.removeEventListener(valueListener);
        }
        attached = false;
    }
}
