/*
 * Abstract factory for rewarded ad components. Implementations expose the shared config, the
 * session store and the cached components future, and create a holder for each request.
 */
package unnamed;

/** Creates the components used to load rewarded ads. */
public abstract class RewardedComponentFactory {
  public interface Builder {
    Builder setOptions(AdComponentOptions options);

    Builder setSession(AdSessionConfig session);

    RewardedComponentFactory build();
  }

  public abstract AdComponentConfig getConfig();

  public abstract AdSessionStore getSessionStore();

  public abstract AdFuture<RewardedAdComponents> getCachedComponents();

  /**
   * Creates a holder for a single request from its options and rewarded request config.
   */
  public abstract RewardedComponentHolder createComponent(
      AdRequestOptions options, RewardedRequestConfig requestConfig);
}
