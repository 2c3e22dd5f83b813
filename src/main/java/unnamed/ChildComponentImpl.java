/*
 * Builds the object graph behind one query result: the constructor turns the AppComponent's
 * providers and the builder's modules into factories and providers, each handed to the next, and
 * queryResult() returns the PendingResult<QueryResult> at the end of that chain. Request context
 * and ad unit data become request configuration and publisher info, which feed twenty-two signal
 * sources. These sources are gathered into one set, collected into a Bundle, then combined with
 * package, version and context data into a SignalsPayload. One SignalNotifier, built over a set of
 * signal listeners, is shared by the bundle, context query, payload and result factories.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Keeps every intermediate factory and provider in a field so later constructor steps can pass it
 * on; outside the constructor only queryResultProvider is read.
 */
final class ChildComponentImpl extends ChildComponent {
    private final AppComponent appComponent;
    private AdUnitInfoFactory adUnitInfoFactory;
    private Provider<RequestContext> requestContextProvider;
    private RequestConfigurationFactory requestConfigurationFactory;
    private PublisherInfoFactory publisherInfoFactory;
    private Provider<Integer> signalsVersionProvider;
    private Provider<String> queryIdProvider;
    private Provider<SignalsRequest> signalsRequestProvider;
    private Provider<QueryPipeline> signalsPipelineProvider;
    private Provider<QueryPipeline> rendererPipelineProvider;
    private Provider<Map<String, QueryPipeline>> pipelinesProvider;
    private QueryPipelineRunnerFactory pipelineRunnerFactory;
    private Provider<Set<ListenerEntry<SignalListener>>> pipelineListenersProvider;
    private Provider<Context> contextProvider;
    private Provider<DeviceInfoSource> deviceInfoSourceProvider;
    private Provider<Set<DeviceSignal>> deviceSignalsProvider;
    private Provider<DeviceSignalCollector> deviceSignalCollectorProvider;
    private Provider<ListenerEntry<SignalListener>> deviceSignalListenerProvider;
    private Provider<MediationSignalSource> mediationSignalSourceProvider;
    private MediationSignalListenersFactory mediationSignalListenersFactory;
    private CustomSignalListenersFactory customSignalListenersFactory;
    private Provider<Set<ListenerEntry<SignalListener>>> signalListenerSetProvider;
    private Provider<SignalNotifier> signalNotifierProvider;
    private CachedQueryFactory cachedQueryFactory;
    private CachedQueryTaskFactory cachedQueryTaskFactory;
    private RequestSettingsFactory requestSettingsFactory;
    private AdUnitSettingsFactory adUnitSettingsFactory;
    private Provider<SignalCache> signalCacheProvider;
    private Provider<SignalCacheManager> signalCacheManagerProvider;
    private AdUnitCacheFactory adUnitCacheFactory;
    private Provider<RequestSignalsSnapshot> requestSignalsSnapshotProvider;
    private CacheSignalSourceFactory cacheSignalSourceFactory;
    private AdUnitSignalSourceFactory adUnitSignalSourceFactory;
    private AdUnitSettingsSignalSourceFactory adUnitSettingsSignalSourceFactory;
    private AdUnitAsyncSignalSourceFactory adUnitAsyncSignalSourceFactory;
    private Provider<Set<String>> requestedSignalNamesProvider;
    private RequestedSignalsSignalSourceFactory requestedSignalsSignalSourceFactory;
    private ContextSignalSourceFactory contextSignalSourceFactory;
    private SignalNamesSignalSourceFactory signalNamesSignalSourceFactory;
    private AdUnitFlagsFactory adUnitFlagsFactory;
    private AdUnitFlagsSignalSourceFactory adUnitFlagsSignalSourceFactory;
    private RequestConfigurationSignalSourceFactory requestConfigurationSignalSourceFactory;
    private PackageNameFactory packageNameFactory;
    private Provider<PackageInfo> packageInfoProvider;
    private PackageInfoSignalSourceFactory packageInfoSignalSourceFactory;
    private AppDataSignalSourceFactory appDataSignalSourceFactory;
    private AsyncRequestSignalSourceFactory asyncRequestSignalSourceFactory;
    private RequestTargetingFactory requestTargetingFactory;
    private Provider<PendingResult<String>> targetingQueryProvider;
    private TargetingSignalSourceFactory targetingSignalSourceFactory;
    private VersionSignalSourceFactory versionSignalSourceFactory;
    private ConfigurationSignalSourceFactory configurationSignalSourceFactory;
    private BackgroundSignalSourceFactory backgroundSignalSourceFactory;
    private ScheduledSignalSourceFactory scheduledSignalSourceFactory;
    private AsyncSignalSourceFactory asyncSignalSourceFactory;
    private AppSettingsSignalSourceFactory appSettingsSignalSourceFactory;
    private DeviceSettingsSignalSourceFactory deviceSettingsSignalSourceFactory;
    private Provider<Set<SignalSource<? extends SignalValue<Bundle>>>> signalSourcesProvider;
    private SignalCollectorFactory signalCollectorFactory;
    private Provider<PendingResult<Bundle>> signalBundleProvider;
    private Provider<PendingResult<String>> contextQueryProvider;
    private RequestExtrasFactory requestExtrasFactory;
    private Provider<PendingResult<SignalsPayload>> signalsPayloadProvider;
    private Provider<PendingResult<QueryResult>> queryResultProvider;

