// Stand-in for FirebaseUI's change event type: how a snapshot array's item changed.
package com.firebase.ui.database;

public enum ChangeType {
    ADDED, CHANGED, REMOVED, MOVED
}
