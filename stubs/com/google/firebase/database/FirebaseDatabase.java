// Stand-in for the Firebase Realtime Database: an in-memory tree per app, shared by every reference; system property firebase.database.file names a JSON file it starts with.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseDatabase {
    private static final Map<FirebaseApp, FirebaseDatabase> INSTANCES = new WeakHashMap<>();

    final Tree tree = new Tree();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        FirebaseDatabase db = INSTANCES.get(app);
        if (db == null) {
            db = new FirebaseDatabase();
            INSTANCES.put(app, db);
        }
        return db;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        DatabaseReference root = getReference();
        return Mapping.split(path).isEmpty() ? root : root.child(path);
    }

    public void setPersistenceEnabled(boolean enabled) {
        // The data is in memory only.
    }

    /** Runs the pending onDisconnect writes and sets .info/connected to false; local reads and writes go on. */
    public void goOffline() {
        tree.setConnected(false);
    }

    public void goOnline() {
        tree.setConnected(true);
    }
}
