// Stand-in: obfuscated Cast SDK wrapper that hands a dld listener to the CastContext; two wrappers of one listener are equal, so a new wrapper removes it.
package unnamed;

import com.google.android.gms.cast.framework.CastStateListener;

public final class dnq implements CastStateListener {
  private final dld listener;

  public dnq(dld listener) {
    this.listener = listener;
  }

  @Override
  public void onCastStateChanged(int newState) {
    listener.a(newState);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof dnq && ((dnq) o).listener == listener;
  }

  @Override
  public int hashCode() {
    return System.identityHashCode(listener);
  }
}
