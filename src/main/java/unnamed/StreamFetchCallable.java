/*
 * Callable that starts a remote stream fetch for the request, then blocks until the stream
 * arrives. It waits at most the number of seconds set by the remote request timeout flag.
 */
package unnamed;

import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class StreamFetchCallable implements Callable {

    private final RequestComponents components;
    private final AdRequestParcel request;

    @Override
    public final Object call() throws InterruptedException, ExecutionException, TimeoutException {
        RequestComponents c = components;
        AdRequestParcel req = request;
        ObservableFuture<InputStream> r = c.remoteClient.fetchStream(req);
        AdFlag timeoutFlag = AdFlags.REMOTE_REQUEST_TIMEOUT_SECONDS;
        // Waiting too long throws TimeoutException, and a failed stream result throws
        // ExecutionException. The flag value is cast to Integer, so it must be stored as one.
        return r.get(((Integer) AdConfig.flagReader().read(timeoutFlag)).intValue(), TimeUnit.SECONDS);
    }

    StreamFetchCallable(RequestComponents components, AdRequestParcel request) {
        this.components = components;
        this.request = request;
    }
}
