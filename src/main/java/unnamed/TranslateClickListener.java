package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

final class TranslateClickListener implements DialogInterface.OnClickListener {
    final InfoDialogs infoDialogs;
    final TextView button;
    final TextView sourceText;

    TranslateClickListener(InfoDialogs infoDialogs, TextView button, TextView sourceText) {
        this.infoDialogs = infoDialogs;
        this.button = button;
        this.sourceText = sourceText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        InfoDialogs dialogs = this.infoDialogs;
        TextView button = this.button;
        TextView sourceText = this.sourceText;

        // Any failure here is reported, and the source text stays as it was.
        try {
            // The button is relabelled and made unclickable before the request. Nothing here makes
            // it clickable again.
            button.setText(dialogs.activity.getString(2131821075));
            button.setClickable(false);
            TranslatorClient client = new TranslatorClient(dialogs.activity);
            client.translate(sourceText.getText().toString());
            client.listener = new TranslationCallback(dialogs, sourceText, button);

        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }

}
