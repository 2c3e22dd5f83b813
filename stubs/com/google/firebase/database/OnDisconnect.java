// Stand-in for the Realtime Database OnDisconnect: writes kept until the database goes offline.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class OnDisconnect {
    private final DatabaseReference ref;

    OnDisconnect(DatabaseReference ref) {
        this.ref = ref;
    }

    public Task<Void> setValue(Object value) {
        ref.database.tree.addOnDisconnect(ref.path, Mapping.toStored(value, System.currentTimeMillis()));
        // Done at once; the real task waits for the server.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public Task<Void> cancel() {
        ref.database.tree.cancelOnDisconnect(ref.path);
        return Tasks.forResult(null);
    }
}
