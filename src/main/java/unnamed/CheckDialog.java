/*
 * Shows an OK/Cancel dialog with an HTML message and a check box. Either button stores the tick
 * under key + "_dont_ask_again" before running its listener, and shouldShow reads that flag with
 * false as the default, so a caller can skip the dialog once the box was ticked.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * A confirm dialog with a "don't ask again" check box. A ticked box is stored under the key the
 * caller gives, and shouldShow then answers false for that key.
 */
public final class CheckDialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }

    public ConfirmListener confirmListener;
    public CancelListener cancelListener;
    /**
     * Both are null until showDontAskAgainDialog sets them, which saveDontAskAgain and the click
     * handlers check.
     */
    CheckBox checkBox;
    String key;

    public static boolean shouldShow(Context context, String key) {
        // For key "tips" this reads "tips_dont_ask_again"; an absent entry means the dialog should
        // show.
        return !PreferencesHelper.getBoolean2(context, key + "_dont_ask_again", false);
    }

    public final void showDontAskAgainDialog(Activity activity, String title, String message, String key) {
        this.key = key;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_check, null);
        TextView messageView = view.findViewById(R.id.check_dialog_message);
        checkBox = (CheckBox) view.findViewById(R.id.check_dialog_checkbox);
        builder.setTitle(title);
        // The message is parsed as HTML, so markup in it is rendered and a literal < or & must be
        // escaped.
        messageView.setText(Html.fromHtml(message));
        builder.setView(view);
        // Both buttons save the tick, so "don't ask again" holds whichever is pressed; closing by
        // back or an outside tap fires neither and saves nothing.
        builder.setPositiveButton(activity.getString(R.string.ok), new ConfirmClickListener(this));
        builder.setNegativeButton(activity.getString(R.string.cancel), new CancelClickListener(this));
        builder.create().show();
    }

    void saveDontAskAgain(Context context) {
        // Only a ticked box writes; an unticked one never clears an earlier true.
        if (checkBox != null && key != null && checkBox.isChecked()) {
            PreferencesHelper.saveBoolean(context, key + "_dont_ask_again", true);
        }
    }

    public static final class ConfirmClickListener implements DialogInterface.OnClickListener {
        final CheckDialog checkDialog;

        public ConfirmClickListener(CheckDialog checkDialog) {
            this.checkDialog = checkDialog;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            if (checkDialog.checkBox != null) {
                // The check box's context is the dialog's, which is enough to reach preferences.
                checkDialog.saveDontAskAgain(checkDialog.checkBox.getContext());
            }
            // With no listener set, the tick is still saved.
            if (checkDialog.confirmListener != null) {
                checkDialog.confirmListener.onConfirm();
            }
        }
    }

    public static final class CancelClickListener implements DialogInterface.OnClickListener {
        final CheckDialog checkDialog;

        public CancelClickListener(CheckDialog checkDialog) {
            this.checkDialog = checkDialog;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            if (checkDialog.checkBox != null) {
                checkDialog.saveDontAskAgain(checkDialog.checkBox.getContext());
            }
            if (checkDialog.cancelListener != null) {
                checkDialog.cancelListener.onCancel();
            }
        }
    }
}
