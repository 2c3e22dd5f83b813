// Stand-in for the Cast SDK's SessionManagerListener, with the callbacks in the form the app's listener implements them.
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T extends Session> {
    void onSessionStarting();

    void onSessionStarted(Session session);

    void onSessionStartFailed();

    void onSessionEnding();

    void onSessionEnded();

    void onSessionResumed(Session session);

    void onSessionSuspended();
}
