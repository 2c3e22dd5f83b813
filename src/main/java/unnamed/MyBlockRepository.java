/*
 * Mirrors one user's block entries from the database and clears pairs of entries between two
 * users. startListening attaches valueListener to the node under path named after the user's email
 * with dots turned into commas, limited to the first 200 children; every value event rebuilds
 * values and hands it to listener. linkUsers clears, in each user's node, the flag that side set
 * for the other, and deletes the entry once neither flag is true. The reference field set by
 * startListening is the one stopListening detaches from.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.MyBlockValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MyBlockRepository
{

    /**
     * Root node under which each user's entries sit, keyed by the comma-converted email.
     */
    public String path = "my-block";

    /**
     * One shared list: each value event clears and refills this same object and hands it to the
     * listener, so a listener that keeps it sees its contents change.
     */
    public List<MyBlockValue> values = new ArrayList<>();

    public MyBlockListener listener;

    private DatabaseReference reference;

    public FirebaseDatabase database;

    public MyBlockRepository()
    {
        database = FirebaseDatabase.getInstance();
    }

    public void startListening(String userEmail)
    {
        database = FirebaseDatabase.getInstance();
        // Realtime Database keys may not contain dots, so "x.y" becomes "x,y" under "my-block/".
        reference = database.getReference(path + "/" + userEmail.replace(".", ","));

        // Children are ordered by key by default, so only the first 200 keys are delivered.
        reference
                .limitToFirst(200)
                .addValueEventListener(valueListener);
    }

    public void stopListening()
    {
        if (reference != null)
        {
            reference.removeEventListener(valueListener);
        }
    }

    private ValueEventListener valueListener = new ValueEventListener()
    {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot)
        {
            try
            {
                // Clearing first drops entries deleted since the last event; if a child fails to
                // convert, the list stays partly filled and the listener is not called.
                values.clear();

                for (DataSnapshot snapshot : dataSnapshot.getChildren())
                {
                    MyBlockValue value = snapshot.getValue(MyBlockValue.class);
                    values.add(value);
                }

                if (listener != null)
                {
                    listener.onValuesChanged(values);
                }
            }
            catch (Exception e)
            {
                Logger.log("MyBlock", "Error retrieving value");
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError)
        {
            if (listener != null)
            {
                // The listener first sees an empty list and then onError; the values field itself
                // is left as it was.
                listener.onValuesChanged(Collections.emptyList());
                listener.onError();
            }

            Log.w("MyBlock", "Failed to read value.", databaseError.toException());
        }
    };

    public void linkUsers(String me, String anotherEmail)
    {
        // Same dot-to-comma conversion as startListening, so both keys name the same nodes it
        // reads.
        final String key = me.replace(".", ",");
        final String keyB = anotherEmail.replace(".", ",");

        database = FirebaseDatabase.getInstance();

        final DatabaseReference ref = database.getReference(path + "/" + key);
        ref
                .child(keyB)
                .addListenerForSingleValueEvent(new ValueEventListener()
                {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot)
                    {
                        Map<String, Object> update = new HashMap<>();
                        MyBlockValue record = dataSnapshot.getValue(MyBlockValue.class);

                        // A missing entry yields null and the node is left unchanged.
                        if (record != null)
                        {
                            // Example: an entry with addedyMe true and addedByAnother false gets
                            // addedyMe cleared, then becomes null, so updateChildren deletes it;
                            // with addedByAnother true it is kept with only addedyMe cleared. An
                            // entry with addedyMe null is written back unchanged.
                            if (record.isAddedyMe() != null)
                            {
                                record.setAddedyMe(false);
                                if (!Boolean.TRUE.equals(record.isAddedByAnother()))
                                {
                                    record = null;
                                }
                            }

                            update.put(keyB, record);
                            ref.updateChildren(update);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError)
                    {

                    }
                });

        // The other user's entry for me is handled the same way with the two flags' roles swapped;
        // the two reads run independently with no order between them.
        final DatabaseReference reverseRef = database.getReference(path + "/" + keyB);
        reverseRef
                .child(key)
                .addListenerForSingleValueEvent(new ValueEventListener()
                {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot)
                    {
                        Map<String, Object> update = new HashMap<>();

                        MyBlockValue record = dataSnapshot.getValue(MyBlockValue.class);

                        if (record != null)
                        {
                            if (record.isAddedByAnother() != null)
                            {
                                record.setAddedByAnother(false);
                                if (!Boolean.TRUE.equals(record.isAddedyMe()))
                                {
                                    record = null;
                                }
                            }

                            update.put(key, record);
                            reverseRef.updateChildren(update);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError)
                    {

                    }
                });
    }

    /**
     * onValuesChanged receives the shared values list after each read, or an empty list just
     * before onError when the read is cancelled.
     */
    public interface MyBlockListener
    {
        void onValuesChanged(List<MyBlockValue> values);

        void onError();
    }
}
