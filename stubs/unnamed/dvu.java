// Stand-in: obfuscated name of Play services' Preconditions as MainActivity calls it: b(String) = checkMainThread, a(Object) = checkNotNull.
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class dvu {
  private dvu() {
  }

  public static void b(String errorMessage) {
    Preconditions.checkMainThread(errorMessage);
  }

  public static <T> T a(T reference) {
    return Preconditions.checkNotNull(reference);
  }
}
