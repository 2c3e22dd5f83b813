/*
 * Starts the signals pipeline step from the aggregator's future, which aggregates into a new empty
 * Bundle; the step's future is returned through the non-null check.
 */
package unnamed;

import android.os.Bundle;

public final class SignalsFactory implements DependencyFactory {
    private final DependencyProvider<TaskPipeline> pipelineProvider;
    private final DependencyProvider<SignalAggregator<Bundle>> signalsBundleProvider;

    private SignalsFactory(DependencyProvider<TaskPipeline> pipelineProvider,
            DependencyProvider<SignalAggregator<Bundle>> signalsBundleProvider) {
        this.pipelineProvider = pipelineProvider;
        this.signalsBundleProvider = signalsBundleProvider;
    }

    public static SignalsFactory create(DependencyProvider<TaskPipeline> pipelineProvider,
            DependencyProvider<SignalAggregator<Bundle>> signalsBundleProvider) {
        return new SignalsFactory(pipelineProvider, signalsBundleProvider);
    }

    @Override
    public final Object get() {
        TaskPipeline pipeline = pipelineProvider.get();
        SignalAggregator aggregator = signalsBundleProvider.get();
        // A new Bundle is passed on each get call, so separate calls never share one bundle.
        // aggregate is invoked as soon as get runs, and the pipeline only wraps the future it
        // returns.
        return (ObservableFuture) ProvisionChecks.checkNotNull(pipeline.start("signals").fromFuture(
                aggregator.aggregate(new Bundle())).build(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
