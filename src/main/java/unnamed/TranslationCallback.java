/*
 * Receives a translation result for the info dialogs: the source text view is replaced by the
 * translated text, and the button becomes a label made of the translated_from string, a space and
 * the source language. A null result or null translated text leaves both views unchanged,
 * including the loading label and the unclickable state set earlier.
 */
package unnamed;

import android.widget.TextView;

import com.talnotor.iss.entity.TranslatedText;

final class TranslationCallback implements TranslatorClient.TranslationListener {
    final InfoDialogs infoDialogs;
    final TextView sourceText;
    final TextView button;

    TranslationCallback(InfoDialogs infoDialogs, TextView sourceText, TextView button) {
        this.infoDialogs = infoDialogs;
        this.sourceText = sourceText;
        this.button = button;
    }

    @Override
    public final void onTranslated(TranslatedText text) {
        if (text != null) {
            if (text.getTranslatedText() != null) {
                this.sourceText.setText(text.getTranslatedText());
                TextView label = this.button;
                StringBuilder builder = new StringBuilder();
                builder.append(this.infoDialogs.activity.getString(R.string.translated_from));
                builder.append(" ");
                builder.append(text.getSoruceLanguage());
                label.setText(builder.toString());
            }
        }
    }

}
