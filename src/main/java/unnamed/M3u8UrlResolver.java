/*
 * Resolves a stream URL off the main thread. resolve starts an AsyncTask that fetches JSON from
 * the given base URL, reads stream_info.broadcast_id and builds a secure m3u8 URL under that base.
 * The result goes to listener on the main thread. The task holds its resolver weakly, so a
 * resolver collected before the fetch finishes gets no callback.
 */
package unnamed;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class M3u8UrlResolver {

    ResultListener listener;

    /**
     * AsyncTask.execute has to be called on the main thread, so resolve does too.
     */
    public void resolve(String url){

        ResolveTask fetchTask = new ResolveTask(this);
        fetchTask.execute(url);
    }

    interface ResultListener {
        void onResult(String url);
    }

    static final class ResolveTask extends AsyncTask<String, Void, String> {

        private WeakReference<M3u8UrlResolver> ownerRef;

        public ResolveTask(M3u8UrlResolver owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        private M3u8UrlResolver getOwner() {
            return ownerRef.get();
        }

        @Override
        protected String doInBackground(String... apiBaseUrls) {
            return fetchVariantUrl(apiBaseUrls);
        }

        @Override
        protected void onPostExecute(String variantUrl) {
            super.onPostExecute(variantUrl);
            if(getOwner() != null && getOwner().listener != null){
                getOwner().listener.onResult(variantUrl);
            }
        }

        /**
         * Only the first argument is used. Example: base B with broadcast_id 42 yields B followed
         * by /broadcasts/42.secure.m3u8. A JSONException leaves the empty string, which is still
         * delivered to the listener.
         */
        private static String fetchVariantUrl(String... apiBaseUrls) {

            String jsonUrl = apiBaseUrls[0];
            String jsonResult = NetworkUtils.fetchJson(jsonUrl);

            String result = "";

            try {
                JSONObject object = new JSONObject(jsonResult);
                JSONObject object2 = object.getJSONObject("stream_info");
                Object broadcastId = object2.get("broadcast_id");
                result = jsonUrl + "/broadcasts/" + broadcastId + ".secure.m3u8";
            } catch (JSONException e) {
                //no action
            }

            return  result;
        }
    }
}
