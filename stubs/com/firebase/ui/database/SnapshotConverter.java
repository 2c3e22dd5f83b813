// Stand-in for FirebaseUI's snapshot parser in the form the chat calls: turns a DataSnapshot (as Object) into an item.
package com.firebase.ui.database;

public interface SnapshotConverter<T> {
    T convert(Object snapshot);
}
