/*
 * Builds the event plumbing around an ad response and its view. The constructor turns a
 * DaggerModule, an AdResponseModule and an AdViewModule into a listener set and notifier for each
 * event kind: load, impression, click, open, close, exposure, metadata, app event, video, reward,
 * configuration and resume. The accessors hand out those notifiers, plus the trackers, presenter
 * delegate and overlay controller built on them. Most kinds merge DaggerModule listeners with
 * tracker, view or mediation listeners, and four mediation groups share one
 * MediationAdapterManager and the response JSONObject. adController() and viewabilityNotifier()
 * construct new objects on each call.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Fields hold the intermediate providers; after construction the methods read daggerModule, the
 * two module fields and a subset of the notifier providers.
 */
final class MainComponentImpl extends MainComponent {
    /**
     * Supplies the app component's providers through its appComponent field, together with the
     * externally supplied listener sets; adController() reads its contextProvider on every call.
     */
    private final DaggerModule daggerModule;
    private Provider<SdkSettings> sdkSettingsProvider;
    private AdResponseModule adResponseModule;
    private AdResponseFactory adResponseFactory;
    private Provider<JSONObject> responseJsonProvider;
    private Provider<ResponseMetadata> responseMetadataProvider;
    private Provider<MediationConfig> mediationConfigProvider;
    private Provider<AdapterSettings> adapterSettingsProvider;
    private Provider<MediationAdapterManager> mediationAdapterManagerProvider;
    private Provider<Set<ListenerEntry<LoadListener>>> mediationLoadListenersProvider;
    private Provider<Set<ListenerEntry<LoadListener>>> loadListenerSetProvider;
    private Provider<LoadNotifier> loadNotifierProvider;
    private AdResponseInfoFactory adResponseInfoFactory;
    private Provider<AdEventTracker> adEventTrackerProvider;
    private TrackerClickListenerFactory trackerClickListenerFactory;
    private AdViewModule adViewModule;
    private TrackerImpressionListenerFactory trackerImpressionListenerFactory;
    private Provider<Set<ListenerEntry<ImpressionListener>>> mediationImpressionListenersProvider;
    private Provider<Set<ListenerEntry<ImpressionListener>>> impressionListenerSetProvider;
    private Provider<ImpressionNotifier> impressionNotifierProvider;
    private Provider<ImpressionTracker> impressionTrackerProvider;
    private ImpressionTrackerClickListenersFactory impressionTrackerClickListenersFactory;
    private ViewabilityConfigFactory viewabilityConfigFactory;
    private AdViewSizeFactory adViewSizeFactory;
    private Provider<ViewabilityMonitor> viewabilityMonitorProvider;
    private ViewabilityClickListenerFactory viewabilityClickListenerFactory;
    private Provider<Set<ListenerEntry<ClickListener>>> clickListenerSetProvider;
    private Provider<ClickNotifier> clickNotifierProvider;
    private TrackerOpenListenerFactory trackerOpenListenerFactory;
    private Provider<Set<ListenerEntry<OpenListener>>> openListenerSetProvider;
    private Provider<OpenNotifier> openNotifierProvider;
    private Provider<ResponseEventLogger> responseEventLoggerProvider;
    private LoggerEventListenerFactory loggerEventListenerFactory;
    private Provider<Set<ListenerEntry<Object>>> genericListenerSetProvider;
    private Provider<GenericEventNotifier> genericEventNotifierProvider;
    private TrackerCloseListenerFactory trackerCloseListenerFactory;
    private AdViewReferenceFactory adViewReferenceFactory;
    private Provider<AdViewEventTracker> adViewEventTrackerProvider;
    private AdViewCloseListenerFactory adViewCloseListenerFactory;
    private ContextCloseListenerFactory contextCloseListenerFactory;
    private Provider<Set<ListenerEntry<CloseListener>>> closeListenerSetProvider;
    private Provider<CloseNotifier> closeNotifierProvider;
    private NotifierBridgeModule notifierBridgeModule;
    private Provider<ClickEventRelay> clickEventRelayProvider;
    private NotifierBridgeListenerFactory notifierBridgeListenerFactory;
    private Provider<Set<ListenerEntry<ExposureListener>>> mediationExposureListenersProvider;
    private AdViewExposureListenerFactory adViewExposureListenerFactory;
    private Provider<Set<ListenerEntry<ExposureListener>>> exposureListenerSetProvider;
    private Provider<ExposureNotifier> exposureNotifierProvider;
    private Provider<Set<ListenerEntry<AdMetadataSource.Listener>>> metadataListenerSetProvider;
    private Provider<MetadataNotifier> metadataNotifierProvider;
    private Provider<Set<ListenerEntry<AppEventListener>>> appEventListenerSetProvider;
    private Provider<AppEventNotifier> appEventNotifierProvider;
    private Provider<LoadStateTracker> loadStateTrackerProvider;
    private LoadStateVideoListenerFactory loadStateVideoListenerFactory;
    private Provider<Set<ListenerEntry<VideoListener>>> videoListenerSetProvider;
    private Provider<VideoNotifier> videoNotifierProvider;
    private Provider<AdStateTracker> adStateTrackerProvider;
    private Provider<RewardHandler> rewardHandlerProvider;
    private RewardHandlerListenerFactory rewardHandlerListenerFactory;
    private Provider<Set<ListenerEntry<RewardSource.Listener>>> rewardListenerSetProvider;
    private Provider<RewardNotifier> rewardNotifierProvider;
    private Provider<Set<ListenerEntry<ConfigurationSource.Listener>>> mediationConfigurationListenersProvider;
    private Provider<Set<ListenerEntry<ConfigurationSource.Listener>>> configurationListenerSetProvider;
    private Provider<ConfigurationNotifier> configurationNotifierProvider;
    private RequestDispatcherModule requestDispatcherModule;
    private AdRequestDataModule adRequestDataModule;
    private Provider<AdRequestData> adRequestDataProvider;
    private Provider<RequestDispatcher> requestDispatcherProvider;
    private AdViewResumeListenerFactory adViewResumeListenerFactory;
    private Provider<Set<ListenerEntry<ResumeListener>>> resumeListenerSetProvider;
    private Provider<ResumeNotifier> resumeNotifierProvider;
    private Provider<AdPresenter.Delegate> adPresenterDelegateProvider;
    private Provider<AdOverlayController> adOverlayControllerProvider;

