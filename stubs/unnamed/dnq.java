// Stand-in: obfuscated Cast SDK wrapper that hands a CastStateListener to the CastContext; two wrappers of one listener are equal, so a new wrapper removes it.
package unnamed;

import com.google.android.gms.cast.framework.CastStateListener;

public final class dnq implements CastStateListener {
  private final CastStateListener listener;

  public dnq(CastStateListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCastStateChanged(int newState) {
    listener.onCastStateChanged(newState);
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
