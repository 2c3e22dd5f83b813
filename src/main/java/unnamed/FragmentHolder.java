package unnamed;

import android.support.v4.app.Fragment;

/**
 * Wraps a fragment host.
 */
public final class FragmentHolder {
    public final FragmentHost<?> host;

    public FragmentHolder(FragmentHost<?> host) {
        this.host = host;
    }

    /**
     * Looks up a fragment through the host's manager.
     */
    public final Fragment findFragmentByTag(String tag) {
        return host.manager.findFragment(tag);
    }

    /**
     * Runs the pending work of the host's manager.
     */
    public final void executePendingTransactions() {
        host.manager.executePendingTransactions();
    }

    public final boolean isStateSaved() {
        return host.manager.isStateSaved();
    }
}
