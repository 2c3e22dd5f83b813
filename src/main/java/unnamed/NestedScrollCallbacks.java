package unnamed;

import android.support.v4.view.NestedScrollingParent;
import android.view.View;

/**
 * Callbacks applied to any custom ViewGroup to be able to handle nested scrolling
 */
public interface NestedScrollCallbacks extends NestedScrollingParent {

    /**
     * Each callback carries an extra int type beyond NestedScrollingParent's forms. Implementations
     * receive it with every scroll event.
     */
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

    boolean onStartNestedScroll(View child, View target, int axes, int type);

    void onStopNestedScroll(View target, int type);

    void onNestedScrollAccepted(View target, int axes, int type);
}
