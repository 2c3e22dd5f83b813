/*
 * Pairs a fixed ViewGroup with a mutable public index.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewGroupHolder {
    private final ViewGroup container;
    public int index;

    public ViewGroupHolder(ViewGroup container) {
        this.container = container;
    }
}
