package unnamed;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    final TranslationHelper translationHelper;

    public DismissClickListener(TranslationHelper translationHelper1) {
        this.translationHelper = translationHelper1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
