// Stand-in for the Cast SDK's SessionManager with no device: no session starts on its own. A run starts one with startSession and ends it with endCurrentSession; the listeners added are told.
package com.google.android.gms.cast.framework;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * A session here connects at once when startSession is called, with no receiver device and no
 * failure path, and ends at once on endCurrentSession; in the Cast SDK a session goes through a
 * real receiver and can report onSessionStartFailed.
 */
public class SessionManager {
    private final CastContext castContext;
    private final List<Entry> listeners = new ArrayList<Entry>();
    private CastSession currentSession;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (listener == null) {
            throw new NullPointerException("SessionManagerListener can't be null");
        }
        if (sessionClass == null) {
            throw new NullPointerException("sessionClass can't be null");
        }
        synchronized (listeners) {
            listeners.add(new Entry(listener, sessionClass));
        }
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (sessionClass == null) {
            throw new NullPointerException("sessionClass can't be null");
        }
        synchronized (listeners) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                Entry entry = listeners.get(i);
                if (entry.listener == listener && entry.sessionClass == sessionClass) {
                    listeners.remove(i);
                }
            }
        }
    }

    public Session getCurrentSession() {
        return currentSession;
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    /**
     * Connects to a receiver: any current session ends first, then listeners hear onSessionStarting and
     * onSessionStarted with the new, connected session.
     */
    public void startSession(Intent intent) {
        if (currentSession != null) {
            endCurrentSession(true);
        }
        CastSession session = new CastSession();
        castContext.setCastState(CastState.CONNECTING);
        for (Entry entry : listenersFor(session)) {
            entry.listener.onSessionStarting();
        }
        session.setConnected(true);
        currentSession = session;
        castContext.setCastState(CastState.CONNECTED);
        for (Entry entry : listenersFor(session)) {
            entry.listener.onSessionStarted(session);
        }
    }

    /** Ends the current session, if any: listeners hear onSessionEnding, then onSessionEnded. */
    public void endCurrentSession(boolean stopCasting) {
        // stopCasting is ignored and the session simply ends, whereas the Cast SDK uses it to
        // decide whether the receiver application is stopped too.
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (Entry entry : listenersFor(session)) {
            entry.listener.onSessionEnding();
        }
        session.setConnected(false);
        currentSession = null;
        castContext.setCastState(CastState.NOT_CONNECTED);
        for (Entry entry : listenersFor(session)) {
            entry.listener.onSessionEnded();
        }
    }

    private List<Entry> listenersFor(Session session) {
        List<Entry> result = new ArrayList<Entry>();
        synchronized (listeners) {
            for (Entry entry : listeners) {
                if (entry.sessionClass.isInstance(session)) {
                    result.add(entry);
                }
            }
        }
        return result;
    }

    private static final class Entry {
        final SessionManagerListener<?> listener;
        final Class<?> sessionClass;

        Entry(SessionManagerListener<?> listener, Class<?> sessionClass) {
            this.listener = listener;
            this.sessionClass = sessionClass;
        }
    }
}
