package unnamed;

/**
 * Adds a stopNestedScroll variant taking one int to NestedScrollHandler.
 */
public interface NestedScrollStopper extends NestedScrollHandler {
  void stopNestedScroll(int i);
}
