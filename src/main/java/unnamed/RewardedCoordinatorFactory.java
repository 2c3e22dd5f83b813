/*
 * Provision factory that builds a new RewardedAdCoordinator on each get call. It resolves eight
 * injected providers, among them the web view factory, context, request params, clock, client
 * info, view tracker, request event log and event logger.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.webview.AdWebViewFactory;

public final class RewardedCoordinatorFactory implements ProvisionFactory {
  private final InstanceProvider<AdWebViewFactory> adWebViewFactoryProvider;
  private final InstanceProvider<Context> contextProvider;
  private final InstanceProvider<AdRequestParams> flagsProvider;
  private final InstanceProvider<TimeSource> clockProvider;
  /**
   * Supplies the AdClientInfo.
   */
  private final InstanceProvider<AdClientInfo> executorProvider;
  private final InstanceProvider<AdViewTracker> webViewProvider;
  /**
   * Supplies the RequestEventLog.
   */
  private final InstanceProvider<RequestEventLog> gmsProvider;
  /**
   * Supplies the AdEventLogger.
   */
  private final InstanceProvider<AdEventLogger> coordinatorProvider;

  public RewardedCoordinatorFactory(
      InstanceProvider<AdWebViewFactory> adWebViewFactoryProvider,
      InstanceProvider<Context> contextProvider,
      InstanceProvider<AdRequestParams> flagsProvider,
      InstanceProvider<TimeSource> clockProvider,
      InstanceProvider<AdClientInfo> executorProvider,
      InstanceProvider<AdViewTracker> webViewProvider,
      InstanceProvider<RequestEventLog> gmsProvider,
      InstanceProvider<AdEventLogger> coordinatorProvider) {
    this.adWebViewFactoryProvider = adWebViewFactoryProvider;
    this.contextProvider = contextProvider;
    this.flagsProvider = flagsProvider;
    this.clockProvider = clockProvider;
    this.executorProvider = executorProvider;
    this.webViewProvider = webViewProvider;
    this.gmsProvider = gmsProvider;
    this.coordinatorProvider = coordinatorProvider;
  }

  @Override
  public final Object get() {
    // The arguments follow the coordinator constructor's parameter order; keep the two in sync
    // when adding a dependency.
    return(
        new RewardedAdCoordinator(
            adWebViewFactoryProvider.get(),
            contextProvider.get(),
            flagsProvider.get(),
            clockProvider.get(),
            executorProvider.get(),
            webViewProvider.get(),
            gmsProvider.get(),
            coordinatorProvider.get()));
  }
}
