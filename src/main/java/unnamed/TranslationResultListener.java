/*
 * Shows a finished translation. The translated text replaces the contents of sourceView.
 * translatedView gets the "translated by" label from the helper's Activity, followed by the source
 * language reported in the result.
 */
package unnamed;

import android.widget.TextView;

import com.talnotor.iss.entity.TranslatedText;

final class TranslationResultListener implements TranslatorClient.TranslationListener {
    final TranslationHelper translationHelper;
    final TextView sourceView;
    final TextView translatedView;

    TranslationResultListener(TranslationHelper translationHelper1, TextView sourceView1, TextView translatedView1) {
        this.translationHelper = translationHelper1;
        this.sourceView = sourceView1;
        this.translatedView = translatedView1;
    }

    @Override
    public final void onTranslated(TranslatedText translatedText) {
        // A null result or null translated text leaves both views unchanged.
        if (translatedText != null && translatedText.getTranslatedText() != null) {
            this.sourceView.setText(translatedText.getTranslatedText());
            this.translatedView.setText(this.translationHelper.activity.getString(R.string.translated_by) + " " + translatedText.getSoruceLanguage());
        }
    }
}
