// Stand-in for the Cast SDK's CastSession under the obfuscated names the app calls: f() = isConnected, a() = getRemoteMediaClient (null unless connected).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastSession extends Session {
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    CastSession() {
    }

    /** isConnected */
    public final boolean f() {
        return isConnected();
    }

    /** getRemoteMediaClient */
    public final RemoteMediaClient a() {
        return getRemoteMediaClient();
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() ? remoteMediaClient : null;
    }
}
