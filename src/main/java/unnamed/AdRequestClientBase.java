/*
 * Holds the shared state of a client that gets one input stream from a remote service: a settable
 * result, a lock over the request-started and connected flags, and the request to send. Subclasses
 * start the request, and the connection callbacks either send it or fail the result.
 */
package unnamed;

import android.os.Binder;

import com.google.android.gms.ads.nonagon.load.zzap;

import java.io.InputStream;

public abstract class AdRequestClientBase implements RemoteServiceClient.ConnectionCallbacks,
        RemoteServiceClient.ConnectionFailedListener {
    protected AdRequestServiceClient client;
    /**
     * ClientCallbackAdapter completes this result from the remote callback, with either a stream
     * or an exception.
     */
    protected final SettableResult<InputStream> streamResult = SettableResult.create();
    protected final Object lock = new Object();
    protected boolean requestStarted = false;
    protected boolean connected = false;
    protected AdRequestParcel request;

    public AdRequestClientBase() {}

    /**
     * Runs under the lock. It sets connected, drops the client connection if one is up or pending,
     * then flushes pending Binder commands.
     */
    protected final void disconnect() {
        synchronized (lock) {
            // Keeps a late onConnected from sending the request.
            connected = true;

            if (client.isConnected() || client.isConnecting()) {
                client.disconnect();
            }

            Binder.flushPendingCommands();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionFailure error) {
        AdLog.isLoggable(3);
        // Failing the result with zzap ends any wait on streamResult.
        streamResult.setException(new zzap());
    }

    @Override
    public final void onConnectionSuspended(int reason) {
        AdLog.isLoggable(3);
    }
}
