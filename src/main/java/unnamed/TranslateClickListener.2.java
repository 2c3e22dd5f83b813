package unnamed;

import android.view.View;
import android.widget.TextView;

public final class TranslateClickListener implements View.OnClickListener {
    final TranslationHelper translationHelper;
    final TextView translatedView;
    final TextView sourceView;

    public TranslateClickListener(TranslationHelper translationHelper1, TextView textView, TextView sourceView1) {
        this.translationHelper = translationHelper1;
        this.translatedView = textView;
        this.sourceView = sourceView1;
    }

    @Override
    public final void onClick(View v) {
        try {
            this.translatedView.setText(this.translationHelper.activity.getString(R.string.translate_loading));
            this.translatedView.setClickable(false);
            TranslatorClient client = new TranslatorClient(this.translationHelper.activity);
            client.translate(this.sourceView.getText().toString());
            client.listener = new TranslationResultListener(this.translationHelper, this.sourceView, this.translatedView);
        } catch (Exception ex) {
            ErrorReporter2.logException(ex);
        }
    }
}