    /**
     * Inside this constructor the parameters adResponseModule and adViewModule shadow the fields
     * of the same name, so factories built before those fields are assigned still receive the
     * argument. The fields themselves matter only to adController(). Each step must also follow
     * the steps that assign its inputs, since an unassigned field is still null.
     */
    private MainComponentImpl(DaggerModule daggerModule, AdResponseModule adResponseModule, AdViewModule adViewModule) {
        super();
        this.daggerModule = daggerModule;
        // SDK settings feed both the adapter settings and the mediation adapter manager.
        sdkSettingsProvider = Singleton.of(new SdkSettingsFactory(daggerModule.appComponent.settingsSourceProvider));
        // Stored after the null check so that adController() can later derive response info, the
        // response and its extras from this module.
        this.adResponseModule = Preconditions.checkNotNull(adResponseModule);
        adResponseFactory = new AdResponseFactory(adResponseModule);
        responseJsonProvider = Singleton.of(new ResponseJsonFactory(adResponseFactory));
        // Response metadata combines the response, the SDK version, the response JSONObject and a
        // timestamp; mediation config and adapter settings are derived from it in turn.
        responseMetadataProvider = Singleton.of(new ResponseMetadataFactory(adResponseFactory,
                daggerModule.appComponent.sdkVersionFactory, responseJsonProvider, TimestampFactory.getInstance()));
        mediationConfigProvider = Singleton.of(new MediationConfigFactory(daggerModule.requestConfigurationFactory,
                responseMetadataProvider));
        adapterSettingsProvider = Singleton.of(new AdapterSettingsFactory(responseMetadataProvider, sdkSettingsProvider));
        // One mediation adapter manager provider is shared by the load, impression, exposure and
        // configuration mediation listener groups and by the presenter delegate.
        mediationAdapterManagerProvider = Singleton.of(new MediationAdapterManagerFactory(sdkSettingsProvider,
                mediationConfigProvider, daggerModule.appComponent.clockProvider, adapterSettingsProvider,
                daggerModule.appComponent.backgroundExecutorProvider));
        mediationLoadListenersProvider = Singleton.of(new MediationLoadListenersFactory(mediationAdapterManagerProvider,
                (Provider) ExecutorFactory.getInstance(), responseJsonProvider));
        // Load listeners come from two DaggerModule sets plus the mediation group. withSizes(0, 3)
        // matches the three addAll calls and no add call, the same correspondence every set below
        // keeps.
        loadListenerSetProvider = SetBuilder.withSizes(0, 3).addAll(daggerModule.loadListeners)
                .addAll(daggerModule.extraLoadListeners).addAll(mediationLoadListenersProvider).build();
        // The load notifier provider is reused by the load state tracker, the presenter delegate
        // and adController().
        loadNotifierProvider = Singleton.of(new LoadNotifierFactory(loadListenerSetProvider));
        adResponseInfoFactory = new AdResponseInfoFactory(adResponseModule);
        // A single ad event tracker provider backs the tracker listeners for click, impression,
        // open and close events.
        adEventTrackerProvider = Singleton.of(new AdEventTrackerFactory(adResponseInfoFactory, adResponseFactory,
                daggerModule.adSlotStateProvider));
        trackerClickListenerFactory = new TrackerClickListenerFactory(adEventTrackerProvider,
                (Provider) ExecutorFactory.getInstance());
        // Stored only after trackerClickListenerFactory is built, which works because the
        // constructor reads the parameter; adController() is the reader of this field.
        this.adViewModule = Preconditions.checkNotNull(adViewModule);
        trackerImpressionListenerFactory = new TrackerImpressionListenerFactory(adEventTrackerProvider,
                (Provider) ExecutorFactory.getInstance());
        mediationImpressionListenersProvider = Singleton.of(new MediationImpressionListenersFactory(
                mediationAdapterManagerProvider, (Provider) ExecutorFactory.getInstance(), responseJsonProvider));
        // Impression listeners are two single DaggerModule listeners, two DaggerModule sets, the
        // tracker listener and the mediation group, giving three add and three addAll calls.
        impressionListenerSetProvider = SetBuilder.withSizes(3, 3).add(daggerModule.impressionListener)
                .add(daggerModule.extraImpressionListener).addAll(daggerModule.impressionListeners)
                .addAll(daggerModule.extraImpressionListeners).add(trackerImpressionListenerFactory)
                .addAll(mediationImpressionListenersProvider).build();
        impressionNotifierProvider = Singleton.of(new ImpressionNotifierFactory(impressionListenerSetProvider));
        // The impression tracker wraps the impression notifier, and the click listeners built from
        // it on the next step join the click set, so the click set contains listeners built on the
        // impression notifier.
        impressionTrackerProvider = Singleton.of(new ImpressionTrackerFactory(impressionNotifierProvider));
        impressionTrackerClickListenersFactory = new ImpressionTrackerClickListenersFactory(adViewModule,
                impressionTrackerProvider);
        viewabilityConfigFactory = new ViewabilityConfigFactory(adViewModule, daggerModule.requestConfigurationFactory,
                daggerModule.adUnitSettingsFactory);
        adViewSizeFactory = new AdViewSizeFactory(adViewModule);
        // The viewability monitor combines the config derived from the ad view module and ad unit
        // settings, the request configuration, the scheduled executor, the view size and a request
        // id; both the click set and viewabilityNotifier() use it.
        viewabilityMonitorProvider = Singleton.of(new ViewabilityMonitorFactory(viewabilityConfigFactory,
                daggerModule.requestConfigurationFactory, daggerModule.appComponent.scheduledExecutorProvider,
                adViewSizeFactory, RequestIdFactory.getInstance()));
        viewabilityClickListenerFactory = new ViewabilityClickListenerFactory(adViewModule, viewabilityMonitorProvider,
                (Provider) ExecutorFactory.getInstance());
        // Click listeners are one DaggerModule listener, two DaggerModule sets, a second
        // DaggerModule listener, and the tracker, impression-tracker and viewability listeners,
        // giving four add and three addAll calls.
        clickListenerSetProvider = SetBuilder.withSizes(4, 3).add(daggerModule.clickListener)
                .addAll(daggerModule.clickListeners).addAll(daggerModule.extraClickListeners)
                .add(daggerModule.extraClickListener).add(trackerClickListenerFactory)
                .addAll(impressionTrackerClickListenersFactory).add(viewabilityClickListenerFactory).build();
        // The click notifier provider also feeds the click event relay, the reward handler, the
        // presenter delegate and the overlay controller.
        clickNotifierProvider = Singleton.of(new ClickNotifierFactory(clickListenerSetProvider));
        trackerOpenListenerFactory = new TrackerOpenListenerFactory(adEventTrackerProvider,
                (Provider) ExecutorFactory.getInstance());
        // Open listeners are two single DaggerModule listeners, two DaggerModule sets and the
        // tracker listener.
        openListenerSetProvider = SetBuilder.withSizes(3, 2).add(daggerModule.openListener)
                .add(daggerModule.extraOpenListener).addAll(daggerModule.openListeners)
                .addAll(daggerModule.extraOpenListeners).add(trackerOpenListenerFactory).build();
        openNotifierProvider = Singleton.of(new OpenNotifierFactory(openListenerSetProvider));
        responseEventLoggerProvider = Singleton.of(new ResponseEventLoggerFactory(adResponseFactory,
                daggerModule.adSlotStateProvider));
        loggerEventListenerFactory = new LoggerEventListenerFactory(responseEventLoggerProvider,
                (Provider) ExecutorFactory.getInstance());
        // Generic events go to the DaggerModule's listeners and to one listener over the response
        // event logger.
        genericListenerSetProvider = SetBuilder.withSizes(1, 1).addAll(daggerModule.genericEventListeners)
                .add(loggerEventListenerFactory).build();
        genericEventNotifierProvider = Singleton.of(new GenericEventNotifierFactory(genericListenerSetProvider));
        trackerCloseListenerFactory = new TrackerCloseListenerFactory(adEventTrackerProvider,
                (Provider) ExecutorFactory.getInstance());
        adViewReferenceFactory = new AdViewReferenceFactory(adViewModule);
        // The ad view event tracker is shared by the close and exposure listeners built from the
        // ad view module.
        adViewEventTrackerProvider = Singleton.of(new AdViewEventTrackerFactory(daggerModule.requestConfigurationFactory,
                adViewReferenceFactory, adResponseFactory, daggerModule.appComponent.sdkVersionFactory,
                RequestIdFactory.getInstance()));
        adViewCloseListenerFactory = new AdViewCloseListenerFactory(adViewModule, adViewEventTrackerProvider);
        contextCloseListenerFactory = new ContextCloseListenerFactory(adViewModule, daggerModule.contextProvider,
                daggerModule.appComponent.sdkVersionFactory, adResponseFactory, daggerModule.adUnitSettingsFactory);
        // Close listeners are three single DaggerModule listeners, three DaggerModule sets, and
        // the tracker, ad view and context close listeners, giving six add and three addAll calls.
        closeListenerSetProvider = SetBuilder.withSizes(6, 3).add(daggerModule.closeListener)
                .add(daggerModule.extraCloseListener).add(daggerModule.additionalCloseListener)
                .addAll(daggerModule.closeListeners).addAll(daggerModule.extraCloseListeners)
                .addAll(daggerModule.additionalCloseListeners).add(trackerCloseListenerFactory)
                .add(adViewCloseListenerFactory).add(contextCloseListenerFactory).build();
        closeNotifierProvider = Singleton.of(new CloseNotifierFactory(closeListenerSetProvider));
        // This module and the two request modules further down are created here rather than taken
        // from the caller.
        notifierBridgeModule = new NotifierBridgeModule();
        clickEventRelayProvider = Singleton.of(new ClickEventRelayFactory(clickNotifierProvider));
        // The relay built over the click notifier is wrapped into a listener that joins the
        // exposure set, so the exposure set contains a listener built on the click notifier.
        notifierBridgeListenerFactory = new NotifierBridgeListenerFactory(notifierBridgeModule, clickEventRelayProvider);
        mediationExposureListenersProvider = Singleton.of(new MediationExposureListenersFactory(
                mediationAdapterManagerProvider, (Provider) ExecutorFactory.getInstance(), responseJsonProvider));
        adViewExposureListenerFactory = new AdViewExposureListenerFactory(adViewModule, adViewEventTrackerProvider);
        // Exposure listeners are the DaggerModule set, the bridge listener, the mediation group
        // and the ad view exposure listener.
        exposureListenerSetProvider = SetBuilder.withSizes(2, 2).addAll(daggerModule.exposureListeners)
                .add(notifierBridgeListenerFactory).addAll(mediationExposureListenersProvider)
                .add(adViewExposureListenerFactory).build();
        exposureNotifierProvider = Singleton.of(new ExposureNotifierFactory(exposureListenerSetProvider));
        // The metadata and app event notifiers, here and two lines down, carry only listeners
        // supplied by the DaggerModule.
        metadataListenerSetProvider = SetBuilder.withSizes(0, 1).addAll(daggerModule.metadataListeners).build();
        metadataNotifierProvider = Singleton.of(new MetadataNotifierFactory(metadataListenerSetProvider));
        appEventListenerSetProvider = SetBuilder.withSizes(0, 1).addAll(daggerModule.appEventListeners).build();
        appEventNotifierProvider = Singleton.of(new AppEventNotifierFactory(appEventListenerSetProvider));
        // Chain for ad state: the load notifier feeds a load state tracker, which backs the only
        // video listener; that video notifier then joins the exposure notifier in the ad state
        // tracker.
        loadStateTrackerProvider = Singleton.of(new LoadStateTrackerFactory(loadNotifierProvider));
        loadStateVideoListenerFactory = new LoadStateVideoListenerFactory(loadStateTrackerProvider);
        videoListenerSetProvider = SetBuilder.withSizes(0, 1).addAll(loadStateVideoListenerFactory).build();
        videoNotifierProvider = Singleton.of(new VideoNotifierFactory(videoListenerSetProvider));
        adStateTrackerProvider = Singleton.of(new AdStateTrackerFactory(exposureNotifierProvider, videoNotifierProvider));
        // The reward handler needs the click notifier, the ad response and the ad unit id, and it
        // is the only member of the reward listener set.
        rewardHandlerProvider = Singleton.of(new RewardHandlerFactory(clickNotifierProvider, adResponseFactory,
                daggerModule.adUnitIdProvider));
        rewardHandlerListenerFactory = new RewardHandlerListenerFactory(adViewModule, rewardHandlerProvider);
        rewardListenerSetProvider = SetBuilder.withSizes(1, 0).add(rewardHandlerListenerFactory).build();
        rewardNotifierProvider = Singleton.of(new RewardNotifierFactory(rewardListenerSetProvider));
        mediationConfigurationListenersProvider = Singleton.of(new MediationConfigurationListenersFactory(
                mediationAdapterManagerProvider, (Provider) ExecutorFactory.getInstance(), responseJsonProvider));
        // Configuration listeners merge the DaggerModule set with the mediation group; the
        // notifier also receives the context provider.
        configurationListenerSetProvider = SetBuilder.withSizes(0, 2).addAll(daggerModule.configurationListeners)
                .addAll(mediationConfigurationListenersProvider).build();
        configurationNotifierProvider = Singleton.of(new ConfigurationNotifierFactory(daggerModule.contextProvider,
                configurationListenerSetProvider));
        requestDispatcherModule = new RequestDispatcherModule();
        adRequestDataModule = new AdRequestDataModule();
        // Ad request data draws on a fresh AdRequestDataModule, the context, the SDK version, the
        // ad response and the app component's ad placement factory; both the request dispatcher
        // and the presenter delegate use it.
        adRequestDataProvider = Singleton.of(new AdRequestDataFactory(adRequestDataModule, daggerModule.contextProvider,
                daggerModule.appComponent.sdkVersionFactory, adResponseFactory,
                daggerModule.appComponent.adPlacementFactory));
        requestDispatcherProvider = Singleton.of(new RequestDispatcherFactory(requestDispatcherModule,
                daggerModule.contextProvider, adRequestDataProvider));
        adViewResumeListenerFactory = new AdViewResumeListenerFactory(adViewModule,
                daggerModule.appComponent.clockProvider);
        resumeListenerSetProvider = SetBuilder.withSizes(1, 1).addAll(daggerModule.resumeListeners)
                .add(adViewResumeListenerFactory).build();
        resumeNotifierProvider = Singleton.of(new ResumeNotifierFactory(resumeListenerSetProvider));
        // The presenter delegate receives thirteen inputs, including the open, click, exposure,
        // configuration, load and resume notifiers, the request dispatcher and the mediation
        // adapter manager.
        adPresenterDelegateProvider = Singleton.of(new AdPresenterDelegateFactory(openNotifierProvider,
                clickNotifierProvider, daggerModule.adLoadTimerProvider, exposureNotifierProvider,
                daggerModule.adErrorReporterProvider, daggerModule.appComponent.clockProvider,
                configurationNotifierProvider, mediationAdapterManagerProvider, requestDispatcherProvider,
                loadNotifierProvider, adRequestDataProvider, daggerModule.requestTargetingFactory,
                resumeNotifierProvider));
        // The overlay controller receives nine inputs: the open, impression, click, close, app
        // event, metadata, exposure and reward notifiers, plus the error reporter.
        adOverlayControllerProvider = Singleton.of(new AdOverlayControllerFactory(openNotifierProvider,
                impressionNotifierProvider, clickNotifierProvider, closeNotifierProvider, appEventNotifierProvider,
                daggerModule.adErrorReporterProvider, metadataNotifierProvider, exposureNotifierProvider,
                rewardNotifierProvider));
    }

