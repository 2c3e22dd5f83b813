// Stand-in for FirebaseUI's ChangeEventListener: told each change of a snapshot array.
package com.firebase.ui.database;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

public interface ChangeEventListener {
    void onChildChanged(ChangeType type, DataSnapshot snapshot, int newIndex, int oldIndex);

    void onDataChanged();

    void onError(DatabaseError error);
}
