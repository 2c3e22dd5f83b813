/*
 * Does nothing on click; it only makes the builder create the report dialog's positive button,
 * whose handling ReportUserDialog replaces after show.
 */
package unnamed;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {

    final ReportUserDialog dialog;

    EmptyClickListener(ReportUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
