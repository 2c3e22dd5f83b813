/*
 * Wraps the injected signal source in an AdSignalsProvider that runs on the default executor.
 */
package unnamed;

/** Provides {@link AdSignalsProvider}. */
public final class SignalsProviderFactory implements ProvisionFactory {

  private final InstanceProvider<SignalSource> signalsProvider;

  public SignalsProviderFactory(InstanceProvider<SignalSource> signalsProvider) {
    this.signalsProvider = signalsProvider;
  }

  @Override
  public final Object get() {
    // A new provider is built on each call; the not-null check cannot fail because the value is
    // freshly constructed.
    return (AdSignalsProvider) ProvisionChecks.checkNotNull(
        new AdSignalsProvider(signalsProvider.get(), AdExecutors.defaultExecutor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
