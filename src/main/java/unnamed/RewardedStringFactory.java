/*
 * Singleton provision factory that returns the constant string "rewarded".
 */
package unnamed;

public final class RewardedStringFactory implements ProvisionFactory {

  private static final RewardedStringFactory INSTANCE = new RewardedStringFactory();

  public static RewardedStringFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object get() {
    // The argument is a non-null literal, so this check always passes.
    return (String) ProvisionChecks.checkNotNull(
        "rewarded", "Cannot return null from a non-@Nullable @Provides method");
  }
}
