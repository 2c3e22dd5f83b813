// Stand-in for Firebase Performance Monitoring's URL connection wrapper: returns the connection it is given.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
