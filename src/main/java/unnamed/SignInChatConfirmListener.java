/*
 * Dialog button listener that saves first_time_sign_in_chat as false and then runs the InfoDialogs
 * callback when one is set.
 */
package unnamed;

import android.content.DialogInterface;

public final class SignInChatConfirmListener implements DialogInterface.OnClickListener {
    final InfoDialogs infoDialogs;

    public SignInChatConfirmListener(InfoDialogs infoDialogs) {
        this.infoDialogs = infoDialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PreferencesHelper.saveBoolean(infoDialogs.activity, "first_time_sign_in_chat", false);
        if (infoDialogs.callback != null) {
            infoDialogs.callback.onComplete();
        }
    }

}
