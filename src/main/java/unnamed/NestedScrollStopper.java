package unnamed;

import android.support.v4.view.NestedScrollingChild;

/**
 * Adds a stopNestedScroll variant taking one int to NestedScrollingChild.
 */
public interface NestedScrollStopper extends NestedScrollingChild {
  void stopNestedScroll(int i);
}
