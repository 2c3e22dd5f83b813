/*
 * Gets an input stream for one ad request over a remote service connection. fetchStream stores the
 * request and starts connecting, and only the first call does so. onConnected then sends the
 * request with a ClientCallbackAdapter, which completes streamResult. When streamResult completes,
 * a listener runs disconnect on the callback executor. Connection and send failures fail the
 * result with zzap.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.nonagon.load.zzap;

import java.io.InputStream;

public final class RemoteAdRequestClient extends AdRequestClientBase {

    public RemoteAdRequestClient(Context context) {
        // The client gets the shared looper, and this object serves as both its connection
        // callback and its failure listener.
        Looper looper = AdServices.looperHolder().getLooper();
        client = new AdRequestServiceClient(context, looper, this, this);
    }

    public final ObservableFuture<InputStream> fetchStream(AdRequestParcel request) {
        synchronized (lock) {
            // A later call returns the same result without connecting again, so only the first
            // request is ever sent.
            if (requestStarted) {
                return streamResult;
            }

            requestStarted = true;
            this.request = request;
            client.checkAvailabilityAndConnect();

            // Whether the result ends with a stream or an exception, this tears the connection
            // down afterward.
            streamResult.addListener(this::disconnect, AdExecutors.CALLBACK_EXECUTOR);

            return streamResult;
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionFailure error) {
        AdLog.isLoggable(3);
        streamResult.setException(new zzap());
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized (lock) {
            // The flag makes sure the request is sent at most once; disconnect also sets it, which
            // turns a late connection into a no-op.
            if (!connected) {
                connected = true;
                try {
                    // A RemoteException or IllegalArgumentException fails the result. Any other
                    // throwable is first reported under this method's tag and then fails it the
                    // same way, so a send that throws never leaves the result pending.
                    client.getService().requestStream(request, new ClientCallbackAdapter(this));
                } catch (RemoteException | IllegalArgumentException ignored) {
                    streamResult.setException(new zzap());
                } catch (Throwable throwable) {
                    AdServices.errorReporter().report(throwable, "RemoteAdRequestClientTask.onConnected");
                    streamResult.setException(new zzap());
                }
            }
        }
    }
}
