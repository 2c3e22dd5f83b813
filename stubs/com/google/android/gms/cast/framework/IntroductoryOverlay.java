// Stand-in for the Cast SDK's IntroductoryOverlay: show, remove, its Builder (obfuscated fields: d title, e dismiss listener, f single time) and OnOverlayDismissedListener.
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.view.MenuItem;

public interface IntroductoryOverlay {
  void show();

  void remove();

  final class Builder {
    public final Activity a;
    public final MenuItem b;
    /** overlay colour */
    public int c;
    /** title text */
    public String d;
    /** dismiss listener */
    public OnOverlayDismissedListener e;
    /** show only once per install */
    public boolean f;

    public Builder(Activity activity, MenuItem menuItem) {
      this.a = activity;
      this.b = menuItem;
    }
  }

  interface OnOverlayDismissedListener {
    void onOverlayDismissed();
  }
}
