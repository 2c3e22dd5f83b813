package unnamed;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows an info dialog with links to a help dialog and a settings dialog. Both can offer to
 * translate their text when the device language is not English.
 */
public final class InfoDialogs {
    public Activity activity;
    public InfoDialogs.Callback callback;

    public InfoDialogs(Activity activity) {
        this.activity = activity;
    }

    private InfoDialogs() {
    }

    /**
     * Builds and shows the main dialog. The first text view is emptied and hidden, so only the two
     * links and the positive button remain. Back or outside touch may cancel it.
     */
    public final void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, 2131886287);
        View view = this.activity.getLayoutInflater().inflate(2131493031, null);
        builder.setView(view);
        TextView textView = (TextView) view.findViewById(2131296467);
        textView.setText("");
        textView.setVisibility(View.GONE);
        textView = (TextView) view.findViewById(2131296742);
        textView.setOnClickListener(new ShowHelpClickListener(this));
        textView = (TextView) view.findViewById(2131296743);
        textView.setOnClickListener(new ShowSettingsClickListener(this));
        builder.setPositiveButton(this.activity.getString(2131820589), new DismissListener(this));
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setTitle(this.activity.getString(2131820712));
        dialog.show();
    }

    /**
     * Compares only language codes, so every English region, such as en_GB or en_US, counts as
     * English.
     */
    static boolean isEnglish() {
        return Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage());
    }

    /**
     * The help text comes from an HTML string resource. The translate button gets this text view
     * so a translation can replace the shown text in place.
     */
    static void showHelpDialog(final InfoDialogs infoDialogs) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(infoDialogs.activity, 2131886287);
        View view = infoDialogs.activity.getLayoutInflater().inflate(2131493036, null);
        builder.setView(view);

        final TextView sourceText = (TextView) view.findViewById(2131296843);
        sourceText.setText(Html.fromHtml(infoDialogs.activity.getString(2131821057)));
        TextView button = (TextView) view.findViewById(2131296842);
        button.setOnClickListener(new ShowSecondDialogClickListener(infoDialogs, button, sourceText));
        // The translate option is hidden when the UI is already in English.
        if (isEnglish()) {
            button.setVisibility(View.GONE);
        }

        builder.setCancelable(true);
        builder.setPositiveButton(infoDialogs.activity.getString(2131820589), new DismissClickListener(infoDialogs));
        AlertDialog dialog = builder.create();
        dialog.setTitle(2131821056);
        dialog.show();

    }

    /**
     * Follows the help dialog's pattern, but inflates from the given activity. The settings link
     * passes infoDialogs.activity here.
     */
    static void showSettingsDialog(final InfoDialogs infoDialogs, Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2131886287);
        View view = activity.getLayoutInflater().inflate(2131493025, null);
        final TextView sourceText = (TextView) view.findViewById(2131296742);
        sourceText.setText(Html.fromHtml(activity.getString(2131821009)));
        builder.setView(view);
        TextView button = (TextView) view.findViewById(2131296741);
        button.setOnClickListener(new ShowDialogClickListener(infoDialogs, button, sourceText));
        // The translate option is hidden when the UI is already in English.
        if (isEnglish()) {
            button.setVisibility(View.GONE);
        }

        builder.setCancelable(true);
        builder.setPositiveButton(activity.getString(2131820589), new DismissOnClickListener(infoDialogs));
        AlertDialog dialog = builder.create();
        dialog.setTitle(2131821010);
        dialog.show();

    }

    /**
     * Only the positive button starts a translation. Cancelling leaves the text and the button
     * unchanged.
     */
    static void showTranslateDialog(final InfoDialogs infoDialogs, final TextView button, final TextView sourceText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(infoDialogs.activity, 2131886287);
        builder.setTitle(infoDialogs.activity.getString(2131821058));
        builder.setMessage(infoDialogs.activity.getString(2131821059));
        builder.setPositiveButton(infoDialogs.activity.getString(2131820921), new TranslateClickListener(infoDialogs, button, sourceText));
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Invoked by SignInChatConfirmListener after the first-time flag is stored.
     */
    public interface Callback {
        void onComplete();
    }

}
