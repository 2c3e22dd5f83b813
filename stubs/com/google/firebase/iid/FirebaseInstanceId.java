// Stand-in for Firebase Instance ID: one push token per app, made at first use.
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class FirebaseInstanceId {
    private static final Map<FirebaseApp, FirebaseInstanceId> INSTANCES = new WeakHashMap<>();

    /**
     * Made locally; real getToken can be null until the server sends one.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        FirebaseInstanceId id = INSTANCES.get(app);
        if (id == null) {
            id = new FirebaseInstanceId();
            INSTANCES.put(app, id);
        }
        return id;
    }

    public String getToken() {
        return token;
    }
}
