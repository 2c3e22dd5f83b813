/*
 * Records a live HLS stream into a single file by repeatedly fetching the media playlist and
 * appending segments not yet stored. start gets a master URL from ChannelUrlRetriever, then runs
 * DownloadTask. That task picks the first non-audio variant, appends new segments to outputPath
 * and, on finishing, calls start again until stopRequested is set. ReencodeTask then renames the
 * temporary file to its final name and reports it. On the first pass the first half of the listed
 * segments is skipped. tsUrls and downloadedUrls grow across passes and decide which segments
 * count as new.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.talnotor.iss.entity.VdConst;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class VideoDownloader {

    public interface DownloadListener {
        void onStarted();
        void onFinished(String outputPath);
    }

    /**
     * Supplies the directory, file prefix, date pattern, temporary suffix and extension used to
     * build outputPath.
     */
    VdConst settings;
    int quality;
    Activity activity;
    DownloadTask downloadTask;
    /**
     * True until the first DownloadTask finishes; it turns on the half-playlist skip and the
     * onStarted call and turns off the pause between passes.
     */
    boolean firstAttempt;
    /**
     * Volatile because it is set from the caller's thread and read on the background thread
     * between segments and during the pause.
     */
    public volatile boolean stopRequested;
    /**
     * Holds the temporary path until ReencodeTask swaps in the name without the temporary suffix.
     */
    String outputPath;
    List<String> tsUrls;
    List<String> downloadedUrls;
    String masterUrl;

    public DownloadListener listener;

    public VideoDownloader(Activity activity) {
        settings = new VdConst(PreferencesHelper.getVdConst(activity));
        this.activity = activity;
        firstAttempt = true;
        stopRequested = false;
        DateFormat df = new SimpleDateFormat(settings.FILE_SUFFIX_DATE_PATTERN, Locale.getDefault());
        String dir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString() + File.separator + settings.VIDEO_DIRECTORY;

        File folder = new File(dir);
        folder.mkdirs();
        // The name is prefix, formatted current date, temporary suffix and extension; ReencodeTask
        // later strips the temporary suffix.
        String fileName = settings.FILE_PREFIX + df.format(new Date()) + settings.TEMP_SUFFIX + settings.FILE_EXTENSION;
        outputPath = dir + File.separator + fileName;
        tsUrls = new ArrayList<>();
        downloadedUrls = new ArrayList<>();
    }

    /**
     * Runs once per pass: each pass asks for a fresh master URL and saves it under
     * "last_master_url".
     */
    public void start(int quality) {
        this.quality = quality;
        ChannelUrlRetriever channelRetriever = new ChannelUrlRetriever(activity);
        channelRetriever.listener = new ChannelUrlRetriever.UrlListener() {
            @Override
            public void onUrl(String url) {
                PreferencesHelper.saveString(activity, "last_master_url", url);
                masterUrl = url;
                Logger.log("VideoDownloader", "Url retrieved");
                downloadTask = new DownloadTask();
                // The pool executor keeps this long-running task from waiting behind other
                // AsyncTasks on the default serial executor.
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, masterUrl, outputPath);
            }
        };
        channelRetriever.retrieveChannel(quality,302);
    }

    public final class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return downloadSegments(params);
        }

        @Override
        protected void onPostExecute(String dummy) {
            super.onPostExecute(dummy);
            // Later passes pause before fetching, and do not skip segments or call onStarted.
            firstAttempt = false;
            try {
                if (!stopRequested) {
                    // Not stopped yet, so another pass begins with a new master URL.
                    start(quality);
                } else {
                    Logger.log("VideoDownloader", "Download Finished");
                    ReencodeTask reencodeTask = new ReencodeTask();
                    reencodeTask.execute();
                }
            }
            catch (Exception e) {
                ErrorReporter2.logException(e);
            }
        }

        private String downloadSegments(String... params) {
            Logger.log("AsyncTaskLog", "VideoDownloader");
            String url = params[0];
            String outputPath = params[1];
            // If a stop was already requested, no network work is done, and onPostExecute goes
            // straight to the rename.
            if (stopRequested) {
                Logger.log("VideoDownloader", "Stop requested");
                return VideoDownloader.this.outputPath;
            }
            if (!firstAttempt && !stopRequested) {
                Logger.log("VideoDownloader", "Sleeping");
                int i = 0;
                // Eleven one-second sleeps, about 11 s in all, ending early once a stop is
                // requested.
                while (i <= 10) {
                    SystemClock.sleep(1000);
                    if (stopRequested) {
                        Logger.log("VideoDownloader", "Canceled inside sleeping");
                        break;
                    }
                    i++;
                }
            }
            try {
                Logger.log("VideoDownloader", "Master url: " + url);
                Map<String, String> variants = M3u8Parser.parseVariants(url);
                if (!variants.isEmpty()) {
                    String playlist = "";
                    for (Map.Entry<String, String> item: variants.entrySet()) {
                        // The first entry not keyed "audio" wins, in the map's iteration order; if
                        // every key is "audio", playlist stays empty.
                        if (!item.getKey().equals("audio")) {
                            playlist = item.getValue();
                            break;
                        }
                    }

                    List<String> lines = NetworkUtils.fetchLinesWithRetry(playlist);
                    // Appends to the shared tsUrls in place, so segment URLs from earlier passes
                    // remain in the list.
                    tsUrls = collectTsUrls(lines);
                    downloadedUrls = markBypassedUrls(tsUrls);
                    List<String> currentDownloaded = downloadedUrls;
                    final VideoDownloader outer = VideoDownloader.this;
                    if (listener != null) {
                        // onStarted fires at most once, on the first pass, only when segments were
                        // found, and is posted to the UI thread.
                        if (firstAttempt) {
                            if (!tsUrls.isEmpty()) {
                                try {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            outer.listener.onStarted();
                                        }
                                    });
                                    Logger.log("VideoDownloader", "Started");
                                }
                                catch (Exception ex) {
                                    ErrorReporter2.logException(ex);
                                }
                            }
                        }
                    }
                    for (String segment : tsUrls) {
                        if (!currentDownloaded.contains(segment)) {
                            // Every segment goes to the same output file, so the file is the
                            // concatenation of segments in playlist order.
                            String segmentPath = VideoDownloader.this.outputPath;
                            Logger.log("VideoDownloader", "downloading segment: : " + segment);
                            URL segmentUrl = new URL(segment);
                            HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(segmentUrl.openConnection());
                            con.setReadTimeout(10000);
                            con.setConnectTimeout(10000);
                            con.setRequestMethod("GET");
                            // Identity encoding asks for the raw bytes, so what is written is the
                            // segment itself, not a compressed form.
                            con.setRequestProperty("Accept-Encoding", "identity");
                            con.connect();
                            Logger.log("VideoDownloader", "Connection opened");
                            // An IOException here propagates to the outer catch and ends the pass;
                            // the segment stays unmarked and is tried on a later pass if still
                            // listed.
                            downloadSegment(segment, segmentPath, con);

                            // The stop flag is checked only between segments, so the current
                            // segment always completes first.
                            if (stopRequested) {
                                return outputPath;
                            }
                        }
                    }
                } else {
                    // An empty variant map is treated as an expired master URL. A fresh one is
                    // fetched and only saved, then the task waits 5 s. The next pass's start
                    // fetches its own URL.
                    Logger.log("VideoDownloader", "url expired");
                    final VideoDownloader outer = VideoDownloader.this;
                    try {
                        outer.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ChannelUrlRetriever channelRetriever = new ChannelUrlRetriever(outer.activity);
                                channelRetriever.listener = new ChannelUrlRetriever.UrlListener() {
                                    @Override
                                    public void onUrl(String url) {
                                        PreferencesHelper.saveString(outer.activity, "last_master_url", url);
                                    }
                                };
                                channelRetriever.retrieveChannel(outer.quality,302);
                            }
                        });
                    }
                    catch (Exception ex) {
                        ErrorReporter2.logException(ex);
                    }
                    SystemClock.sleep(5000);
                }
            } catch (Exception ex) {
                ErrorReporter2.logException(ex);
            }

            return outputPath;
        }
    }
    /**
     * Only on the first pass: marks tsUrls indexes 0 to size/2-1 as done. With 10 segments the
     * bound is 4, so 0–4 are skipped and 5–9 downloaded. With 0 or 1 segments the bound is -1, and
     * nothing is skipped.
     */
    final List<String> markBypassedUrls(List<String> segments) {
        if (firstAttempt) {
            int requestedDownloads = (segments.size() / 2 - 1);
            for (int i = 0; i <= requestedDownloads; i++) {
                downloadedUrls.add(tsUrls.get(i));
                Logger.log("VideoDownloader", "bypassed urls: " + tsUrls.get(i));
            }
        }
        return downloadedUrls;
    }


    /**
     * Strips the temporary suffix from outputPath, moves the file there and reports the final path
     * on the UI thread.
     */
    final class ReencodeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            final VideoDownloader outer = VideoDownloader.this;
            try {
                Logger.log("VideoDownloader", "Reencoding...");
                VideoFile src = new VideoFile();
                src.path = outer.outputPath;
                VideoFile dst = new VideoFile();
                // replace removes every occurrence of TEMP_SUFFIX in the path, not only the one in
                // the file name.
                dst.path = outer.outputPath.replace(outer.settings.TEMP_SUFFIX, "");
                // Updated before the listener check, so without a listener outputPath names the
                // final path while the file keeps its temporary name.
                outer.outputPath = dst.path;
                if (outer.listener != null) {
                    // Deleting first keeps a file already at the final name from blocking the
                    // rename; neither call's result is checked.
                    new File(dst.path).delete();
                    new File(src.path).renameTo(new File(dst.path));
                    try {
                        outer.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                outer.listener.onFinished(outer.outputPath);
                            }
                        });
                        Logger.log("VideoDownloader", "Finished");
                    }
                    catch (Exception ex) {
                        ErrorReporter2.logException(ex);
                    }

                }
            } catch (Exception ex) {
                ErrorReporter2.logException(ex);
            }
            return null;
        }
    }

    /**
     * Streams the whole response body onto the end of path, in 4096-byte chunks. On any failure
     * the file is cut back to its starting length, so a partial segment never stays in the
     * recording. The exception still propagates, and url is then not marked as downloaded.
     */
    final void downloadSegment(String url, String path, HttpURLConnection con) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        File segmentFile = new File(path);
        boolean fileExists = segmentFile.exists();
        long startLength = segmentFile.length();
        boolean completed = false;
        try {
            in = new BufferedInputStream(con.getInputStream());
            // The second argument selects append mode when the file already exists; otherwise a
            // new file is created.
            out = new BufferedOutputStream(new FileOutputStream(segmentFile, fileExists));
            int c;
            byte[] buffer = new byte[4096];
            while ((c = in.read(buffer)) != -1) {
                out.write(buffer, 0, c);
            }
            out.flush();
            out.close();
            out = null;
            in.close();
            in = null;
            completed = true;
        } finally {
            if (out != null) {
                try { out.close(); } catch (IOException ignored) { }
            }
            if (in != null) {
                try { in.close(); } catch (IOException ignored) { }
            }
            con.disconnect();
            if (!completed && segmentFile.exists()) {
                try {
                    RandomAccessFile raf = new RandomAccessFile(segmentFile, "rw");
                    try {
                        raf.setLength(startLength);
                    } finally {
                        raf.close();
                    }
                } catch (IOException ignored) { }
            }
        }
        // Reached only after a complete write, because a thrown exception skips it.
        downloadedUrls.add(url);
        Logger.log("VideoDownloader", "Finish downloading segment: " + url);
    }

    final List<String> collectTsUrls(List<String> lines) {
        for (String line : lines) {
            if (line.startsWith("http://") || line.startsWith("https://")) {
                String rawUrl = line;
                tsUrls.add(rawUrl);
                Logger.log("VideoDownloader", "ts url: " + rawUrl);
            }
        }
        return tsUrls;
    }
}
