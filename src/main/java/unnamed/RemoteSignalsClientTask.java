package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.nonagon.load.zzap;

import java.io.InputStream;

/**
 * Requests signals from a remote service.
 *
 * <p>The request is stored and the client connects asynchronously. Once connected, the signals are
 * requested and returned through the initially returned future.
 */
public final class RemoteSignalsClientTask extends RemoteSignalsTaskBase {

  public RemoteSignalsClientTask(Context context) {
    client = new SignalsServiceClient(context, AdRuntime.getLooperSource().getLooper(), this, this);
  }

  /** Connects the client; the signals are requested once the connection is made. */
  public final AdFuture<InputStream> fetchSignals(SignalsRequest request) {
    // Only the first call starts a request. Later calls get the same future, and their request
    // argument is ignored.
    synchronized (lock) {
      if (requestStarted) {
        return streamResult;
      }
      requestStarted = true;
      this.request = request;
      client.checkAvailabilityAndConnect();
      // The completion listener is added once, with the first request.
      streamResult.addListener(this::onRequestDone, AdExecutors.defaultExecutor);
      return streamResult;
    }
  }

  @Override
  public final void onConnected(Bundle connectionHint) {
    synchronized (lock) {
      // Guards against a repeated onConnected so that signals are requested at most once.
      if (connected) {
        return;
      }
      connected = true;
      try {
        client.getSignalsService().requestSignals(request, new SignalsResponseCallback(this));
      } catch (RemoteException | IllegalArgumentException e) {
        streamResult.setException(new zzap());
      } catch (Throwable t) {
        AdRuntime.getErrorReporter().report(t, "RemoteSignalsClientTask.onConnected");
        streamResult.setException(new zzap());
      }
    }
  }
}
