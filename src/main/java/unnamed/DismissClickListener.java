package unnamed;

import android.content.DialogInterface;

/**
 * Dismiss-only button handler, shared by the report dialog, the help dialog and the translation
 * dialog. It only dismisses the dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    final ReportUserDialog dialog;
    final InfoDialogs infoDialogs;
    final TranslationHelper translationHelper;

    DismissClickListener(ReportUserDialog dialog) {
        this.dialog = dialog;
        this.infoDialogs = null;
        this.translationHelper = null;
    }

    DismissClickListener(InfoDialogs infoDialogs) {
        this.dialog = null;
        this.infoDialogs = infoDialogs;
        this.translationHelper = null;
    }

    public DismissClickListener(TranslationHelper translationHelper1) {
        this.dialog = null;
        this.infoDialogs = null;
        this.translationHelper = translationHelper1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