    /**
     * Steps run strictly in dependency order: each create call receives fields assigned on earlier
     * lines. A field not yet assigned is still null, so moving a line above the field it consumes
     * would hand null to that factory.
     */
    private ChildComponentImpl(AppComponent appComponent, ComponentBuilder builder) {
        super();
        this.appComponent = appComponent;
        // When built through ComponentBuilder.build, adUnitModule and signalsModule are known to
        // be set, since build throws otherwise, and the other three modules have been given
        // defaults.
        adUnitInfoFactory = AdUnitInfoFactory.create(builder.adUnitModule);
        // The request context combines the app-level client info with the ad unit info; the
        // configuration, settings, targeting and extras factories below all read from this one
        // provider.
        requestContextProvider = Singleton.of(RequestContextFactory.create(builder.requestContextModule,
                appComponent.clientInfoProvider, adUnitInfoFactory));
        // Request configuration is the most widely shared input: publisher info, the signals
        // request, the ad unit context and most of the signal source factories below receive it.
        requestConfigurationFactory = RequestConfigurationFactory.create(builder.requestContextModule,
                requestContextProvider);
        publisherInfoFactory = PublisherInfoFactory.create(requestConfigurationFactory);
        signalsVersionProvider = Singleton.of(new SignalsVersionFactory(builder.signalsModule));
        // The same queryIdProvider reaches both the signals request here and the signals payload
        // further down, so both obtain their id through one provider object.
        queryIdProvider = Singleton.of(QueryIdFactory.getInstance());
        signalsRequestProvider = Singleton.of(SignalsRequestFactory.create(requestConfigurationFactory,
                publisherInfoFactory, appComponent.sdkVersionFactory, signalsVersionProvider, queryIdProvider));
        signalsPipelineProvider = Singleton.of(SignalsPipelineFactory.getInstance());
        rendererPipelineProvider = Singleton.of(RendererPipelineFactory.getInstance());
        // Pipelines are looked up by name: the map holds exactly two entries, "signals" and
        // "renderer", matching the size of 2 given to MapBuilder.
        pipelinesProvider = MapBuilder.withSize(2).put("signals", signalsPipelineProvider)
                .put("renderer", rendererPipelineProvider).build();
        pipelineRunnerFactory = QueryPipelineRunnerFactory.create(signalsRequestProvider, pipelinesProvider);
        // The raw (Provider) cast lets the single ExecutorFactory instance be passed where a
        // differently parameterised Provider is declared; the same cast recurs below wherever a
        // factory's parameter type differs.
        pipelineListenersProvider = Singleton.of(PipelineListenersFactory.create(
                (Provider) ExecutorFactory.getInstance(), pipelineRunnerFactory));
        contextProvider = Singleton.of(AdUnitContextFactory.create(builder.adUnitModule, requestConfigurationFactory));
        deviceInfoSourceProvider = Singleton.of(DeviceInfoSourceFactory.create(contextProvider, publisherInfoFactory));
        // Holds one default device signal; the arguments to withSizes match one add call and no
        // addAll call.
        deviceSignalsProvider = SetBuilder.withSizes(1, 0).add(DefaultDeviceSignalFactory.getInstance()).build();
        // Device signals are collected with the app component's background executor, while the
        // listener that wraps the collector on the next step is paired with ExecutorFactory's
        // executor.
        deviceSignalCollectorProvider = Singleton.of(DeviceSignalCollectorFactory.create(deviceInfoSourceProvider,
                deviceSignalsProvider, appComponent.backgroundExecutorProvider));
        deviceSignalListenerProvider = Singleton.of(DeviceSignalListenerFactory.create(deviceSignalCollectorProvider,
                (Provider) ExecutorFactory.getInstance()));
        mediationSignalSourceProvider = Singleton.of(MediationSignalSourceFactory.create(
                appComponent.mediationAdapterRegistryProvider, appComponent.mediationSettingsProvider));
        mediationSignalListenersFactory = MediationSignalListenersFactory.create(builder.mediationSignalModule,
                mediationSignalSourceProvider, (Provider) ExecutorFactory.getInstance());
        customSignalListenersFactory = CustomSignalListenersFactory.create(builder.customSignalModule);
        // The signal listener set merges pipeline listeners, the device signal listener, mediation
        // listeners and custom listeners. withSizes(1, 3) matches the one add call and the three
        // addAll calls, a correspondence that every SetBuilder use in this document keeps.
        signalListenerSetProvider = SetBuilder.withSizes(1, 3).addAll(pipelineListenersProvider)
                .add(deviceSignalListenerProvider).addAll(mediationSignalListenersFactory)
                .addAll(customSignalListenersFactory).build();
        // This notifier is the hub shared by the bundle, context query, payload and result
        // providers built at the end, so all of them receive the listener set above through it.
        signalNotifierProvider = Singleton.of(SignalNotifierFactory.create(ExecutorFactory.getInstance(),
                appComponent.eventReporterProvider, signalListenerSetProvider));
        // appComponent.appDataFactory feeds both the cached query path here and the app data
        // signal source further down.
        cachedQueryFactory = new CachedQueryFactory(appComponent.appDataFactory);
        cachedQueryTaskFactory = new CachedQueryTaskFactory((Provider) ExecutorFactory.getInstance(),
                cachedQueryFactory);
        requestSettingsFactory = RequestSettingsFactory.create(builder.requestContextModule, requestContextProvider);
        adUnitSettingsFactory = AdUnitSettingsFactory.create(builder.adUnitModule);
        // The signal cache and its manager both take the app component's background executor; the
        // manager then backs the ad unit cache and the cache signal source.
        signalCacheProvider = Singleton.of(SignalCacheFactory.create(appComponent.backgroundExecutorProvider,
                requestSettingsFactory, adUnitSettingsFactory));
        signalCacheManagerProvider = Singleton.of(SignalCacheManagerFactory.create(
                appComponent.backgroundExecutorProvider, signalCacheProvider));
        adUnitCacheFactory = AdUnitCacheFactory.create(builder.adUnitModule, signalCacheManagerProvider);
        requestSignalsSnapshotProvider = Singleton.of(RequestSignalsSnapshotFactory.create(requestConfigurationFactory,
                requestSettingsFactory));
        cacheSignalSourceFactory = CacheSignalSourceFactory.create(adUnitCacheFactory, appComponent.cacheStoreProvider,
                signalCacheManagerProvider, requestSignalsSnapshotProvider, adUnitSettingsFactory);
        // appComponent.appSignalSourceFactory is used twice: as an input to the ad unit signal
        // source here, and as a member of the signal source set itself.
        adUnitSignalSourceFactory = AdUnitSignalSourceFactory.create(appComponent.appSignalSourceFactory,
                adUnitSettingsFactory, requestConfigurationFactory);
        adUnitSettingsSignalSourceFactory = AdUnitSettingsSignalSourceFactory.create(adUnitSettingsFactory);
        adUnitAsyncSignalSourceFactory = AdUnitAsyncSignalSourceFactory.create(ExecutorFactory.getInstance(),
                adUnitSettingsFactory);
        // One provider of requested signal names feeds two sources, the requested signals source
        // and the signal names source, so both read the same names.
        requestedSignalNamesProvider = Singleton.of(new RequestedSignalNamesFactory(builder.signalsModule));
        requestedSignalsSignalSourceFactory = RequestedSignalsSignalSourceFactory.create(ExecutorFactory.getInstance(),
                requestConfigurationFactory, requestedSignalNamesProvider);
        contextSignalSourceFactory = ContextSignalSourceFactory.create(contextProvider, ExecutorFactory.getInstance());
        signalNamesSignalSourceFactory = SignalNamesSignalSourceFactory.create(requestedSignalNamesProvider);
        adUnitFlagsFactory = AdUnitFlagsFactory.create(builder.adUnitModule);
        adUnitFlagsSignalSourceFactory = AdUnitFlagsSignalSourceFactory.create(ExecutorFactory.getInstance(),
                adUnitFlagsFactory);
        requestConfigurationSignalSourceFactory = RequestConfigurationSignalSourceFactory.create(
                requestConfigurationFactory, ExecutorFactory.getInstance());
        // Package name and package info are both derived from the ad unit context, and both are
        // reused by the signals payload at the end.
        packageNameFactory = PackageNameFactory.create(contextProvider);
        packageInfoProvider = Singleton.of(PackageInfoFactory.create(contextProvider, packageNameFactory));
        packageInfoSignalSourceFactory = PackageInfoSignalSourceFactory.create(packageNameFactory, packageInfoProvider);
        appDataSignalSourceFactory = AppDataSignalSourceFactory.create(appComponent.appDataFactory, adUnitInfoFactory);
        asyncRequestSignalSourceFactory = AsyncRequestSignalSourceFactory.create(ExecutorFactory.getInstance(),
                requestConfigurationFactory);
        requestTargetingFactory = RequestTargetingFactory.create(builder.requestContextModule, requestContextProvider);
        // Targeting flows in two steps: request targeting plus configuration become a pending
        // targeting query, which the targeting signal source then reads.
        targetingQueryProvider = Singleton.of(TargetingQueryFactory.create(requestTargetingFactory,
                requestConfigurationFactory, ExecutorFactory.getInstance()));
        targetingSignalSourceFactory = TargetingSignalSourceFactory.create(targetingQueryProvider,
                (Provider) ExecutorFactory.getInstance());
        versionSignalSourceFactory = VersionSignalSourceFactory.create(ExecutorFactory.getInstance(),
                requestConfigurationFactory, appComponent.sdkVersionFactory);
        configurationSignalSourceFactory = ConfigurationSignalSourceFactory.create(ExecutorFactory.getInstance(),
                requestConfigurationFactory);
        backgroundSignalSourceFactory = BackgroundSignalSourceFactory.create(ExecutorFactory.getInstance());
        scheduledSignalSourceFactory = ScheduledSignalSourceFactory.create(appComponent.scheduledExecutorProvider,
                ExecutorFactory.getInstance(), requestConfigurationFactory);
        asyncSignalSourceFactory = AsyncSignalSourceFactory.create(ExecutorFactory.getInstance());
        appSettingsSignalSourceFactory = AppSettingsSignalSourceFactory.create(ExecutorFactory.getInstance(),
                appComponent.appSettingsProvider);
        deviceSettingsSignalSourceFactory = DeviceSettingsSignalSourceFactory.create(
                (Provider) ExecutorFactory.getInstance(), appComponent.deviceSettingsProvider);
        // Gathers all twenty-two signal sources, two of which come straight from the app
        // component. withSizes(22, 0) matches the twenty-two add calls, so keeping the pattern
        // means updating that count whenever a source is added or removed.
        signalSourcesProvider = SetBuilder.withSizes(22, 0).add(cacheSignalSourceFactory).add(adUnitSignalSourceFactory)
                .add(adUnitSettingsSignalSourceFactory).add(adUnitAsyncSignalSourceFactory)
                .add(requestedSignalsSignalSourceFactory).add(contextSignalSourceFactory)
                .add(signalNamesSignalSourceFactory).add(adUnitFlagsSignalSourceFactory)
                .add(requestConfigurationSignalSourceFactory).add(packageInfoSignalSourceFactory)
                .add(appDataSignalSourceFactory).add(asyncRequestSignalSourceFactory).add(targetingSignalSourceFactory)
                .add(versionSignalSourceFactory).add(appComponent.appSignalSourceFactory)
                .add(configurationSignalSourceFactory).add(appComponent.sdkSignalSourceFactory)
                .add(backgroundSignalSourceFactory).add(scheduledSignalSourceFactory).add(asyncSignalSourceFactory)
                .add(appSettingsSignalSourceFactory).add(deviceSettingsSignalSourceFactory).build();
        // The double cast turns ExecutorFactory into the Provider<Executor> that
        // SignalCollectorFactory.create declares.
        signalCollectorFactory = SignalCollectorFactory.create(
                (Provider<Executor>) (Provider) ExecutorFactory.getInstance(), signalSourcesProvider);
        // The pending Bundle is built from the shared notifier and from the collector over the
        // source set.
        signalBundleProvider = Singleton.of(SignalBundleFactory.create(signalNotifierProvider, signalCollectorFactory));
        contextQueryProvider = Singleton.of(ContextQueryFactory.create(signalNotifierProvider, contextProvider));
        requestExtrasFactory = RequestExtrasFactory.create(builder.requestContextModule, requestContextProvider);
        // The payload gathers ten inputs: the notifier, the bundle, the SDK version, the package
        // name, publisher info, the clock, package info, the context query, request extras and the
        // query id shared with the signals request.
        signalsPayloadProvider = Singleton.of(SignalsPayloadFactory.create(signalNotifierProvider, signalBundleProvider,
                appComponent.sdkVersionFactory, packageNameFactory, publisherInfoFactory,
                SignalsClockFactory.getInstance(), packageInfoProvider, contextQueryProvider, requestExtrasFactory,
                queryIdProvider));
        // The final result combines the notifier, the cached query task and the payload; this is
        // the only provider read after construction.
        queryResultProvider = Singleton.of(new QueryResultFactory(signalNotifierProvider, cachedQueryTaskFactory,
                signalsPayloadProvider));
    }

    /**
     * Returns the end of the chain built in the constructor; no part of the graph is rebuilt by
     * this call.
     */
    @Override
    public final PendingResult<QueryResult> queryResult() {
        return queryResultProvider.get();
    }

    /**
     * ComponentBuilder.build calls this package-private overload with (byte) 0; it forwards
     * straight to the private constructor.
     */
    ChildComponentImpl(AppComponent appComponent, ComponentBuilder builder, byte unused) {
        this(appComponent, builder);
    }
}
