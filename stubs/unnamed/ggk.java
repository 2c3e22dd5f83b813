// Stand-in: obfuscated Cast SDK implementation of the introductory overlay (dle). It draws nothing: show marks it showing (only once per install when single time), remove takes it down.
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class ggk implements dle {
  static final String SHOWN_KEY = "googlecast-introOverlayShown";
  private final dle.a builder;
  private boolean showing;

  public ggk(dle.a builder) {
    this.builder = builder;
  }

  @Override
  public void a() {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(builder.a);
    if (builder.f && preferences.getBoolean(SHOWN_KEY, false)) {
      return;
    }
    showing = true;
    if (builder.f) {
      preferences.edit().putBoolean(SHOWN_KEY, true).apply();
    }
  }

  @Override
  public void b() {
    showing = false;
  }

  public boolean isShowing() {
    return showing;
  }

  public String getTitle() {
    return builder.d;
  }
}
