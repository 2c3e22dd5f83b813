/*
 * Maps an email-derived key under "userId/<email with dots as commas>" to a numeric id and display
 * name. createUserId bumps a shared counter at "sequences" in a transaction and, once it commits,
 * writes the new id with the name. listenForUserId watches that record and hands each value to
 * listener; stopListening detaches the watcher from the current reference.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.SequenceValue;
import com.talnotor.iss.entity.UserIdValue;

public final class UserIdDatabase {

    /**
     * The last value read, written on each data change.
     */
    UserIdValue userIdValue;
    public FirebaseDatabase database;
    /**
     * Shared by the watcher and createUserId; whichever runs last decides which node stopListening
     * detaches from.
     */
    public DatabaseReference reference;
    public String path = "userId";
    public interface UserIdListener {
        void onUserIdReceived(UserIdValue userIdValue);
    }
    public UserIdListener listener;
    private ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            try {
                userIdValue = dataSnapshot.getValue(UserIdValue.class);
                if (listener != null) {
                    listener.onUserIdReceived(userIdValue);
                }
            } catch (Exception e) {
                Logger.log("UserIdDatabase", "Error retrieving value");
            }
        }
        @Override
        public void onCancelled(DatabaseError databaseError) {
            Log.w("UserIdDatabase", "Failed to read value.", databaseError.toException());
        }
    };


    /**
     * Each call attaches the same listener object to a newly built reference and overwrites
     * reference.
     */
    public void listenForUserId(String nonStupidEmail) {
        database = FirebaseDatabase.getInstance();
        reference = database.getReference(path + "/" + nonStupidEmail.replace(".", ","));
        reference.addValueEventListener(valueListener);
    }

    public void stopListening() {
        if (reference != null) {
            reference.removeEventListener(valueListener);
        }
    }

    public void createUserId(final String emailAddress, final String displayName) {
        String nonSTupidEmail = emailAddress.replace(".", ",");
        database = FirebaseDatabase.getInstance();
        DatabaseReference idRef = database.getReference("sequences");
        // Firebase may run doTransaction several times, first against a locally cached guess that
        // can be null. The handler must therefore work only from mutableData.
        idRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // An empty counter is started at 1; the user record is written once the transaction commits.
                if (mutableData.getValue() == null) {
                    mutableData.setValue(new SequenceValue(1L));
                } else {
                    SequenceValue sequenceValue = mutableData.getValue(SequenceValue.class);
                    // For example a stored counter of 41 becomes 42.
                    long nextId = sequenceValue.getLongValue() + 1L;
                    sequenceValue.setLongValue(nextId);
                    mutableData.setValue(sequenceValue);
                }
                // Report transaction success
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                // Transaction completed
                if (databaseError != null) {
                    Log.w("UserIdDatabase", "Failed to create user id.", databaseError.toException());
                    return;
                }
                // b is the committed flag; when it is false the transaction was aborted and no
                // user record is written.
                if (!b || dataSnapshot == null) {
                    return;
                }
                // The snapshot holds the committed counter, so a counter of 42 gives this user id
                // 42.
                SequenceValue sequenceValue = dataSnapshot.getValue(SequenceValue.class);
                if (sequenceValue == null) {
                    return;
                }
                // Reassigns the shared reference field, which stopListening later uses.
                reference = database.getReference(path + "/" + nonSTupidEmail);
                UserIdValue userIdValue = new UserIdValue();
                userIdValue.setId(sequenceValue.getValue());
                userIdValue.setName(displayName);

                // Overwrites any record already stored for this email.
                reference.setValue(userIdValue);
            }
        });
    }
}
