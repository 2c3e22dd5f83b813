/*
 * Dialog button listener that dismisses the dialog it was clicked in; InfoDialogs.show attaches it
 * to the OK button.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    final InfoDialogs infoDialogs;

    public DismissListener(InfoDialogs infoDialogs) {
        this.infoDialogs = infoDialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
