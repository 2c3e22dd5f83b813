/*
 * Builds the app's info dialogs from layouts and string resources. show() opens the main dialog,
 * whose two links open the help and settings dialogs through small listener classes. Each of those
 * dialogs has a translate button, hidden when the default language is English, that opens a
 * confirmation dialog; its OK starts translating the shown text through TranslateClickListener.
 * All of them draw on the stored activity, and callback is held for listeners such as
 * SignInChatConfirmListener to call.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public final class InfoDialogs {
    /**
     * Every dialog method uses this for inflating, themes and strings, so it must be a live
     * Activity whenever a dialog is shown.
     */
    public Activity activity;
    /**
     * May be null; SignInChatConfirmListener checks it before calling.
     */
    public InfoDialogs.Callback callback;

    public InfoDialogs(Activity activity) {
        this.activity = activity;
    }

    private InfoDialogs() {
    }

    /**
     * Inflates dialog_info, hides its message view, and wires link_first to the help dialog and
     * link_second to the settings dialog.
     */
    public final void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AlertDialogTheme);
        View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_info, null);
        builder.setView(view);
        TextView textView = view.findViewById(R.id.messageTextView);
        textView.setText("");
        textView.setVisibility(View.GONE);
        textView = (TextView) view.findViewById(R.id.link_first);
        textView.setOnClickListener(new ShowHelpClickListener(this));
        textView = (TextView) view.findViewById(R.id.link_second);
        textView.setOnClickListener(new ShowSettingsClickListener(this));
        builder.setPositiveButton(this.activity.getString(R.string.ok), new DismissListener(this));
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setTitle(this.activity.getString(R.string.info_title));
        dialog.show();
    }

    /**
     * Compares only the language code, so en_US and en_GB both count as English.
     */
    static boolean isEnglish() {
        return Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage());
    }

    /**
     * Static so the listener classes can call it with the instance they hold.
     */
    static void showHelpDialog(final InfoDialogs infoDialogs) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(infoDialogs.activity, R.style.AlertDialogTheme);
        View view = infoDialogs.activity.getLayoutInflater().inflate(R.layout.dialog_info_help, null);
        builder.setView(view);

        final TextView sourceText = view.findViewById(R.id.help_text);
        // info_help_text holds HTML markup that is rendered as styled text, and this same view is
        // the one whose text the translation later replaces.
        sourceText.setText(Html.fromHtml(infoDialogs.activity.getString(R.string.info_help_text)));
        TextView button = view.findViewById(R.id.help_translate);
        // The button and the text view are passed on so the translate flow can show progress on
        // the button and swap in the translated text.
        button.setOnClickListener(new ShowSecondDialogClickListener(infoDialogs, button, sourceText));
        // The translate option is hidden when the UI is already in English.
        if (isEnglish()) {
            button.setVisibility(View.GONE);
        }

        builder.setCancelable(true);
        builder.setPositiveButton(infoDialogs.activity.getString(R.string.ok), new DismissClickListener(infoDialogs));
        AlertDialog dialog = builder.create();
        dialog.setTitle(R.string.info_help_title);
        dialog.show();

    }

    /**
     * The activity is passed separately; ShowSettingsClickListener passes infoDialogs.activity, so
     * both refer to the same Activity.
     */
    static void showSettingsDialog(final InfoDialogs infoDialogs, Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_info_settings, null);
        // In dialog_info_settings the text view carries the id link_first.
        final TextView sourceText = view.findViewById(R.id.link_first);
        sourceText.setText(Html.fromHtml(activity.getString(R.string.info_settings_text)));
        builder.setView(view);
        TextView button = view.findViewById(R.id.settings_translate);
        button.setOnClickListener(new ShowDialogClickListener(infoDialogs, button, sourceText));
        // The translate option is hidden when the UI is already in English.
        if (isEnglish()) {
            button.setVisibility(View.GONE);
        }

        builder.setCancelable(true);
        builder.setPositiveButton(activity.getString(R.string.ok), new DismissOnClickListener(infoDialogs));
        AlertDialog dialog = builder.create();
        dialog.setTitle(R.string.info_settings_title);
        dialog.show();

    }

    /**
     * Only the OK button starts the translation; cancelling this confirmation leaves the text as
     * it is.
     */
    static void showTranslateDialog(final InfoDialogs infoDialogs, final TextView button, final TextView sourceText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(infoDialogs.activity, R.style.AlertDialogTheme);
        builder.setTitle(infoDialogs.activity.getString(R.string.info_translate_title));
        builder.setMessage(infoDialogs.activity.getString(R.string.info_translate_message));
        // The DialogInterface onClick of TranslateClickListener is the entry point used here.
        builder.setPositiveButton(infoDialogs.activity.getString(R.string.dialog_ok), new TranslateClickListener(infoDialogs, button, sourceText));
        builder.setCancelable(true);
        builder.show();
    }

    public interface Callback {
        void onComplete();
    }

}
