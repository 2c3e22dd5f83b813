/*
 * Dialog button listener for TracksChooserDialogFragment: when
 * TracksChooserDialogFragment.a(fragment) gives a non-null object it calls cancel() on it and then
 * TracksChooserDialogFragment.b(fragment); with null the click does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
  private final TracksChooserDialogFragment fragment;

  public DialogCancelListener(TracksChooserDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    if (TracksChooserDialogFragment.a(fragment) != null) {
      TracksChooserDialogFragment.a(fragment).cancel();
      TracksChooserDialogFragment.b(fragment);
    }
  }
}
