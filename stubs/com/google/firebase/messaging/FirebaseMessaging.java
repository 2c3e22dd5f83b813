// Stand-in for Firebase Cloud Messaging's topic subscriptions: kept per app, so a run can read which topics the app follows.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;

public class FirebaseMessaging {
    private static final Map<FirebaseApp, FirebaseMessaging> INSTANCES = new WeakHashMap<>();

    private final Set<String> topics = new TreeSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        FirebaseMessaging m = INSTANCES.get(app);
        if (m == null) {
            m = new FirebaseMessaging();
            INSTANCES.put(app, m);
        }
        return m;
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (topics) {
            // Any name is accepted and the task is already done; the real client rejects invalid
            // topic names and completes after the server replies.
            topics.add(topic);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        synchronized (topics) {
            topics.remove(topic);
        }
        return Tasks.forResult(null);
    }

    /** The topics subscribed to now. */
    public Set<String> getSubscribedTopics() {
        synchronized (topics) {
            return Collections.unmodifiableSet(new TreeSet<>(topics));
        }
    }
}
