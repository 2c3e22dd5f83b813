/*
 * Collects diagnostic text in an in-memory buffer and sends it by email on request. sendReport
 * runs on a background thread: it writes the buffer, passed through shiftWithKey, to report.txt on
 * external storage, then zips that file into report.zip. Back on the UI thread it opens a mail
 * chooser with the zip attached, or with the shifted text placed inline when the zip cannot be
 * read. The buffer is an instance field, so callers that want one shared log go through
 * getInstance.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ErrorReporter {
    public static boolean enabled;
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ErrorReporter instance;
    public StringBuilder logBuffer;

    protected ErrorReporter() {
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    /**
     * Appends the message plus a newline. A null buffer is first created with a dated header and a
     * blank line. sendReport resets the buffer to an empty builder rather than null, so later
     * buffers start without that header.
     */
    public final void log(String message) {
        if (this.logBuffer == null) {
            this.logBuffer = new StringBuilder();
            this.logBuffer.append("Log Starded: " + new Date());
            this.logBuffer.append("\n");
            this.logBuffer.append("\n");
        }
        this.logBuffer.append(message);
        this.logBuffer.append("\n");
    }

    public final void sendReport(final Activity activity, final String subject) {
        // The indeterminate dialog is shown on the calling thread and is dismissed only inside the
        // UI runnable below.
        final ProgressDialog pleaseWaitDialog = ProgressDialog.show(activity, "", "Loading...", true);
        AsyncTask.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Old output is removed first so a stale zip is not attached. Failures here
                    // are ignored because a missing file is fine.
                    new File(getReportZipPath()).delete();
                    new File(Environment.getExternalStorageDirectory() + File.separator + "report.txt").delete();
                } catch (Exception ex) {
                }
                // The file holds the shifted text, not the plain log. A null buffer writes an
                // empty file.
                writeToFile(Environment.getExternalStorageDirectory() + File.separator + "report.txt",
                        shiftWithKey(logBuffer == null ? "" : logBuffer.toString(), "LOG_KEY_PLACEHOLDER"));
                zipFiles(new String[]{Environment.getExternalStorageDirectory() + File.separator + "report.txt"},
                        getReportZipPath());
                // The dialog and startActivity must run on the main thread, so the rest is posted
                // back to it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        pleaseWaitDialog.dismiss();
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setType("message/rfc822");
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra("android.intent.extra.EMAIL", new String[]{activity.getString(R.string.app_contact_email)});
                        intent.putExtra("android.intent.extra.SUBJECT", subject);
                        String emailbody = "\n\n_____________________________________" +
                                "\n\n" + "Android version: " + DeviceInfo.getOsVersion() +
                                "\n" + "App version: " + DeviceInfo.getAppVersion(activity) +
                                "\n" + "Timezone for satellite calc: " + LocationReporter.getUtcOffsetString() +
                                "\n" + "Clock difference ms: " + ServerClock.getInstance().offset +
                                "\n" + "P version: 1" + "\n\n";
                        File reportZip = new File(getReportZipPath());
                        // If zipFiles failed and left no readable zip, the shifted log goes into
                        // the mail body instead of an attachment.
                        if (reportZip.exists() && reportZip.canRead()) {
                            intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + reportZip));
                            intent.putExtra("android.intent.extra.TEXT", emailbody);
                        } else {
                            intent.putExtra("android.intent.extra.TEXT", emailbody + shiftWithKey(logBuffer == null ? "" : logBuffer.toString(), "LOG_KEY_PLACEHOLDER"));
                        }
                        // The buffer is cleared before the chooser opens, so text logged after
                        // this point belongs to the next report.
                        logBuffer = new StringBuilder();
                        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_send_mail_to)));
                    }
                });
            }
        });
    }

    private static String getReportZipPath() {
        return Environment.getExternalStorageDirectory() + File.separator + "report.zip";
    }

    /**
     * Writes every listed file into one zip at destinationFile, copying each in 2048-byte chunks.
     * Any exception is printed and swallowed, so the zip may be partial or absent; callers check
     * the file afterwards.
     */
    public static void zipFiles(String[] files, String destinationFile) {
        ZipOutputStream out = null;
        BufferedInputStream origin = null;
        try {
            FileOutputStream dest = new FileOutputStream(destinationFile);
            out = new ZipOutputStream(new BufferedOutputStream(dest));
            byte[] data = new byte[2048];
            int j = 0;
            while (j < files.length) {
                Log.v("Compress", "Adding: " + files[j]);
                FileInputStream fi = new FileInputStream(files[j]);
                origin = new BufferedInputStream(fi, 2048);
                // Entry names drop the directory part, e.g. "/sdcard/report.txt" becomes
                // "report.txt".
                ZipEntry entry = new ZipEntry(files[j].substring(files[j].lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                while (true) {
                    int c = origin.read(data, 0, 2048);
                    if (c == -1) {
                        break;
                    }
                    out.write(data, 0, c);
                }
                // Each input is closed once copied. The finally block closes the last one again in
                // case an exception hit mid-copy.
                origin.close();
                j++;
            }
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (origin != null)
                    origin.close();
            } catch (IOException e) {
            }
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
            }
        }
    }

    // Shifts each character by the numeric value of the matching key character
    public static String shiftWithKey(String inputValue, String key) {
        // Adds to each character the numeric value of the key character at the same position,
        // cycling through the key. Example: input "ab" with key "12" gives 'a'+1='b' and
        // 'b'+2='d', so the result is "bd". Empty input returns "".
        StringBuffer sb = new StringBuffer();
        int i = 0;
        int j = 0;
        while (i < inputValue.length()) {
            // Character.getNumericValue gives 0-9 for digits and 10-35 for letters, and -1 for
            // characters with no numeric value, which shifts downward. An empty key makes j % 0
            // throw ArithmeticException.
            sb.append((char) (inputValue.charAt(i) + Character.getNumericValue(key.charAt(j % key.length()))));
            i++;
            j++;
        }
        return sb.toString();
    }

    /**
     * Overwrites filePath with text. Errors are printed, not thrown. The buffered writer is closed
     * before the underlying FileWriter.
     */
    private static void writeToFile(String filePath, String text) {
        BufferedWriter bw = null;
        FileWriter fw = null;
        try {

            String content = text;

            fw = new FileWriter(filePath);
            bw = new BufferedWriter(fw);
            bw.write(content);

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            try {

                if (bw != null)
                    bw.close();

                if (fw != null)
                    fw.close();

            } catch (IOException ex) {
            }

        }
    }
}
