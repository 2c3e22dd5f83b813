/*
 * Async transform that ignores its input and starts a new fetch of the captured request.
 */
package unnamed;

final class FallbackCallback implements AsyncTransform {

    private final RequestComponents components;
    private final AdRequestParcel request;

    @Override
    public final ObservableFuture apply(Object e) {
        RequestComponents c = components;
        AdRequestParcel req = request;
        // get is called on the fetcher provider only when apply runs, not when this object is
        // built.
        return c.fetcherProvider.get().fetch(req);
    }

    FallbackCallback(RequestComponents components, AdRequestParcel request) {
        this.components = components;
        this.request = request;
    }
}
