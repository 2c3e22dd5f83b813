/*
 * Downloads one URL into the app's private files directory in the background. DownloadTask streams
 * the response into the file name plus "_temp", and onPostExecute, on the UI thread, renames that
 * temp file onto the final path and calls the listener. It does this only when a listener is set,
 * the result string is non-empty and the temp file exists. The caller sets the public url,
 * listener and task fields, and onPostExecute resets downloading to false after each run that
 * reaches it.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloader {
    public DownloadTask task;
    public String url;
    public CompletionListener listener;
    public boolean downloading = false;
    Context context;
    private String fileName;

    public FileDownloader(Context context, String fileName, String url) {
        this.context = context;
        this.fileName = fileName;
        this.url = url;
    }

    /**
     * Reports whether the final file, not the temp one, is present; a null context or any
     * exception gives false.
     */
    public final boolean exists(Context context) {
        if (context == null) {
            return false;
        }
        try {
            String path = getFilePath(context);
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            ErrorReporter2.logException(e);
            return false;
        }
    }

    /**
     * Example: fileName "enc" gives <filesDir>/enc. If this throws, the error is logged and an
     * empty string is returned.
     */
    public final String getFilePath(Context context) {
        try {
            return context.getFilesDir() + File.separator + this.fileName;
        } catch (Exception e) {
            ErrorReporter2.logException(e);
            return "";
        }
    }

    /**
     * Example: fileName "enc" gives <filesDir>/enc_temp. The download writes here, so the final
     * name appears only after onPostExecute renames the file.
     */
    public final String getTempFilePath(Context context) {
        try {
            return context.getFilesDir() + File.separator + this.fileName + "_temp";
        } catch (Exception e) {
            ErrorReporter2.logException(e);
            return "";
        }
    }

    public interface CompletionListener {
        void onComplete();
    }

    /**
     * Takes URLs as parameters, of which only the first is read, reports integer percentages as
     * progress, and returns a status string.
     */
    public final class DownloadTask extends AsyncTask<String, Integer, String> {

        private DownloadTask() {
        }

        /**
         * Public route to the private no-argument constructor; the byte value is ignored.
         */
        public DownloadTask(byte unused) {
            this();
        }

        @Override
        protected final String doInBackground(String... urls) {
            return this.download(urls);
        }

        @Override
        protected final void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // The download is written to a temporary file and moved into place once present.
                if (FileDownloader.this.listener != null
                        && result != null && !result.isEmpty()
                        && new File(getFilePath(context) + "_temp").exists()) {
                    new File(getTempFilePath(context)).renameTo(new File(getFilePath(context)));
                    FileDownloader.this.listener.onComplete();
                    Logger.log("Downloader", result + " downloaded");
                } else {
                    Logger.log("Downloader", result + " not downloaded");
                }
            } catch (Exception e) {
                ErrorReporter2.logException(e);
            }

            // Reached even when the rename or the listener throws, because the catch above absorbs
            // the exception.
            FileDownloader.this.downloading = false;
        }

        @Override
        protected final void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int progress = values[0];
        }

        /**
         * The outcome is encoded in the return value: urls[0] after a full read, an HTTP status
         * message for a non-200 reply, an empty string on any exception, and null when cancelled
         * mid-stream.
         */
        private String download(String... urls) {
            Logger.log("AsyncTaskLog", "VideoEncoderDownload");
            Logger.log("Downloader", "Task started");
            OutputStream output = null;
            HttpURLConnection connection = null;
            InputStream input = null;

            try {
                // The connection is wrapped with Firebase Performance instrumentation so the
                // request is measured.
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(urls[0]).openConnection());
                connection.connect();
                // Any code other than 200 ends the task here, before the temp file is opened.
                if (connection.getResponseCode() != 200) {
                    return "Server returned HTTP " + connection.getResponseCode() + " "
                            + connection.getResponseMessage();
                }

                // This is -1 when the server sends no length, and progress is then not published.
                int contentLength = connection.getContentLength();
                input = connection.getInputStream();
                // Opening the stream truncates any temp file left over from an earlier run.
                output = new FileOutputStream(getTempFilePath(context));
                byte[] buffer = new byte[4096];
                long total = 0L;

                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        return urls[0];
                    }
                    // Cancellation is checked after each read, so at most one more 4096-byte chunk
                    // is read once cancel is requested.
                    if (this.isCancelled()) {
                        input.close();
                        return null;
                    }
                    // Example: 8192 bytes of a 32768-byte body gives 8192*100/32768 = 25 percent;
                    // the long arithmetic keeps total*100 from overflowing an int on large files.
                    total += (long) read;
                    if (contentLength > 0) {
                        this.publishProgress((int) (total * 100L / (long) contentLength));
                    }
                    output.write(buffer, 0, read);
                }
            } catch (Exception e) {
                Logger.log("Downloader", urls[0] + " " + e.getMessage());
                return "";
            } finally {
                // Runs on every path, so the temp file is flushed and closed before onPostExecute
                // checks for it.
                try {
                    if (output != null) {
                        output.flush();
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    Logger.log("Downloader", urls[0] + " Error closing connection: " + e.getMessage());
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

}
