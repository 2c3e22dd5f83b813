// Stand-in for FirebaseUI's snapshot parser in the form the blocked-users list calls: turns a snapshot S into an item.
package com.firebase.ui.database;

public interface SnapshotParser<S, T> {
    T parse(S snapshot);
}
