/*
 * Click listener that shows a new TracksChooserDialogFragment under the tag
 * "TRACKS_CHOOSER_DIALOG_TAG".
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

public final class TracksChooserClickListener implements View.OnClickListener {
  private final UIMediaController mediaController;

  public TracksChooserClickListener(UIMediaController mediaController) {
    this.mediaController = mediaController;
  }

  @Override
  public void onClick(View view) {
    UIMediaController mediaController = this.mediaController;
    RemoteMediaClient remoteMediaClient = mediaController.l();
    // Nothing is shown unless l() gives a client whose w() is true.
    if (remoteMediaClient == null || !remoteMediaClient.w()) {
      return;
    }
    // The support fragment manager is only reachable from a FragmentActivity, so any other kind of
    // b ends the click here.
    if (!(mediaController.b instanceof FragmentActivity)) {
      return;
    }
    TracksChooserDialogFragment dialogFragment = TracksChooserDialogFragment.a();
    FragmentActivity fragmentActivity = (FragmentActivity) mediaController.b;
    FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().a();
    Fragment prev =
        fragmentActivity.getSupportFragmentManager().a("TRACKS_CHOOSER_DIALOG_TAG");
    // A fragment already found under the same tag is passed to transaction.a in the same
    // transaction that show() then uses for the new dialog.
    if (prev != null) {
      transaction.a(prev);
    }
    dialogFragment.show(transaction, "TRACKS_CHOOSER_DIALOG_TAG");
  }
}
