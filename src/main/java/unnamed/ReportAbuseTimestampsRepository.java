/*
 * Reads and writes per-user timestamp records under basePath in the Firebase Realtime Database.
 * saveTimestamps replaces a uid's node. valueListener converts a snapshot to
 * ReportAbuseUserTimestampsValue and passes it to callback. The class itself never attaches
 * valueListener; it is public so it can be registered on a reference.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.ReportAbuseUserTimestampsValue;

public final class ReportAbuseTimestampsRepository {
    public FirebaseDatabase database;
    public DatabaseReference reference;
    public TimestampsCallback callback;
    public boolean pending;
    public ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public final void onDataChange(DataSnapshot dataSnapshot) {
            try {
                // A node with no data makes getValue return null, and that null is still passed to
                // the callback.
                ReportAbuseUserTimestampsValue reportAbuseUserTimestampsValue = dataSnapshot.getValue(ReportAbuseUserTimestampsValue.class);
                if (ReportAbuseTimestampsRepository.this.callback != null) {
                    ReportAbuseTimestampsRepository.this.callback.onTimestampsLoaded(reportAbuseUserTimestampsValue);
                }
            } catch (Exception ex) {
                Logger.log("ReportAbuseAllowed", "Error retrieving value");
            }
        }

        @Override
        public final void onCancelled(DatabaseError databaseError) {
            Log.w("ReportAbuseAllowed", "Failed to read value.", databaseError.toException());
        }
    };
    public String basePath = "report-abuse-timestamps";

    public final void saveTimestamps(String uid, ReportAbuseUserTimestampsValue timestamps) {
        this.database = FirebaseDatabase.getInstance();
        // '.' becomes ',' because Firebase keys cannot contain it. setValue replaces everything
        // stored at that uid.
        this.database.getReference(this.basePath + "/" + uid.replace(".", ",")).setValue(timestamps);
    }

    public interface TimestampsCallback {
        void onTimestampsLoaded(ReportAbuseUserTimestampsValue reportAbuseUserTimestampsValue);
    }
}
