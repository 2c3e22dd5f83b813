/*
 * Click listener for the info dialog's first link; it opens the help dialog for the stored
 * InfoDialogs.
 */
package unnamed;

import android.view.View;

public final class ShowHelpClickListener implements View.OnClickListener {
    final InfoDialogs infoDialogs;

    public ShowHelpClickListener(InfoDialogs infoDialogs) {
        this.infoDialogs = infoDialogs;
    }

    @Override
    public final void onClick(View view) {
        InfoDialogs.showHelpDialog(this.infoDialogs);
    }

}
