/*
 * Runnable that calls ExpandedControllerActivity.a with the activity, session and client read from
 * its ProgressUpdateTask at run time.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

final class ProgressUpdateRunnable implements Runnable {
  private final ProgressUpdateTask task;

  ProgressUpdateRunnable(ProgressUpdateTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    ExpandedControllerActivity.a(task.activity, task.session, task.client);
  }
}
