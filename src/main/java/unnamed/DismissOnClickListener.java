/*
 * Package-private dialog button listener that dismisses its dialog; InfoDialogs.showSettingsDialog
 * attaches it to the OK button.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
    final InfoDialogs infoDialogs;

    DismissOnClickListener(InfoDialogs infoDialogs) {
        this.infoDialogs = infoDialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
