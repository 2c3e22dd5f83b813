/*
 * Singleton transform that turns any input into a failed future carrying a timeout message.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaml;

final class TimeoutResponseFunction
    implements FutureTransform {

  static final FutureTransform INSTANCE =
      new TimeoutResponseFunction();

  @Override
  public final AdFuture apply(Object ignored) {
    // The failure does not depend on the input.
    return AdFutures.immediateFailure(new zzaml(
        "Timed out waiting for ad response.",
        2));
  }

  private TimeoutResponseFunction() {

  }
}
