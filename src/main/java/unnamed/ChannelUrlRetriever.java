/*
 * Turns a channel index into a playable stream url and hands it to one listener. retrieveChannel
 * reads the channel's stored entry from preferences, splits it on "<div>" into source and kind
 * pairs, and the kind token picks how the url is obtained: either it is delivered directly, or a
 * resolver is created, given a callback and started, and its result comes back through deliverUrl.
 * deliverUrl records every outcome as the last url before calling the listener. The "j" path can
 * also start a poll that repeats every ten seconds on a Handler. stop() cancels the secure
 * fetcher, flags the web view extractor and ends that poll, so it should be called before the
 * owner closes.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.talnotor.iss.application.IssHdLiveApplication;

public final class ChannelUrlRetriever {

    /**
     * Default channel table; a three-argument entry uses the same "<div>"-separated layout that
     * retrieveChannel parses, e.g. "9408562<div>j" is source "9408562" with kind "j".
     */
    public static EmojiData[] channels = new EmojiData[]{
            new EmojiData("Cameras HD", "", "17074538<div>j<div>17074538<div>j"),
            new EmojiData("Cameras SD", "", "9408562<div>j"),
            new EmojiData("NASA TV", "","6540154<div>j"),
            new EmojiData("NASA TV Media", "", "10414700<div>j"),
            new EmojiData("Spacewalk (Recorded)", ""),
            new EmojiData("Earth at Night (Timelapse)", ""),
            new EmojiData("Inside the ISS (Recorded)", ""),
            new EmojiData("Eventual", ""),
            new EmojiData("ESA TV", ""),
            new EmojiData("", ""),
            new EmojiData("", ""),
            new EmojiData("", "")
    };

    /**
     * Each resolver is replaced by a new instance on every request of its kind, so only the latest
     * one of each can be reached, and by stop() only the first and third.
     */
    private UrlRetriever secureFetcher;
    private M3u8UrlResolver streamFetcher;
    private WebViewVideoExtractor hlsFetcher;
    private StreamResolver mediaFetcher;
    public interface UrlListener { void onUrl(String result); }
    /**
     * Gets the final url; an empty string means nothing could be resolved, and "network" comes
     * from the secure fetcher returning null.
     */
    public UrlListener listener;

    /**
     * Filled once from the four parts of the stored parameter string; the template's "<channel>"
     * is substituted by useMasterUrl, and the first two keys go to the secure fetcher.
     */
    private String masterUrlTemplate;
    private String primaryKey;
    private String secondaryKey;
    private String fallbackKey;

    private Activity activity;

    public ChannelUrlRetriever(Activity activity) {

        // Parameters are read only here, so a changed stored value needs a new instance to take
        // effect.
        final FourFieldRecord parameters = new FourFieldRecord(PreferencesHelper.getUParameters(activity));
        this.activity = activity;
        this.masterUrlTemplate = parameters.part1;
        this.primaryKey = parameters.part2;
        this.secondaryKey = parameters.part3;
        this.fallbackKey = parameters.part4;
    }

    /**
     * The mode is kept in statusCode because the secure fetcher's callback reads it later; any
     * exception anywhere here is reported, shown as a toast and ends in an empty url being
     * delivered.
     */
    public final void retrieveChannel(int index, int orientation) {

        try {
            //
            // Set player mode
            this.statusCode = orientation;

            String url;
            // The backup entry wins only when the channel is flagged as having one and the stored
            // backup is not empty.
            if (PreferencesHelper.isVideoUrlHasBackup(activity, index) && !PreferencesHelper.getInputUrlCameraBackup(activity, index).isEmpty()) {
                //
                // Use the backup url when available
                url = PreferencesHelper.getInputUrlCameraBackup(activity, index);
            }
            else {
                //
                // No backup url
                url = PreferencesHelper.getInputUrlCamera(activity, index);
            }

            Logger.log("UrlRetriever", "Retrieving channel " + index + " url: " + url);

            if (!url.isEmpty()) {

                // E.g. "17074538<div>j<div>17074538<div>j" splits into 4 parts, so mainIndex is 3
                // and the last pair, "17074538" and "j", is used; with "is_xpc" set, mainIndex 1
                // picks the first pair instead.
                final String[] array = url.split("<div>");
                int mainIndex = array.length - 1;
                if (PreferencesHelper.getBoolean2(activity, "is_xpc", false)) {
                    mainIndex = 1;
                }
                String url0 = array[mainIndex - 1];
                String url1 = array[mainIndex];

                String urlA = url0 != null ? url0.trim() : "";
                String urlB = url1 != null ? url1.trim() : "";

                // Modes 301 and 302 always use the first pair; a locked channel of kind "j" is
                // then built from the master template with no fetch.
                if (orientation == 301 || orientation == 302) {

                    urlA = array[0].trim();
                    urlB = array[1].trim();

                    if (isLockedChannel(index) && urlB.equalsIgnoreCase("j")) {
                        useMasterUrl(urlA);
                        return;
                    }
                }

                // "j", "ls", "w" and "l" resolve asynchronously and deliver from their callbacks;
                // "h" and "d" deliver the source as it is; any other token delivers "".
                switch (urlB) {

                    case "j":
                        resolveViaSecureFetcher(urlA);
                        break;

                    case "ls":
                        resolveViaStreamFetcher(urlA);
                        break;

                    case "w":
                        resolveViaHlsFetcher(urlA);
                        break;

                    case "l":
                        resolveViaMediaFetcher(urlA);
                        break;

                    case "h":
                        deliverUrl(urlA);
                        break;

                    case "d":
                        deliverUrl(urlA);
                        break;

                    default:
                        deliverUrl("");
                        break;
                }
            }
            else {
                deliverUrl("");
            }
        }
        catch (Exception e) {
            ErrorReporter2.report(e);
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            Logger.log("InternetConnectivity", e.getMessage());
            deliverUrl("");
        }
    }

    /**
     * Last mode passed to retrieveChannel; a pending secure-fetcher callback reads the value
     * current when it fires, not the one at request time.
     */
    private int statusCode;

    /**
     * Replaces every "<channel>" in the template with the source value.
     */
    private void useMasterUrl(String input) {
        deliverUrl(this.masterUrlTemplate.replace("<channel>", input));
    }

    /**
     * The fetcher's result is expected as "<polled url><div><stream url>"; the stream url is
     * delivered and the first part is polled.
     */
    private void resolveViaSecureFetcher(String sourceUrl) {

        this.secureFetcher = new UrlRetriever(activity);
        this.secureFetcher.callback = new UrlRetriever.UrlCallback() {

            @Override
            public void onUrlRetrieved(String result) {

                String url = "network";

                // With fewer than two parts parts[1] throws; the raw result is then delivered only
                // when it contains "geoLock", otherwise "network", and finally delivers in every
                // case.
                if (result != null) {

                    try {

                        final String[] parts = result.split("<div>");

                        final String value = parts[0];
                        url = parts[1];

                        // Outside mode 302 any earlier poll is stopped first; the new Runnable
                        // runs once at once and then reschedules itself every 10 seconds on a
                        // Handler tied to this thread's looper.
                        if (statusCode != 302) {

                            stopPolling();
                            Logger.log("UrlRetriever", "Starting video polling...");

                            if (pollHandler == null) {
                                pollHandler = new Handler();
                            }

                            final String polledUrl = value;
                            pollRunnable = new Runnable() {

                                @Override
                                public void run() {

                                    // Returning here skips the reschedule, so polling stops until
                                    // a new retrieval starts it again.
                                    if (!IssHdLiveApplication.isAnyTagEnabled()) { return; }

                                    try {
                                        // A failure to start the task is reported, but the
                                        // runnable still reschedules itself.
                                        new ChannelPollTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, polledUrl);
                                    }
                                    catch (Exception e) {
                                        ErrorReporter2.report(e);
                                        Logger.log("InternetConnectivity", e.getMessage());
                                    }
                                    pollHandler.postDelayed(this, 10 * 1000);
                                }
                            };

                            pollRunnable.run();
                        }
                    }
                    catch (Exception e) {
                        ErrorReporter2.report(e);
                        Logger.log("InternetConnectivity", e.getMessage());

                        if (result.contains("geoLock")) {
                            url = result;
                        }
                    }
                    finally {
                        deliverUrl(url);
                    }
                }
                else {
                    deliverUrl(url);
                }
            }
        };
        this.secureFetcher.startRetrieval(this.primaryKey, this.secondaryKey, sourceUrl);
    }

    /**
     * The extracted video url is passed straight through; stop() can set this extractor's
     * cancelled flag.
     */
    private void resolveViaHlsFetcher(String pageUrl) {
        this.hlsFetcher = new WebViewVideoExtractor(activity);
        this.hlsFetcher.callback = new WebViewVideoExtractor.VideoUrlCallback() {

            @Override
            public final void onVideoUrl(String result) {
                deliverUrl(result);
            }
        };
        this.hlsFetcher.loadPage(pageUrl);
    }

    /**
     * Result is delivered unchanged; this resolver is not cancelled by stop().
     */
    private void resolveViaMediaFetcher(String pageUrl) {
        this.mediaFetcher = new StreamResolver(activity);
        this.mediaFetcher.listener = new StreamResolver.Callback() {

            @Override
            public final void onResult(String url) {
                deliverUrl(url);
            }
        };
        this.mediaFetcher.resolveStream(pageUrl);
    }

    /**
     * Result is delivered unchanged; this resolver is not cancelled by stop().
     */
    private void resolveViaStreamFetcher(String sourceUrl) {

        this.streamFetcher = new M3u8UrlResolver();
        this.streamFetcher.listener = new M3u8UrlResolver.ResultListener() {

            @Override
            public final void onResult(String result) {
                deliverUrl(result);
            }
        };
        this.streamFetcher.resolve(sourceUrl);
    }

    /**
     * Every outcome, including "" and "network", is saved as "last_master_url", even when no
     * listener is set.
     */
    private void deliverUrl(String url) {

        //
        // Save last url
        PreferencesHelper.saveString(this.activity, "last_master_url", url);

        if (this.listener != null) {
            this.listener.onUrl(url);
        }
    }

    //
    // Stop all asynchronous requests before closing
    public final void stop() {

        //
        // Stop background url retriever
        if (this.secureFetcher != null) {
            this.secureFetcher.cancelTasks();
        }

        //
        // Stop webview
        if (this.hlsFetcher != null) {
            this.hlsFetcher.cancelled = true;
        }

        //
        // Stop polling
        stopPolling();
    }

    /**
     * The stored list is channel indices joined by ";", e.g. "2;5" locks indices 2 and 5; any
     * failure while reading it counts as not locked.
     */
    private boolean isLockedChannel(int selectedChannel) {

        boolean result = false;

        try {
            final String[] list = PreferencesHelper.getHChannels(activity).split(";");
            for (int i = 0; i < list.length; i++) {
                if (String.valueOf(selectedChannel).equals(list[i])) {
                    result = true;
                }
            }
        }catch (Exception ignored) { }

        return result;
    }

    Handler pollHandler;
    private Runnable pollRunnable;
    /**
     * Static, so it holds no reference to the retriever; it fetches the polled url, logs only
     * whether the body was non-empty and reports failures.
     */
    static final class ChannelPollTask extends AsyncTask<String, Void, Void> {

        @Override
        protected final Void doInBackground(String... ignored) {
            return pollStream(ignored);
        }

        private static Void pollStream(String... params) {
            try {
                String text = NetworkUtils.fetchJson(params[0]);
                Logger.log("UrlRetriever", "polling... " + !text.isEmpty() + " " + params[0]);
            }
            catch (Exception e) {
                ErrorReporter2.report(e);
            }
            return null;
        }
    }

    /**
     * Clears every pending callback and drops both references, so the next poll creates a new
     * Handler; does nothing unless both are set.
     */
    private void stopPolling() {

        if (pollHandler != null && pollRunnable != null) {
            Logger.log("UrlRetriever", "Stopping video polling...");
            pollHandler.removeCallbacksAndMessages(null);
            pollHandler.removeCallbacksAndMessages(pollRunnable);
            pollHandler = null;
            pollRunnable = null;
        }
    }
}
