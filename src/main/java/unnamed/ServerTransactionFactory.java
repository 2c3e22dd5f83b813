/*
 * Builds the server-transaction pipeline step, which waits on the request-parcel future. Normally
 * the step applies the injected ServerRequestTransform to the parcel. When the config carries a
 * preset response, the step instead completes with a chain on the dependencies' executor.
 * SignalsResponseBuilder makes a JSON object, a normalize function from the JS engine processes
 * it, and TransactionParser reads the result.
 */
package unnamed;

import org.json.JSONObject;

public final class ServerTransactionFactory implements DependencyFactory {
    private final DependencyProvider<TaskPipeline> pipelineProvider;
    private final DependencyProvider<ServerRequestTransform> serverRequestProvider;
    private final DependencyProvider<RequestDependencies> requestComponentsProvider;
    private final DependencyProvider<ObservableFuture<AdRequestParcel>> responseFutureProvider;
    private final DependencyProvider<TransactionConfig> configProvider;

    public ServerTransactionFactory(DependencyProvider<TaskPipeline> pipelineProvider,
            DependencyProvider<ServerRequestTransform> serverRequestProvider,
            DependencyProvider<RequestDependencies> requestComponentsProvider,
            DependencyProvider<ObservableFuture<AdRequestParcel>> responseFutureProvider,
            DependencyProvider<TransactionConfig> configProvider) {
        this.pipelineProvider = pipelineProvider;
        this.serverRequestProvider = serverRequestProvider;
        this.requestComponentsProvider = requestComponentsProvider;
        this.responseFutureProvider = responseFutureProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        TaskPipeline pipeline = pipelineProvider.get();
        ServerRequestTransform serverRequest = serverRequestProvider.get();
        RequestDependencies dependencies = requestComponentsProvider.get();
        ObservableFuture<AdRequestParcel> requestFuture = responseFutureProvider.get();
        TransactionConfig config = configProvider.get();
        AdServices.timeSource().currentTime();
        TaskPipeline.Task task;
        // With a preset response, the result is built and normalized locally instead of requested.
        if (config.requestDetails.presetResponse != null) {
            // In this branch the pipeline still waits on requestFuture, but the future passed to
            // thenFuture is built here, seeded with an empty string, and does not read the parcel.
            TaskPipeline.Stage stage = pipeline.after("server-transaction", requestFuture);
            JsFunctionFactory functionFactory = AdServices.jsEngines().forContext(dependencies.context,
                    dependencies.cacheStore);
            JsonConverter<JSONObject> converter = JsonConverters.JSON_OBJECT;
            // One converter serves for both the input and the output, so the function maps a
            // JSONObject to a JSONObject.
            JsFunction normalize = functionFactory.createFunction("google.afma.response.normalize", converter,
                    converter);
            // The preset is read from dependencies.transactionSource, while the branch test reads
            // the injected config; both have to refer to the same settings for the test and the
            // data to agree.
            PresetResponse presetResponse = dependencies.transactionSource.requestDetails.presetResponse;
            // From the innermost call outward: an empty-string seed, then SignalsResponseBuilder,
            // then normalize, then TransactionParser. Each transformAsync applies its function to
            // the result of the one nested inside it.
            task = stage.thenFuture(FutureUtils.transformAsync(FutureUtils.transformAsync(
                    FutureUtils.transformAsync(FutureUtils.immediate(""),
                            new SignalsResponseBuilder(dependencies, presetResponse), dependencies.executor),
                    (AsyncTransform<JSONObject, Object>) json -> normalize.invoke(json), dependencies.executor),
                    new TransactionParser(dependencies), dependencies.executor)).build();
        } else {
            // Once requestFuture completes, the injected transform receives the request parcel,
            // and its future becomes the step's result.
            task = pipeline.after("server-transaction", requestFuture).thenAsync(serverRequest).build();
        }
        return (ObservableFuture) ProvisionChecks.checkNotNull(task,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