    /**
     * Returns the notifier over the merged load listener sources; the same provider also feeds the
     * load state tracker and adController().
     */
    @Override
    public final LoadNotifier loadNotifier() {
        return loadNotifierProvider.get();
    }

    @Override
    public final ClickNotifier clickNotifier() {
        return clickNotifierProvider.get();
    }

    @Override
    public final OpenNotifier openNotifier() {
        return openNotifierProvider.get();
    }

    @Override
    public final ImpressionNotifier impressionNotifier() {
        return impressionNotifierProvider.get();
    }

    /**
     * Builds a new AdController on every call. It passes the context, the view config, a freshly
     * built viewability notifier, the app event and load notifiers and the click event relay, then
     * injects further members.
     */
    @Override
    public final AdController adController() {
        Context context = daggerModule.contextProvider.get();
        // Reads the config from the adViewModule field stored by the constructor;
        // Preconditions.checkNotNull guards against a null config with the given message.
        AdViewConfig adViewConfig = Preconditions.checkNotNull(adViewModule.adViewConfig,
                "Cannot return null from a non-@Nullable @Provides method");
        // Calls viewabilityNotifier() rather than a provider, so each controller gets its own
        // notifier over the same monitor provider.
        ViewabilityNotifier viewabilityNotifier = viewabilityNotifier();
        AppEventNotifier appEventNotifier = appEventNotifierProvider.get();
        LoadNotifier loadNotifier = loadNotifierProvider.get();
        ClickEventRelay clickEventRelay = clickEventRelayProvider.get();
        AdController adController = new AdController(context, adViewConfig, viewabilityNotifier, appEventNotifier,
                loadNotifier, clickEventRelay);
        // These six values are handed over only after the constructor has returned, so the
        // AdController constructor cannot see them. The three module-derived values are read from
        // the adResponseModule field at this point.
        AdControllerInjector.inject(adController, AdResponseInfoFactory.provide(adResponseModule));
        AdControllerInjector.inject(adController, AdResponseFactory.provide(adResponseModule));
        AdControllerInjector.inject(adController, loadNotifierProvider.get());
        AdControllerInjector.inject(adController, closeNotifierProvider.get());
        AdControllerInjector.inject(adController, genericEventNotifierProvider.get());
        AdControllerInjector.inject(adController, AdResponseExtrasFactory.provide(adResponseModule));
        return adController;
    }

