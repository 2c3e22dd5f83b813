/*
 * Builds a new RewardedSession on each get call, from the event listeners, the request session and
 * the ad unit id string.
 */
package unnamed;

/** Provides {@link RewardedSession}. */
public final class RewardedSessionFactory implements ProvisionFactory {

  private final InstanceProvider<AdEventListeners> settingsProvider;
  private final InstanceProvider<RequestSession> sessionProvider;
  private final InstanceProvider<String> adUnitIdProvider;

  public RewardedSessionFactory(
      InstanceProvider<AdEventListeners> settingsProvider,
      InstanceProvider<RequestSession> sessionProvider,
      InstanceProvider<String> adUnitIdProvider) {
    this.settingsProvider = settingsProvider;
    this.sessionProvider = sessionProvider;
    this.adUnitIdProvider = adUnitIdProvider;
  }

  @Override
  public final Object get() {
    // The arguments are passed in constructor order; each provider is resolved once per call and
    // the result is not cached.
    return new RewardedSession(
        settingsProvider.get(),
        sessionProvider.get(),
        adUnitIdProvider.get());
  }
}
