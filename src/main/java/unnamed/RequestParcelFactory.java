/*
 * Produces the future AdRequestParcel for one request. get resolves all ten providers, then adds a
 * pipeline step named request-parcel. That step waits on the bundle and string futures, then runs
 * a RequestParcelCallable built from those futures and the other resolved values. The future built
 * for the step is returned through the shared non-null check.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.List;

public final class RequestParcelFactory implements DependencyFactory {
    /**
     * Supplies the pipeline that names and schedules the request-parcel step; it is read once per
     * get call.
     */
    private final DependencyProvider<TaskPipeline> pipelineProvider;
    private final DependencyProvider<ObservableFuture<Bundle>> bundleFutureProvider;
    private final DependencyProvider<ClientInfo> clientInfoProvider;
    private final DependencyProvider<ApplicationInfo> applicationInfoProvider;
    private final DependencyProvider<String> packageNameProvider;
    private final DependencyProvider<List<String>> assetNamesProvider;
    private final DependencyProvider<PackageInfo> packageInfoProvider;
    /**
     * Like the bundle future, this String future is both a prerequisite of the step and an input
     * that the callable reads.
     */
    private final DependencyProvider<ObservableFuture<String>> stringFutureProvider;
    private final DependencyProvider<SignalsHolder> signalsProviderProvider;
    private final DependencyProvider<String> adUnitIdProvider;

    private RequestParcelFactory(DependencyProvider<TaskPipeline> pipelineProvider,
            DependencyProvider<ObservableFuture<Bundle>> bundleFutureProvider,
            DependencyProvider<ClientInfo> clientInfoProvider,
            DependencyProvider<ApplicationInfo> applicationInfoProvider,
            DependencyProvider<String> packageNameProvider, DependencyProvider<List<String>> assetNamesProvider,
            DependencyProvider<PackageInfo> packageInfoProvider,
            DependencyProvider<ObservableFuture<String>> stringFutureProvider,
            DependencyProvider<SignalsHolder> signalsProviderProvider, DependencyProvider<String> adUnitIdProvider) {
        this.pipelineProvider = pipelineProvider;
        this.bundleFutureProvider = bundleFutureProvider;
        this.clientInfoProvider = clientInfoProvider;
        this.applicationInfoProvider = applicationInfoProvider;
        this.packageNameProvider = packageNameProvider;
        this.assetNamesProvider = assetNamesProvider;
        this.packageInfoProvider = packageInfoProvider;
        this.stringFutureProvider = stringFutureProvider;
        this.signalsProviderProvider = signalsProviderProvider;
        this.adUnitIdProvider = adUnitIdProvider;
    }

    /**
     * This is the only way to build one, since the constructor is private; the ten parameters map
     * onto the fields in the same order.
     */
    public static RequestParcelFactory create(DependencyProvider<TaskPipeline> pipelineProvider,
            DependencyProvider<ObservableFuture<Bundle>> bundleFutureProvider,
            DependencyProvider<ClientInfo> clientInfoProvider,
            DependencyProvider<ApplicationInfo> applicationInfoProvider,
            DependencyProvider<String> packageNameProvider,
            DependencyProvider<List<String>> assetNamesProvider,
            DependencyProvider<PackageInfo> packageInfoProvider,
            DependencyProvider<ObservableFuture<String>> stringFutureProvider,
            DependencyProvider<SignalsHolder> signalsProviderProvider,
            DependencyProvider<String> adUnitIdProvider) {
        return new RequestParcelFactory(pipelineProvider, bundleFutureProvider, clientInfoProvider,
                applicationInfoProvider, packageNameProvider,
                assetNamesProvider, packageInfoProvider, stringFutureProvider,
                signalsProviderProvider, adUnitIdProvider);
    }

    @Override
    public final Object get() {
        TaskPipeline pipeline = pipelineProvider.get();
        // Each future is taken from its provider once, and that same instance goes both to after
        // and to the callable. Calling a provider twice could hand the callable a future the step
        // never waited on.
        ObservableFuture<Bundle> bundleFuture = bundleFutureProvider.get();
        ClientInfo clientInfo = clientInfoProvider.get();
        ApplicationInfo applicationInfo = applicationInfoProvider.get();
        String packageName = packageNameProvider.get();
        List assetNames = assetNamesProvider.get();
        PackageInfo packageInfo = packageInfoProvider.get();
        ObservableFuture<String> stringFuture = stringFutureProvider.get();
        // Only the holder is captured here; the callable reads its signals when it runs, which is
        // after both futures are done.
        SignalsHolder signals = signalsProviderProvider.get();
        String adUnitId = adUnitIdProvider.get();
        // after lists the two futures the step waits on. The callable's other seven arguments are
        // plain values already resolved above. build returns the step's future, which is cast to
        // ObservableFuture.
        return (ObservableFuture) ProvisionChecks.checkNotNull(pipeline.after("request-parcel",
                bundleFuture,
                stringFuture).thenCall(new RequestParcelCallable(bundleFuture,
                clientInfo,
                applicationInfo,
                packageName,
                assetNames,
                packageInfo,
                stringFuture,
                signals,
                adUnitId)).build(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
