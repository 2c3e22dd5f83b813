/*
 * Click listener for the info dialog's second link; it opens the settings dialog using the stored
 * InfoDialogs and its activity.
 */
package unnamed;

import android.view.View;

public final class ShowSettingsClickListener implements View.OnClickListener {
    final InfoDialogs infoDialogs;

    public ShowSettingsClickListener(InfoDialogs infoDialogs) {
        this.infoDialogs = infoDialogs;
    }

    @Override
    public final void onClick(View view) {
        InfoDialogs.showSettingsDialog(this.infoDialogs, this.infoDialogs.activity);
    }

}
