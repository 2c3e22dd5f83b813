/*
 * Holds a Firebase value listener that, on each data change, replaces the contents of values with
 * the single XcpValue read from the snapshot.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.XcpValue;

import java.util.ArrayList;
import java.util.List;

public final class XcpSync {

    FirebaseDatabase database;
    DatabaseReference reference;
    private ValueEventListener listener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            try {
                // Clearing first means values holds at most one entry. If reading the value throws
                // after the clear, the list is left empty and only a log line remains.
                XcpSync.this.values.clear();

                XcpSync.this.values.add(dataSnapshot.getValue(XcpValue.class));
            } catch (Exception ex) {
                Logger.log("Xcp", "Error retrieving value");
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            Log.w("Xcp", "Failed to read value.", databaseError.toException());
        }
    };
    String tag = "xcp";
    List<XcpValue> values = new ArrayList<>();
}
