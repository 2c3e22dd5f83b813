/*
 * Handles the OK button of the owner-parameter info dialog by opening the account personal-info
 * web page through ExternalAppLauncher and then dismissing the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class OpenAccountSettingsListener implements DialogInterface.OnClickListener {

    final ReportUserDialog dialog;

    OpenAccountSettingsListener(ReportUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ExternalAppLauncher.openUrl(this.dialog.getContext(), "https://myaccount.google.com/personal-info");
        dialog.dismiss();
    }
}
