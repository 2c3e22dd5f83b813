/*
 * Provision factory that builds a new AdResponseCollector on each get call from nine injected
 * providers. The collector's metadata, request event log, signal reporter and context are later
 * read by AdFormatMetadataWriter.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class SignalsCollectorFactory implements ProvisionFactory {

  private final InstanceProvider<Context> contextProvider;
  /**
   * Supplies the AdRendererCache.
   */
  private final InstanceProvider<AdRendererCache> rendererProvider;
  private final InstanceProvider<AdRequestParams> flagsProvider;
  /**
   * Supplies the SignalsClient.
   */
  private final InstanceProvider<SignalsClient> signalsProvider;
  private final InstanceProvider<AdConfigStore> configProvider;
  private final InstanceProvider<RequestMetadata> metadataProvider;
  /**
   * Supplies the RequestEventLog that receives GqiCallback modifiers.
   */
  private final InstanceProvider<RequestEventLog> gmsProvider;
  private final InstanceProvider<ScheduledExecutorService> schedulerProvider;
  /**
   * Supplies the ElapsedTimeSource.
   */
  private final InstanceProvider<ElapsedTimeSource> clockProvider;

  public SignalsCollectorFactory(
      InstanceProvider<Context> contextProvider,
      InstanceProvider<AdRendererCache> rendererProvider,
      InstanceProvider<AdRequestParams> flagsProvider,
      InstanceProvider<SignalsClient> signalsProvider,
      InstanceProvider<AdConfigStore> configProvider,
      InstanceProvider<RequestMetadata> metadataProvider,
      InstanceProvider<RequestEventLog> gmsProvider,
      InstanceProvider<ScheduledExecutorService> schedulerProvider,
      InstanceProvider<ElapsedTimeSource> clockProvider) {
    this.contextProvider = contextProvider;
    this.rendererProvider = rendererProvider;
    this.flagsProvider = flagsProvider;
    this.signalsProvider = signalsProvider;
    this.configProvider = configProvider;
    this.metadataProvider = metadataProvider;
    this.gmsProvider = gmsProvider;
    this.schedulerProvider = schedulerProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public final Object get() {
    // The arguments must follow the collector constructor's parameter order. Each provider is
    // resolved once per call.
    return new AdResponseCollector(
        contextProvider.get(),
        rendererProvider.get(),
        flagsProvider.get(),
        signalsProvider.get(),
        configProvider.get(),
        metadataProvider.get(),
        gmsProvider.get(),
        schedulerProvider.get(),
        clockProvider.get());
  }
}
