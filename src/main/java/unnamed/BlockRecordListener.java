/*
 * Marks a block record as added by the current user while keeping the added-by-another flag of the
 * stored copy. When the value event fires, that flag comes from the snapshot's record, or is false
 * when the record or flag is absent. The held record then gets added-by-me set to true and is
 * written back under its key through updateChildren on the held reference.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.MyBlockValue;

import java.util.HashMap;
import java.util.Map;

public final class BlockRecordListener implements ValueEventListener
{
    final MyBlockRepository owner;
    final MyBlockValue recordValue;
    final String recordKey;
    final DatabaseReference recordRef;

    public BlockRecordListener(MyBlockRepository owner, MyBlockValue blockRecord, String key, DatabaseReference ref)
    {
        this.owner = owner;
        this.recordValue = blockRecord;
        this.recordKey = key;
        this.recordRef = ref;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot)
    {
        Map<String, Object> update = new HashMap<>();
        MyBlockValue record = dataSnapshot.getValue(MyBlockValue.class);

        if (record != null && record.isAddedByAnother() != null)
        {
            recordValue.setAddedByAnother(record.isAddedByAnother());
        }
        else
        {
            recordValue.setAddedByAnother(false);
        }
        // Set after the merge, so the written record has this flag true whatever the stored copy
        // said.
        recordValue.setAddedyMe(true);
        // A single-entry map keyed by recordKey makes updateChildren replace only that child under
        // recordRef, leaving its siblings untouched.
        update.put(recordKey, recordValue);
        recordRef.updateChildren(update);
    }

    @Override
    public void onCancelled(DatabaseError databaseError)
    {

    }
}
