/*
 * Builds the rewarded "renderer" task. The task starts from the ad transaction future, applies the
 * transaction transform and then runs the render step. A global flag decides whether the task gets
 * a timeout.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/** Provides the renderer task, with a timeout unless a flag turns it off. */
public final class RequestTimeoutFactory implements ProvisionFactory {
  private final InstanceProvider<TaskPipeline> requestBuilderProvider;
  private final InstanceProvider<AdFuture<AdTransaction>> clientProvider;
  /**
   * Despite its name, this supplies the TransactionTransform applied to the transaction.
   */
  private final InstanceProvider<TransactionTransform> executorProvider;
  private final InstanceProvider<AdRenderStep<RewardedAdComponents>> rendererProvider;

  public RequestTimeoutFactory(
      InstanceProvider<TaskPipeline> requestBuilderProvider,
      InstanceProvider<AdFuture<AdTransaction>> clientProvider,
      InstanceProvider<TransactionTransform> executorProvider,
      InstanceProvider<AdRenderStep<RewardedAdComponents>> rendererProvider) {
    this.requestBuilderProvider = requestBuilderProvider;
    this.clientProvider = clientProvider;
    this.executorProvider = executorProvider;
    this.rendererProvider = rendererProvider;
  }

  @Override
  public final Object get() {
    TaskPipeline requestBuilder = requestBuilderProvider.get();
    AdFuture<AdTransaction> client = clientProvider.get();
    TransactionTransform transform = executorProvider.get();
    AdRenderStep<RewardedAdComponents> renderer = rendererProvider.get();
    // Both branches build the same begin, thenApply and thenRender chain. When
    // disableRendererTimeout is true, the task has no timeout. Otherwise rendererTimeoutSeconds
    // sets the timeout in seconds; for example, a value of 30 gives the task 30 seconds.
    TaskPipeline.Task request =
        AdServices.flags().getValue(Flags.disableRendererTimeout).booleanValue()
            ? requestBuilder.begin("renderer", client).thenApply(transform).thenRender(renderer).build()
            : requestBuilder
                .begin("renderer", client)
                .thenApply(transform)
                .thenRender(renderer)
                .withTimeout(AdServices.flags().getValue(Flags.rendererTimeoutSeconds).intValue(), TimeUnit.SECONDS)
                .build();
    // The built task is returned as an AdFuture after a not-null check.
    return (AdFuture) ProvisionChecks.checkNotNull(request, "Cannot return null from a non-@Nullable @Provides method");
  }
}
