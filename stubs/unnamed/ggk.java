// Stand-in: obfuscated Cast SDK implementation of the introductory overlay (IntroductoryOverlay). It draws nothing: show marks it showing (only once per install when single time), remove takes it down.
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

public final class ggk implements IntroductoryOverlay {
  static final String SHOWN_KEY = "googlecast-introOverlayShown";
  private final IntroductoryOverlay.Builder builder;
  private boolean showing;

  public ggk(IntroductoryOverlay.Builder builder) {
    this.builder = builder;
  }

  @Override
  public void show() {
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
  public void remove() {
    showing = false;
  }

  public boolean isShowing() {
    return showing;
  }

  public String getTitle() {
    return builder.d;
  }
}
