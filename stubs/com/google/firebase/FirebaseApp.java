// Stand-in for FirebaseApp: one app per running Application; the Firebase stand-ins keep their state per app.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp current;
    private final Object application;

    private FirebaseApp(Object application) {
        this.application = application;
    }

    public static FirebaseApp initializeApp(Context context) {
        return getInstance();
    }

    /** The app of the running Application (a new one when the process runs a new Application). */
    public static synchronized FirebaseApp getInstance() {
        Object app = currentApplication();
        if (current == null || current.application != app) {
            current = new FirebaseApp(app);
        }
        return current;
    }

    public Context getApplicationContext() {
        return (Context) application;
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
