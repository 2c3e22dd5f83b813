/*
 * Marks a block record as added by another user while keeping the added-by-me flag of the stored
 * copy. When the value event fires, that flag comes from the snapshot's record, or is false when
 * the record or flag is absent; added-by-another is then set to true and the record is written
 * back under its key through updateChildren.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.MyBlockValue;

import java.util.HashMap;
import java.util.Map;

public final class ReverseBlockRecordListener implements ValueEventListener
{
    final MyBlockRepository owner;
    final MyBlockValue recordValue;
    final String recordKey;
    final DatabaseReference recordRef;

    public ReverseBlockRecordListener(MyBlockRepository owner, MyBlockValue blockRecord, String key, DatabaseReference ref)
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

        if (record != null && record.isAddedyMe() != null)
        {
            recordValue.setAddedyMe(record.isAddedyMe());
        }
        else
        {
            recordValue.setAddedyMe(false);
        }
        // Set after the copy, so the written record has this flag true whatever the stored copy
        // said.
        recordValue.setAddedByAnother(true);
        // A single-entry map keyed by recordKey makes updateChildren replace only that child,
        // leaving sibling entries untouched.
        update.put(recordKey, recordValue);
        recordRef.updateChildren(update);
    }

    @Override
    public void onCancelled(DatabaseError databaseError)
    {

    }
}
