// Stand-in for the Cast SDK's Session: a session with a receiver device; connected until it ends.
package com.google.android.gms.cast.framework;

public abstract class Session {
    private boolean connected;

    protected Session() {
    }

    public boolean isConnected() {
        return connected;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
    }
}
