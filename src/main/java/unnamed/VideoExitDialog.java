package unnamed;

import android.app.AlertDialog;

import com.applovin.impl.adview.m;

public final class VideoExitDialog
{
    public final m adView;
    final LocalizedStrings strings;
    /**
     * Null until a dialog runnable shows one; each show replaces the previous reference.
     */
    AlertDialog dialog;

    public VideoExitDialog(m adView, LocalizedStrings localizedStrings)
    {
        this.strings = localizedStrings;
        this.adView = adView;
    }

    public final boolean isDialogShowing()
    {
        // Read the field once so the null check and isShowing use the same dialog.
        AlertDialog currentDialog = dialog;
        return currentDialog != null && currentDialog.isShowing();
    }
}