    @Override
    public final ExposureNotifier exposureNotifier() {
        return exposureNotifierProvider.get();
    }

    @Override
    public final AdStateTracker adStateTracker() {
        return adStateTrackerProvider.get();
    }

    @Override
    public final RewardNotifier rewardNotifier() {
        return rewardNotifierProvider.get();
    }

    /**
     * Builds a new ViewabilityNotifier per call. Its listener set holds exactly one entry: the
     * viewability monitor paired with SdkExecutors.callbackExecutor.
     */
    @Override
    public final ViewabilityNotifier viewabilityNotifier() {
        ViewabilityMonitor viewabilityMonitor = viewabilityMonitorProvider.get();
        Executor executor = SdkExecutors.callbackExecutor;
        // Collections.singleton yields an immutable one-element set; the ListenerEntry comes from
        // a new expression, so the null check cannot fail.
        Set set = Collections.singleton(Preconditions.checkNotNull(new ListenerEntry(viewabilityMonitor, executor),
                "Cannot return null from a non-@Nullable @Provides method"));
        return new ViewabilityNotifier(set);
    }

    @Override
    public final AdPresenter.Delegate adPresenterDelegate() {
        return adPresenterDelegateProvider.get();
    }

    @Override
    public final AdOverlayController adOverlayController() {
        return adOverlayControllerProvider.get();
    }

    /**
     * This package-private overload forwards to the private constructor; the byte argument only
     * selects it.
     */
    MainComponentImpl(DaggerModule daggerModule, AdResponseModule adResponseModule, AdViewModule adViewModule,
            byte unused) {
        this(daggerModule, adResponseModule, adViewModule);
    }
}
