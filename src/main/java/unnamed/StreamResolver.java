/*
 * Resolves a video id to a stream url on a background thread and hands the result to the listener.
 * The task fills the id into a url template stored in preferences, fetches that page and cuts out
 * a doubly encoded m3u8 link. On any failure it returns an empty string. The result goes to the
 * listener only if the resolver is still reachable and a listener is set.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.talnotor.iss.exceptions.WeakReferenceException;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

public final class StreamResolver {

    Context context;
    Callback listener;

    interface Callback {
        void onResult(String url);
    }

    public StreamResolver(Context context) {
        this.context = context;
    }

    public void resolveStream(String videoId) {
        try {
            UrlTask task = new UrlTask(this);
            task.execute(videoId);

        } catch (Exception ex) {
            ErrorReporter2.report(ex);
            Logger.log("InternetConnectivity", ex.getMessage());
        }
    }

    //Resolve the url on a separate thread
    static final class UrlTask extends AsyncTask<String, Void, String> {
        /**
         * The reference is weak, so the pending task does not by itself keep the resolver and its
         * context reachable.
         */
        WeakReference<StreamResolver> owner;

        public UrlTask(StreamResolver owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        protected String doInBackground(String... params) {
            return extractUrl(params);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            StreamResolver resolver = owner.get();
            // If the resolver has been collected, the result is dropped after reporting.
            if (resolver == null) {
                try {
                    String owner = SunsetCountdown.class.getName();
                    ErrorReporter2.report(owner);
                } catch (Exception ex) {
                    ErrorReporter2.report(ex);
                }
                ErrorReporter2.report(new WeakReferenceException());
                return;
            }

            if (resolver.listener != null) {
                resolver.listener.onResult(s);
            }
        }

        //Fetch the page built from the stored url template and extract the doubly encoded m3u8 link
        private String extractUrl(String... videoId) {
            try {
                String param = videoId[0];
                new StringStore();
                // Only the text before the first ";" is used, with "[ustream_id]" replaced by the
                // id. For example, "t?id=[ustream_id];x" with id 42 gives "t?id=42".
                String params = NetworkUtils.fetchTextWithRetry(PreferencesHelper
                        .getVParameters(owner.get().context.getApplicationContext())
                        .split(";")[0].replace("[ustream_id]", param));
                // If "m3u8" is missing, lastIndexOf gives -1, so the cut keeps 3 characters. No
                // "http" is then found, substring(-1) throws, and the catch returns an empty
                // string.
                String link = params.substring(0, params.lastIndexOf("m3u8") + 4);
                int indexOfHttp = link.lastIndexOf("http");
                String decoded = link.substring(indexOfHttp, link.length());
                // Decoding twice turns "%253A" into "%3A" and then into ":".
                decoded = URLDecoder.decode(URLDecoder.decode(decoded, "UTF-8"), "UTF-8");
                return decoded;
            } catch (Exception ex) {
                ErrorReporter2.report(ex);
                Logger.log("InternetConnectivity", "videoId: " + videoId[0] + " error: " + ex.getMessage());
                return "";
            }
        }
    }
}
