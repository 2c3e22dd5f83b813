/*
 * Keeps a list of street-view records in step with the iss-street-view-data path. startListening
 * subscribes to the last 100 children, and every change delivers the whole current list to
 * listener. stopListening detaches and turns off local syncing. startListening calls stopListening
 * first, so repeated starts leave a single subscription.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.IssStreetViewData;

import java.util.ArrayList;
import java.util.List;

public final class StreetViewDataLoader {

    /**
     * Static but assigned by each constructor, so it stays null until the first instance exists.
     */
    static String TAG;
    public DataListener listener;
    private FirebaseDatabase database;
    private DatabaseReference reference;
    private String path;
    private Query query;
    private ValueEventListener valueListener = new ValueEventListener() {

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            // This method is called once with the initial value and again
            // whenever data at this location is updated.

            try {
                // The list is rebuilt from scratch on every change, in the order the query returns
                // the children.
                List<IssStreetViewData> list = new ArrayList<>();
                for (DataSnapshot data : snapshot.getChildren()) {
                    // A child that fails to map throws, so the listener gets nothing for that
                    // change and only a log line is written.
                    list.add(data.getValue(IssStreetViewData.class));
                }

                if (listener != null) listener.onDataLoaded(list);

            } catch (Exception e) {
                Logger.log(TAG, "Error retrieving value");
            }
        }

        @Override
        public void onCancelled(DatabaseError error) {
            // Failed to read value
            Log.w(TAG, "Failed to read value.", error.toException());
        }
    };

    public StreetViewDataLoader() {
        TAG = getClass().getSimpleName();
        path =  "iss-street-view-data";
    }

    public void startListening() {

        stopListening();
        database = FirebaseDatabase.getInstance();
        reference = database.getReference(path);
        // keepSynced caches the whole path locally, while the query below reads only the newest
        // 100 children.
        reference.keepSynced(true);

        // listen to the last 100 children only
        query = database.getReference(path).limitToLast(100);
        query.addValueEventListener(valueListener);
    }

    /**
     * The null checks let this run before any start. database is not cleared, and the next start
     * fetches the instance again.
     */
    public void stopListening() {
        if (query != null) query.removeEventListener(valueListener);
        if (reference != null) reference.keepSynced(false);
        query = null;
        reference = null;
    }

    public interface DataListener {

        void onDataLoaded(List<IssStreetViewData> issStreetViewData);
    }

}
