/*
 * Tracks whether playback is local or on a Cast device. The constructor fetches the shared
 * CastContext and its current session, then creates a session listener that is kept in a public
 * field and is not registered here. A session start or resume switches to REMOTE and calls
 * readyListener. A failed start, a suspension or an end switches to LOCAL and calls
 * disconnectedListener. Both listener fields must be set before any session event reaches that
 * listener, because they are called without null checks.
 */
package com.talnotor.iss.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

import unnamed.ErrorReporter2;

public class CastUtil {
    private Context context;
    public CastSession castSession;
    public CastContext castContext;

    public CastUtil(Context context) {
        // The application context is kept, so this helper holds no reference to an Activity that
        // may be passed in.
        this.context = context.getApplicationContext();

        // If the shared CastContext cannot be obtained, the exception goes to
        // ErrorReporter2.report and castContext and castSession stay null. The session listener
        // below is still created.
        try {
            castContext = CastContext.getSharedInstance(this.context);
            castSession = castContext.getSessionManager().getCurrentCastSession();
        } catch (Exception e) {
            ErrorReporter2.report(e);
        }

        sessionManagerListener = new SessionManagerListener<CastSession>() {

            @Override
            public final void onSessionResumed(Session session) {
                handleRemoteSession((CastSession) session);
            }

            @Override
            public final void onSessionStarted(Session session) {
                handleRemoteSession((CastSession) session);
            }

            @Override
            public final void onSessionStarting() {
            }

            @Override
            public final void onSessionStartFailed() {
                switchToLocal();
            }

            @Override
            public final void onSessionSuspended() {
                switchToLocal();
            }

            @Override
            public final void onSessionEnded() {
                switchToLocal();
            }

            @Override
            public final void onSessionEnding() { }

            // The order is: set REMOTE, notify readyListener, then store the new session. So a
            // call to isCastConnected from inside onCastReady still sees the previous session.
            private void handleRemoteSession(CastSession castSession) {
                setPlaybackLocation(PlaybackLocation.REMOTE);
                readyListener.onCastReady();
                CastUtil.this.castSession = castSession;
            }

            // Goes back to LOCAL and notifies disconnectedListener. castSession is not cleared, so
            // isCastConnected keeps following the stored session's own isConnected state.
            private void switchToLocal() {
                playbackLocation = PlaybackLocation.LOCAL;
                disconnectedListener.onCastDisconnected();
                setPlaybackLocation(PlaybackLocation.LOCAL);
            }
        };
    }

    /**
     * Null until the first session event or setPlaybackLocation call.
     */
    private PlaybackLocation playbackLocation;

    private PlaybackState playbackState;
    public OnCastReadyListener readyListener;
    public OnCastDisconnectedListener disconnectedListener;

    public SessionManagerListener<CastSession> sessionManagerListener;

    /**
     * Records the location. Switching to LOCAL turns any state other than PLAYING, including a
     * state never set (null), into BUFFERING. Switching to REMOTE leaves the state as it is.
     */
    public final void setPlaybackLocation(PlaybackLocation location) {
        playbackLocation = location;
        if (location == PlaybackLocation.LOCAL) {
            if (playbackState != PlaybackState.PLAYING) {
                playbackState = PlaybackState.BUFFERING;
            }
        }
    }

    public enum PlaybackLocation {
        LOCAL,
        REMOTE
    }

    public enum PlaybackState {
        PLAYING, PAUSED, BUFFERING, IDLE
    }

    public interface OnCastReadyListener {
        void onCastReady();
    }

    public interface OnCastDisconnectedListener {
        void onCastDisconnected();
    }

    public final boolean isCastConnected() {
        return (castSession != null && castSession.isConnected());
    }

    /**
     * Unlike isCastConnected, this asks the framework for the current session on every call. It
     * returns false for any exception thrown along the way.
     */
    public static boolean isCastSessionConnected(Context context) {
        try {
            CastSession castSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
            return (castSession != null && castSession.isConnected());
        } catch (Exception e){
            return false;
        }
    }
}
