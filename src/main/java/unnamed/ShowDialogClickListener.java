/*
 * View click listener for the settings dialog's translate button; it opens the translate
 * confirmation dialog and passes along the button and text view it was given.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class ShowDialogClickListener implements android.view.View.OnClickListener {
    final InfoDialogs infoDialogs;
    final TextView button;
    final TextView sourceText;

    ShowDialogClickListener(InfoDialogs infoDialogs, TextView button, TextView sourceText) {
        this.infoDialogs = infoDialogs;
        this.button = button;
        this.sourceText = sourceText;
    }

    @Override
    public final void onClick(View view) {
        InfoDialogs.showTranslateDialog(this.infoDialogs, this.button, this.sourceText);
    }

}
