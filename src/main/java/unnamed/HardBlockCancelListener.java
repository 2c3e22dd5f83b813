/*
 * Handles the cancel button of the hard-block prompt by doing nothing, so no search starts.
 */
package unnamed;

import android.content.DialogInterface;

final class HardBlockCancelListener implements DialogInterface.OnClickListener {
  final MessageDialog dialog;

  HardBlockCancelListener(MessageDialog messageDialog) {
    this.dialog = messageDialog;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int n) {
  }
}
