/*
 * Declares, with no implementation, an abstract host API over support-library fragments: dumping
 * state, running pending actions, lookup by tag or index, removal by index, access to a
 * FragmentTransaction, and lifecycle queries such as destroyed or resumed.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public abstract class FragmentHost2 {
    public abstract void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr);

    public abstract boolean execPendingActions();

    public abstract Fragment findFragmentByTag(String str);

    public abstract Fragment getFragment(int i);

    public abstract FragmentTransaction getFragmentManager();

    public abstract List<Fragment> getFragments();

    public abstract boolean hasPendingState();

    public abstract boolean isDestroyed();

    public abstract boolean isResumed();

    public abstract void removeFragmentAt(int i);
}
