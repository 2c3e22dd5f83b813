/*
 * Base async transform for one request. apply tells the registered listeners that a request
 * started and asks the subclass for the response future through loadResponse. It then attaches a
 * ResponseListener that reports completion on success and returns that same future.
 */
package unnamed;

import com.google.android.gms.ads.nonagon.load.zza;

public abstract class RequestHandlerBase implements AsyncTransform {
    final RequestListeners handlerRegistry;

    public RequestHandlerBase(RequestListeners handlerRegistry) {
        this.handlerRegistry = handlerRegistry;
    }

    @Override
    public final ObservableFuture apply(Object request) throws Exception {
        AdRequestParcel object = (AdRequestParcel) request;

        handlerRegistry.dispatch(RequestListener::onRequestStarted);

        ObservableFuture<AdResponse> task = loadResponse(object);

        FutureUtils.addCallback(task, new ResponseListener(this), AdExecutors.CALLBACK_EXECUTOR);

        return task;
    }

    protected abstract ObservableFuture<AdResponse> loadResponse(AdRequestParcel request) throws zza;
}
