package unnamed;

import android.content.DialogInterface;

/**
 * Positive-button handler of the help dialog. It only dismisses the dialog.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    final InfoDialogs infoDialogs;

    DismissClickListener(InfoDialogs infoDialogs) {
        this.infoDialogs = infoDialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
