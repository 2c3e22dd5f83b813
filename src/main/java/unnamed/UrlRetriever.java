/*
 * Resolves a playlist URL in two network rounds on background threads. startRetrieval cancels any
 * running tasks and fills placeholders in the connection-info URL with a random 7-character id and
 * the cookies. It then runs ConnectionInfoTask, which parses a key and a token. That task's
 * onPostExecute starts PlaylistFetchTask, which puts them into the saved template and makes up to
 * three tries. The callback gets "" when connection info fails and null when every try fails.
 * Otherwise it gets the joined URL or the "geoLock" marker. JSON key names and placeholders all
 * come from the EightFieldRecord loaded from preferences.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.talnotor.iss.exceptions.WeakReferenceException;

import java.lang.ref.WeakReference;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UrlRetriever {

    /**
     * The activity is read only in the constructor, to load the key record from preferences.
     */
    private WeakReference<Activity> activityRef;
    private ConnectionInfoTask connectionTask;
    /**
     * Package-private because ConnectionInfoTask stores the second task here, so that cancelTasks
     * can reach it.
     */
    PlaylistFetchTask playlistTask;
    /**
     * Must be set before results arrive; while it is null, results are dropped.
     */
    UrlCallback callback;
    /**
     * Set by startRetrieval and read by parsePlaylistUrl, so a playlist fetch relies on
     * startRetrieval having run first.
     */
    private String template;
    /**
     * part1 to part5 are JSON key names read from responses; part6, part7 and part8 are
     * placeholder strings replaced inside URLs.
     */
    private EightFieldRecord jsonKeys;

    public UrlRetriever(Activity activity) {
        activityRef = new WeakReference<>(activity);
        jsonKeys = new EightFieldRecord(PreferencesHelper.getJParameters(activityRef.get()));
    }

    public interface UrlCallback {
        void onUrlRetrieved(String url);
    }

    public void startRetrieval(String connectionInfoUrl, String template, String cookies) {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a previous run
        // cannot deliver a late result over this one.
        cancelTasks();
        this.template = template;
        String connectionInfoUrlWithCookie = buildUrl(connectionInfoUrl, cookies);
        connectionTask = new ConnectionInfoTask(this);
        connectionTask.execute(connectionInfoUrlWithCookie);
    }

    public void cancelTasks() {
        if (connectionTask != null) {
            connectionTask.cancel(true);
        }
        if (playlistTask != null) {
            playlistTask.cancel(true);
        }
    }

    /**
     * Static, and holding only a weak reference, so a pending task does not keep the retriever
     * reachable.
     */
    static final class ConnectionInfoTask extends AsyncTask<String, Void, ConnectionInfo> {
        private WeakReference<UrlRetriever> retrieverRef;
        public ConnectionInfoTask(UrlRetriever retriever) {
            retrieverRef = new WeakReference<>(retriever);
        }

        private UrlRetriever getRetriever() {
            return retrieverRef.get();
        }

        @Override
        protected ConnectionInfo doInBackground(String... params) {
            ConnectionInfo connectionInfo = null;
            try {
                // If the retriever has been collected, the resulting NullPointerException is
                // caught below and the task yields null.
                connectionInfo = getRetriever().parseConnectionInfo(params[0]);
            } catch (Exception e) {
                ErrorReporter2.logException(e);
            }
            return connectionInfo;
        }

        @Override
        protected void onPostExecute(ConnectionInfo connectionInfo) {
            super.onPostExecute(connectionInfo);
            // The retriever is gone, so the failure is logged and no callback is made.
            if (retrieverRef.get() == null) {
                try {
                    ErrorReporter2.log(SunsetCountdown.class.getName());
                }
                catch (Exception reporterException) {
                    ErrorReporter2.logException(reporterException);
                }
                ErrorReporter2.logException(new WeakReferenceException());
                return;
            }
            if (connectionInfo != null) {
                // The second task is stored on the retriever so that cancelTasks can stop it too.
                PlaylistFetchTask playlistFetchTask = new PlaylistFetchTask(getRetriever());
                getRetriever().playlistTask = playlistFetchTask;
                getRetriever().playlistTask.execute(connectionInfo);

            } else {
                if (getRetriever().callback != null) {
                    // An empty string marks a connection-info failure, distinct from the null a
                    // failed playlist fetch delivers.
                    getRetriever().callback.onUrlRetrieved("");
                }
            }
        }
    }

    final class ConnectionInfo {
        String playerKey;
        String playerToken;

        public ConnectionInfo(String playerKey, String playerToken) {
            this.playerKey = playerKey;
            this.playerToken = playerToken;
        }
    }

    static final class PlaylistFetchTask extends AsyncTask<ConnectionInfo, Void, String> {
        private WeakReference<UrlRetriever> retrieverRef;

        public PlaylistFetchTask(UrlRetriever retriever) {
            retrieverRef = new WeakReference<>(retriever);
        }

        private UrlRetriever getRetriever() {
            return retrieverRef.get();
        }
        @Override
        protected String doInBackground(ConnectionInfo... params) {
            String url = null;
            // Up to three tries, stopping early on any non-null result, including the "geoLock"
            // marker. The weak reference is re-read on each try.
            for (int i = 0; i < 3; i++){
                UrlRetriever retriever = getRetriever();
                if (retriever == null) {
                    break;
                }
                url = retriever.parsePlaylistUrl(params[0]);
                if (url != null) {
                    break;
                }
            }
            return url;
        }

        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            if (retrieverRef.get() == null) {
                try {
                    ErrorReporter2.log(SunsetCountdown.class.getName());
                }
                catch (Exception reporterException) {
                    ErrorReporter2.logException(reporterException);
                }
                ErrorReporter2.logException(new WeakReferenceException());
                return;
            }
            if (getRetriever().callback != null) {
                getRetriever().callback.onUrlRetrieved(url);
            }
        }
    }

    /**
     * Expects a top-level array whose first object holds an array under part1. The first object of
     * that array supplies strings under part2 (key) and part3 (token). Any missing level throws
     * JSONException, which is logged, and null is returned.
     */
    final ConnectionInfo parseConnectionInfo(String urlWithCookie) {
        ConnectionInfo info = null;
        String jsonResponse = NetworkUtils.fetchJson(urlWithCookie);
        Logger.log("UrlRetriever", "Api request url: " + urlWithCookie);
        try {
            JSONArray jsonArray= new JSONArray(jsonResponse);
            JSONObject jsonObject= jsonArray.getJSONObject(0);
            JSONArray jsonArrayValue= jsonObject.getJSONArray(jsonKeys.part1);
            JSONObject jsonObjectValue = jsonArrayValue.getJSONObject(0);

            String playerKey = jsonObjectValue.getString(jsonKeys.part2);
            String playerToken = jsonObjectValue.getString(jsonKeys.part3);
            info = new ConnectionInfo(playerKey,playerToken);

        } catch (JSONException e) {
            Logger.log("UrlRetriever", "Error getting connection info");
            Logger.log("InternetConnectivity", "url: " + urlWithCookie + " error: " + e.getMessage());
            ErrorReporter2.logException(e);
            Logger.log("InternetConnectivity", e.getMessage());
        }
        return info;
    }

    final String parsePlaylistUrl(ConnectionInfo connectionInfo) {
        // The marker is kept only when parsing fails and the raw response contains "geoLock".
        String result = "geoLock";
        // part6 is replaced by the key and part8 by the token, at every occurrence in the
        // template.
        String urlWithKeyGenerated = template.replace(jsonKeys.part6, connectionInfo.playerKey);
        String urlWithKeyAndToken = urlWithKeyGenerated.replace(jsonKeys.part8, connectionInfo.playerToken);
        String jsonResponse = NetworkUtils.fetchJson(urlWithKeyAndToken);
        Logger.log("UrlRetriever", "Connection info url: " + urlWithKeyAndToken);
        try {
            JSONArray jsonArray= new JSONArray(jsonResponse);
            JSONObject jsonObject= jsonArray.getJSONObject(0);
            JSONArray jsonArrayValue= jsonObject.getJSONArray(jsonKeys.part1);
            JSONObject jsonObjectValue = jsonArrayValue.getJSONObject(0);
            // Goes one level deeper than parseConnectionInfo: the first object under part4 holds
            // the playlist URL under part5.
            JSONArray videoInfoArray = jsonObjectValue.getJSONArray(jsonKeys.part4);
            JSONObject videoInfoJson = videoInfoArray.getJSONObject(0);

            String playlistUrl = videoInfoJson.getString(jsonKeys.part5);
            result = urlWithKeyAndToken + "<div>" + playlistUrl;

        } catch (JSONException e) {
            Logger.log("UrlRetriever", "Error getting video info " + e.getMessage());
            Logger.log("InternetConnectivity", "url: " + urlWithKeyAndToken + " error: " + e.getMessage());
            // A geo-locked response keeps the "geoLock" marker as the result
            if (!jsonResponse.contains("geoLock")) {
                result = null;
            }
        }
        Logger.log("UrlRetriever", "Playlist url: " + result);
        return result;
    }

    /**
     * Builds 7 characters, each picked by a uniform index 0–35 into the 36-character string, and
     * puts them in place of every part6 occurrence.
     */
    private String replaceWithRandomId(String connectionInfoUrl) {
        Random r = new Random();
        String channelId="";
        while (channelId.length() < 7) {
            channelId += "abcdefgghiklmnopqrstuvwxyz1234567890".charAt(r.nextInt(36));
        }
        return connectionInfoUrl.replace(jsonKeys.part6, channelId);
    }

    private String replaceToken(String connectionInfoUrl, String cookies) {
        return connectionInfoUrl.replace(jsonKeys.part7, cookies);
    }

    private String buildUrl(String connectionInfoUrl, String cookies) {
        // The id is substituted before the cookies, so placeholder text inside the cookie string
        // is not itself replaced.
        return replaceToken(replaceWithRandomId(connectionInfoUrl), cookies);
    }
}
