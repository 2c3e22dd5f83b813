/*
 * Reads the "people-in-space-data" node once, up to 100 entries ordered by launchDate, and hands
 * them as PeopleInSpaceData objects to OnPeopleLoadedListener. startListening sets up the
 * reference and query and attaches valueListener for one read; later changes are not delivered.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.PeopleInSpaceData;

import java.util.ArrayList;
import java.util.List;

public final class PeopleInSpaceDatabase {

    private FirebaseDatabase database;

    public OnPeopleLoadedListener listener;

    private DatabaseReference reference;

    private String path;

    private Query query;

    /**
     * Static and set in the constructor, so it is null until an instance exists.
     */
    static String TAG;

    public PeopleInSpaceDatabase() {
        TAG = getClass().getSimpleName();
        path = "people-in-space-data";
    }

    private ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public final void onDataChange(DataSnapshot dataSnapshot) {
            try {
                List<PeopleInSpaceData> peopleInSpace = new ArrayList<>();

                // Children come back in query order, so the list keeps the launchDate order.
                for(DataSnapshot peopleSnapshot : dataSnapshot.getChildren()) {
                    peopleInSpace.add(peopleSnapshot.getValue(PeopleInSpaceData.class));
                }

                if(listener != null) {
                    listener.onPeopleLoaded(peopleInSpace);
                }
            }
            catch (Exception e) {
                // Any child that fails to map drops the whole list, and the listener is not
                // called.
                Logger.log(TAG, "Error retrieving value");
            }
        }

        @Override
        public final void onCancelled(DatabaseError databaseError) {
            // Failed to read value
            Log.w(TAG, "Failed to read value.", databaseError.toException());
        }
    };

    public final void startListening() {

        database = FirebaseDatabase.getInstance();
        reference = database.getReference(path);
        // Keeps the local cache of this node updated with no listener attached, so the single read
        // can be answered from the cache when offline.
        reference.keepSynced(true);

        query = database.getReference(path).limitToLast(100).orderByChild("launchDate");
        query.addListenerForSingleValueEvent(valueListener);
    }

    public interface OnPeopleLoadedListener {
        void onPeopleLoaded(List<PeopleInSpaceData> people);
    }

}
