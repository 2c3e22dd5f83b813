/*
 * Starts translating a text view's contents, showing a loading label on the button and disabling
 * it until a result arrives. There are two entry points with matching constructors. As a dialog
 * button listener it uses the InfoDialogs activity and reports through TranslationCallback; as a
 * view click listener it uses the TranslationHelper activity and reports through
 * TranslationResultListener. Each constructor leaves the other side's field null, so an instance
 * must be used only through the onClick that matches its constructor.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public final class TranslateClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    final InfoDialogs infoDialogs;
    final TextView button;
    final TextView sourceText;
    final TranslationHelper translationHelper;

    TranslateClickListener(InfoDialogs infoDialogs, TextView button, TextView sourceText) {
        this.infoDialogs = infoDialogs;
        this.button = button;
        this.sourceText = sourceText;
        this.translationHelper = null;
    }

    public TranslateClickListener(TranslationHelper translationHelper1, TextView textView, TextView sourceView1) {
        this.infoDialogs = null;
        this.translationHelper = translationHelper1;
        this.button = textView;
        this.sourceText = sourceView1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        InfoDialogs dialogs = this.infoDialogs;
        TextView button = this.button;
        TextView sourceText = this.sourceText;

        try {
            button.setText(dialogs.activity.getString(R.string.translate_loading));
            // Made unclickable while loading so a second tap cannot start another request.
            button.setClickable(false);
            TranslatorClient client = new TranslatorClient(dialogs.activity);
            client.translate(sourceText.getText().toString());
            client.listener = new TranslationCallback(dialogs, sourceText, button);

        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }

    @Override
    public final void onClick(View v) {
        try {
            this.button.setText(this.translationHelper.activity.getString(R.string.translate_loading));
            this.button.setClickable(false);
            TranslatorClient client = new TranslatorClient(this.translationHelper.activity);
            client.translate(this.sourceText.getText().toString());
            client.listener = new TranslationResultListener(this.translationHelper, this.sourceText, this.button);
        } catch (Exception ex) {
            ErrorReporter2.logException(ex);
        }
    }

}
