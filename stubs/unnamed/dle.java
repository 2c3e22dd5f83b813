// Stand-in: obfuscated name of the Cast SDK's IntroductoryOverlay: a() = show, b() = remove; a = its Builder (d title, e dismiss listener, f single time), b = OnOverlayDismissedListener.
package unnamed;

import android.app.Activity;
import android.view.MenuItem;

public interface dle {
  /** show */
  void a();

  /** remove */
  void b();

  final class a {
    public final Activity a;
    public final MenuItem b;
    /** overlay colour */
    public int c;
    /** title text */
    public String d;
    /** dismiss listener */
    public dle.b e;
    /** show only once per install */
    public boolean f;

    public a(Activity activity, MenuItem menuItem) {
      this.a = activity;
      this.b = menuItem;
    }
  }

  interface b {
    /** onOverlayDismissed */
    void a();
  }
}
