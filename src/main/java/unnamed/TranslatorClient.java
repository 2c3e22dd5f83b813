/*
 * Translates text through a web service whose url template is stored in preferences, off the main
 * thread. translate starts a RetrieveTranslationTask; in the background each tag found by
 * splitTags is replaced by a numbered placeholder, and the text is URL-encoded into the template
 * with the device language as target. The response's segments are joined, the tags restored and
 * the detected source language turned into a display name. The listener then gets a TranslatedText
 * on the main thread, or null when the request fails without a known error marker in the response.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.talnotor.iss.entity.TranslatedText;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public final class TranslatorClient {

    public interface TranslationListener {
        void onTranslated(TranslatedText result);
    }

    public TranslationListener listener;
    String urlTemplate;

    public TranslatorClient(Context context) {
        this.urlTemplate = PreferencesHelper.getTrUrl(context);
    }

    public final void translate(String text) {
        new RetrieveTranslationTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, text);
    }

    /**
     * Collects each "<...>" run in order, duplicates included; a new "<" restarts the current tag,
     * so "a<b<i>c" yields only "<i>", and an unclosed "<" yields nothing.
     */
    public static List<String> splitTags(String html) {

        final char[] chars = html.toCharArray();

        boolean start = false;
        boolean end = false;
        StringBuilder tagBuilder = new StringBuilder();
        List<String> strings = new ArrayList<>();

        for (int i = 0; i < chars.length; i++) {

            if (chars[i] == '<') {
                start = true;
                end = false;
                tagBuilder = new StringBuilder();
            }

            if (start) {
                tagBuilder.append(chars[i]);
            }

            if (chars[i] == '>') {
                end = true;
            }

            if (start && end) {
                start = false;
                end = false;
                strings.add(tagBuilder.toString());
                tagBuilder = new StringBuilder();
            }
        }
        return strings;
    }

    final class RetrieveTranslationTask extends AsyncTask<String, Void, TranslatedText> {

        @Override
        protected final TranslatedText doInBackground(String... translateParams) {
            return performTranslation(translateParams);
        }

        @Override
        protected final void onPostExecute(TranslatedText result) {
            super.onPostExecute(result);
            if (listener != null) {
                listener.onTranslated(result);
            }
        }

        private TranslatedText performTranslation(String... translateParams) {
            String language1 = "";
            TranslatedText translatedText = null;

            Logger.log("AsyncTaskLog", "RetrieveTranslation");

            String langResult = null;
            try {

                String input = translateParams[0];
                final List<String> splitList = splitTags(input);
                // E.g. "<b>Hi</b>" becomes "{0}Hi{1}"; replace swaps every occurrence, so a tag
                // listed twice keeps the index of its first position.
                for (int i = 0; i < splitList.size(); i++) {
                    input = input.replace(splitList.get(i), "{" + i + "}");
                }

                String in = input;
                String out = Locale.getDefault().getLanguage();
                String enc = URLEncoder.encode(in, "UTF-8");
                // The template's "currentLanguage&api_key" is replaced by the device language code
                // and "inputText&api_key" by the encoded text.
                String url = TranslatorClient.this.urlTemplate.replace("currentLanguage&api_key", out)
                        .replace("inputText&api_key", enc);

                langResult = NetworkUtils.fetchTextWithRetry(url);
                // Element 0 of the response is read as a list of segments, each with its
                // translated text at index 0; element 2 is the detected source language code.
                JSONArray array = (new JSONArray(langResult)).getJSONArray(0);
                String result = "";

                for (int i = 0; i < array.length(); i++) {
                    result += array.getJSONArray(i).getString(0);
                }

                language1 = (new JSONArray(langResult)).getString(2);

                // Before API 21 the code before any "-" is matched against the available locales,
                // with the last match winning; if none matches, the raw code is kept.
                String[] parts = language1.split("-");

                if (Build.VERSION.SDK_INT >= 21) {
                    language1 = (Locale.forLanguageTag(language1).getDisplayLanguage());
                }
                else {
                    for (Locale locale : Locale.getAvailableLocales()) {
                        if (locale.getLanguage().equals(parts[0])) {
                            language1 = locale.getDisplayLanguage();
                        }
                    }
                }

                // Puts the original tags back in place of their placeholders.
                for (int i = 0; i < splitList.size(); i++) {
                    result = result.replace("{" + i + "}", splitList.get(i));
                }

                translatedText = new TranslatedText(result, language1);

            }catch (Exception e) {

                // The unavailable marker yields a fixed marker text; the captcha marker passes the
                // whole response on as the text.
                if (langResult.contains("_error_translator_unavailable_(#8485#94f")) {
                    translatedText = new TranslatedText("_error_translator_unavailable_(#8485#94f",
                            language1);
                }
                else if (langResult.contains("_error_translator_captcha_(#8485#94f")) {
                    translatedText = new TranslatedText(langResult,
                            language1);
                }

                ErrorReporter2.setString("Translator result", langResult);
                ErrorReporter2.report(e);
            }

            return translatedText;
        }
    }

}
