/*
 * Listens to one node under basePath in the Firebase Realtime Database. On each change, the node's
 * children are converted to ReportAbuseValue objects and handed to the callback as one list.
 * startListening attaches the shared valueListener once, guarded by the listening flag, and
 * stopListening detaches it. clearReports deletes the whole basePath subtree.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.ReportAbuseValue;

import java.util.ArrayList;
import java.util.List;

public final class ReportAbuseRepository {
    public FirebaseDatabase database;
    public ReportsCallback listener;
    private boolean listening;
    private DatabaseReference reference;
    private ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public final void onDataChange(DataSnapshot dataSnapshot) {
            try {
                List<ReportAbuseValue> newItemList = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // One child that cannot be mapped throws, and the whole list is dropped with
                    // only a log line.
                    newItemList.add(postSnapshot.getValue(ReportAbuseValue.class));
                }
                if (ReportAbuseRepository.this.listener != null) {
                    ReportAbuseRepository.this.listener.onReportsLoaded(newItemList);
                }
            } catch (Exception ex) {
                Logger.log("ReportAbuse", "Error retrieving value");
            }
        }

        @Override
        public final void onCancelled(DatabaseError databaseError) {
            Log.w("ReportAbuse", "Failed to read value.", databaseError.toException());
        }
    };
    public String basePath = "report-abuse";

    public final void startListening(String key) {
        // A second call, even with a different key, is ignored until stopListening runs.
        if (this.listening) {
            return;
        }
        this.database = FirebaseDatabase.getInstance();
        // Firebase keys may not contain '.', so each '.' becomes ','. For example, key "user.name"
        // maps to "report-abuse/user,name".
        this.reference = this.database.getReference(this.basePath + "/" + key.replace(".", ","));
        this.reference.addValueEventListener(this.valueListener);
        this.listening = true;
    }

    public final void stopListening() {
        if (this.reference != null) {
            this.reference.removeEventListener(this.valueListener);
            // The flag is reset only after a reference exists, that is, after startListening has
            // run.
            this.listening = false;
        }
    }

    public final void clearReports() {
        this.database = FirebaseDatabase.getInstance();
        // Removes the reports stored under every key, not only the one being listened to.
        this.database.getReference(this.basePath).removeValue();
    }

    public interface ReportsCallback {
        void onReportsLoaded(List<ReportAbuseValue> list);
    }
}
