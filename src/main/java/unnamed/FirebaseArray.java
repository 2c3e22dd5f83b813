/*
 * Keeps an ordered, filtered list of message snapshots in step with a database query and reports
 * each change to the SnapshotArray base. startListening registers this object as both child and
 * value listener. Child events insert, replace or remove entries in the local list and pass the
 * affected index to notifyChildChanged, while value events call notifyDataChanged. Messages whose
 * email appears in emailFilter are never stored, so later change or remove events for them find no
 * index and are dropped. Positions are found by a linear search on keys.
 */
package unnamed;

import com.firebase.ui.database.ChangeType;
import com.firebase.ui.database.SnapshotArray;
import com.firebase.ui.database.SnapshotConverter;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.FriendlyMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FirebaseArray<T> extends SnapshotArray<T> implements
        ChildEventListener,
        ValueEventListener
{

    /**
     * Semicolon-separated emails whose messages are skipped when added; null turns filtering off.
     * It is split again on every add, so a change affects only children added later.
     */
    public String emailFilter;

    /**
     * Backing list returned by getSnapshots; its order follows the previous-sibling keys given
     * with each added child.
     */
    private final List<DataSnapshot> snapshots = new ArrayList<DataSnapshot>();
    private final Query query;

    /**
     * Create a new Firebase array using a Firebase Database Query.
     *
     * @param query the Firebase Database query to listen on
     */

    public FirebaseArray(Query query, SnapshotConverter<T> callback)
    {
        super(callback);
        this.query = query;
    }

    /*
     * Start listening for data and child events
     */

    @Override
    public void startListening()
    {
        super.startListening();
        query.addChildEventListener(this);
        query.addValueEventListener(this);
    }

    /*
     * Stop listening for data and child events
     */

    @Override
    public void stopListening()
    {
        super.stopListening();
        // The casts choose the removeEventListener overload for each listener type, since this
        // object implements both interfaces and an uncast call would be ambiguous.
        query.removeEventListener((ValueEventListener) this);
        query.removeEventListener((ChildEventListener) this);
    }

    @Override
    public List<DataSnapshot> getSnapshots()
    {
        return snapshots;
    }

    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String previous)
    {
        Logger.log("FirebaseArray", "onChildAdded");
        FriendlyMessage msg = dataSnapshot.getValue(FriendlyMessage.class);

        // Example: with a filter of two emails "A;B", a message whose email equals B returns here
        // before any index is taken or any listener is told.
        if (emailFilter != null && Arrays.asList(emailFilter.split(";")).contains(msg.getEmail()))
        {
            return;
        }

        // The child goes right after its previous sibling (first when there is none); a previous
        // sibling that was filtered out is not in the list, and then the child is appended.
        int index = previous == null ? 0 : indexAfterKey(previous);
        snapshots.add(index, dataSnapshot);

        // The last argument is the old index, which has no meaning for an add, so -1 is passed.
        notifyChildChanged(ChangeType.ADDED, dataSnapshot, index, -1);
        Logger.log("FirebaseArray", "onChildAdded. Index:" + index);
    }

    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String previous)
    {
        Logger.log("FirebaseArray", "onChildChanged");
        try
        {
            // indexOfKey throws for a key that is not in the list, such as one for a filtered-out
            // message; the catch below then drops the event with no notification.
            int index = indexOfKey(dataSnapshot.getKey());
            snapshots.set(index, dataSnapshot);
            notifyChildChanged(ChangeType.CHANGED, dataSnapshot, index, -1);
            Logger.log("FirebaseArray", "onChildChanged. Index:" + index);
        }
        catch (Exception e)
        {
            // unknown keys are ignored
        }
    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot)
    {
        try
        {
            int index = indexOfKey(dataSnapshot.getKey());
            // Removing shifts later entries down by one, so the index reported is the position the
            // snapshot held before removal.
            snapshots.remove(index);

            notifyChildChanged(ChangeType.REMOVED, dataSnapshot, index, -1);
            Logger.log("FirebaseArray", "onChildRemoved. Index:" + index);
        }
        catch (Exception e)
        {
            // unknown keys are ignored
        }
    }

    /**
     * A move leaves the local list and its listeners unchanged.
     */
    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String previous)
    {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot)
    {
        Logger.log("FirebaseArray", "onDataChange");

        // Firebase delivers the value event after the child events of the same update, so this
        // tells listeners the list is settled for now.
        notifyDataChanged();
    }

    @Override
    public void onCancelled(DatabaseError error)
    {
        // Passes the query's cancellation to the base class's listeners; the local list is left as
        // it is.
        notifyError(error);
    }

    // --- private helpers ---

    private int indexAfterKey(String key)
    {
        try
        {
            // Example: with keys [k1, k2], a previous key k1 gives 0 + 1 = 1, inserting between k1
            // and k2; an unknown key gives the list size, appending.
            return indexOfKey(key) + 1;
        }
        catch (IllegalArgumentException e)
        {
            return snapshots.size();
        }
    }

    private int indexOfKey(String key)
    {
        int index = 0;
        for (DataSnapshot snapshot : snapshots)
        {
            if (snapshot.getKey().equals(key))
            {
                return index;
            }
            index++;
        }

        // indexAfterKey catches exactly this type to fall back to appending, while the change and
        // remove handlers catch any exception to ignore the event.
        throw new IllegalArgumentException("Key not found");
    }


}
