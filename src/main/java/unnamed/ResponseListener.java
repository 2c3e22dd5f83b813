/*
 * RequestHandlerBase attaches this callback to each response future; on success it dispatches
 * onRequestCompleted to the handler's registered listeners.
 */
package unnamed;

final class ResponseListener implements ResultCallback {

    private final RequestHandlerBase handler;

    @Override
    public final void onSuccess(Object response) {
        handler.handlerRegistry.dispatch(RequestListener::onRequestCompleted);
    }

    @Override
    public final void onFailure(Throwable throwable) {

    }

    ResponseListener(RequestHandlerBase handler) {
        this.handler = handler;
    }
}
