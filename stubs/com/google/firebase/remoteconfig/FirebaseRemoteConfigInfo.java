// Stand-in for Firebase Remote Config's info: settings and the last fetch's status.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
    private final FirebaseRemoteConfigSettings settings;
    private final int lastFetchStatus;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings settings, int lastFetchStatus) {
        this.settings = settings;
        this.lastFetchStatus = lastFetchStatus;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    public int getLastFetchStatus() {
        return lastFetchStatus;
    }
}
