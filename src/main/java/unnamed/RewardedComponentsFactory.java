package unnamed;

import java.util.concurrent.Executor;

/**
 * Provision factory that builds a new RewardedAdCoordinatorComponents on each get call by
 * resolving thirteen injected providers. Several field names do not match the types they supply,
 * so go by each provider's type parameter.
 */
public final class RewardedComponentsFactory implements ProvisionFactory {
  /**
   * Supplies the AdLifecycleTracker, not anything the name suggests.
   */
  private final InstanceProvider<AdLifecycleTracker> cpuProvider;
  private final InstanceProvider<AdEventListeners> configProvider;
  private final InstanceProvider<AdSessionStore> sessionProvider;
  /**
   * Supplies the AdRequestFactory.
   */
  private final InstanceProvider<AdRequestFactory> rendererProvider;
  private final InstanceProvider<AppEventDispatcher> eventProvider;
  private final InstanceProvider<Executor> executorProvider;
  private final InstanceProvider<AdStateStore> stateProvider;
  private final InstanceProvider<AdNetworkMonitor> networkProvider;
  private final InstanceProvider<AdPauseController> pauseProvider;
  private final InstanceProvider<AdSession> adProvider;
  /**
   * Supplies the AdClickReporter.
   */
  private final InstanceProvider<AdClickReporter> webViewProvider;
  private final InstanceProvider<TimeSource> clockProvider;
  /**
   * Supplies the AdSessionListeners.
   */
  private final InstanceProvider<AdSessionListeners> loggerProvider;

  public RewardedComponentsFactory(
      InstanceProvider<AdLifecycleTracker> cpuProvider,
      InstanceProvider<AdEventListeners> configProvider,
      InstanceProvider<AdSessionStore> sessionProvider,
      InstanceProvider<AdRequestFactory> rendererProvider,
      InstanceProvider<AppEventDispatcher> eventProvider,
      InstanceProvider<Executor> executorProvider,
      InstanceProvider<AdStateStore> stateProvider,
      InstanceProvider<AdNetworkMonitor> networkProvider,
      InstanceProvider<AdPauseController> pauseProvider,
      InstanceProvider<AdSession> adProvider,
      InstanceProvider<AdClickReporter> webViewProvider,
      InstanceProvider<TimeSource> clockProvider,
      InstanceProvider<AdSessionListeners> loggerProvider) {
    this.cpuProvider = cpuProvider;
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
    this.rendererProvider = rendererProvider;
    this.eventProvider = eventProvider;
    this.executorProvider = executorProvider;
    this.stateProvider = stateProvider;
    this.networkProvider = networkProvider;
    this.pauseProvider = pauseProvider;
    this.adProvider = adProvider;
    this.webViewProvider = webViewProvider;
    this.clockProvider = clockProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final Object get() {
    // The arguments must stay in the constructor's parameter order. Matching types are not enough
    // here, because several providers are named after something other than what they supply. Each
    // provider is resolved once per call.
    return
        new RewardedAdCoordinator.RewardedAdCoordinatorComponents(
            cpuProvider.get(),
            configProvider.get(),
            sessionProvider.get(),
            rendererProvider.get(),
            eventProvider.get(),
            executorProvider.get(),
            stateProvider.get(),
            networkProvider.get(),
            pauseProvider.get(),
            adProvider.get(),
            webViewProvider.get(),
            clockProvider.get(),
            loggerProvider.get());
  }
}
