/*
 * Runnable that, when run, makes the captured CastSeekBar send a TYPE_VIEW_SELECTED accessibility
 * event, so that event can be posted or delayed as a task.
 */
package unnamed;

import android.view.accessibility.AccessibilityEvent;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

public final class AccessibilityEventRunnable implements Runnable {
  private final CastSeekBar seekBar;

  public AccessibilityEventRunnable(CastSeekBar seekBar) {
    this.seekBar = seekBar;
  }

  @Override
  public final void run() {
    seekBar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
  }
}
