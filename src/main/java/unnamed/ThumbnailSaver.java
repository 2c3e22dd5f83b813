/*
 * Reads and writes bitmaps as image files. loadBitmap and saveBitmap use the app's private files
 * directory, saveToGallery writes a timestamped file into a folder under the shared Pictures
 * directory, and saveThumbnail writes a JPEG into a hidden .thumbs folder there. captureView
 * copies a view's drawing cache into a new bitmap. Each save method recycles the bitmap after a
 * successful write, so callers must not use it afterwards, and reports write errors through the
 * returned path instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ThumbnailSaver {
    /**
     * Decodes <filesDir>/fileName as ARGB_8888; BitmapFactory returns null for a missing or
     * undecodable file, and any exception also gives null.
     */
    public static Bitmap loadBitmap(Context context, String fileName) {
        try {
            String dirPath = context.getFilesDir().getAbsolutePath();
            File dir = new File(dirPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeFile(dirPath + File.separator + fileName, options);
        } catch (Exception e) {
            return null;
        }
    }

    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        return saveBitmap(context, bitmap, fileName, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Returns the absolute path on success, or an empty string when opening or writing the file
     * fails.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName, Bitmap.CompressFormat compressFormat) {
        String path = context.getFilesDir().getAbsolutePath();
        File dir = new File(path);
        dir.mkdirs();
        File file = new File(dir, fileName);
        path = "";
        // An existing file with the same name is deleted first, so it is replaced.
        if (file.exists()) {
            file.delete();
        }

        try (FileOutputStream stream = new FileOutputStream(file)) {
            // Quality 100 is the highest setting, and PNG ignores the quality value.
            bitmap.compress(compressFormat, 100, stream);
            stream.flush();
            stream.close();
            // The path is set only after a successful write, so an exception leaves it empty.
            path = file.getAbsolutePath();
            // The bitmap is recycled only on success; after a failure it stays usable.
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            ErrorReporter2.logException(e);
        } catch (IOException e) {
            ErrorReporter2.logException(e);
        }

        return path;
    }

    /**
     * suffix follows the timestamp directly, so it must carry the extension: suffix ".png" gives
     * the prefix, then yyyyMMdd_HHmmss, then ".png".
     */
    public static String saveToGallery(Bitmap bitmap, Bitmap.CompressFormat compressFormat, String suffix) {
        // The name has one-second resolution, so two saves within the same second share a name and
        // the second replaces the first.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File dir = new File(picturesPath + File.separator + "ISS Live Now");
        dir.mkdirs();
        StringBuilder name = new StringBuilder();
        name.append("ISS_LIVE_NOW-");
        name.append(dateFormat.format(new Date()));
        name.append(suffix);
        File file = new File(dir, name.toString());
        if (file.exists()) {
            file.delete();
        }

        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(compressFormat, 100, stream);
            stream.flush();
            stream.close();
            String path = file.getAbsolutePath();
            bitmap.recycle();
            return path;
        } catch (FileNotFoundException e) {
            ErrorReporter2.logException(e);
        } catch (IOException e) {
            ErrorReporter2.logException(e);
        }

        return "";
    }

    /**
     * Writes at a fixed JPEG quality of 70 and returns the absolute path on success.
     */
    public static String saveThumbnail(Bitmap bitmap, String fileName) {
        String picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        // The dot-prefixed folder is hidden from ordinary directory listings.
        File dir = new File(picturesPath + File.separator + "ISS Live Now Videos" + File.separator + ".thumbs");
        dir.mkdirs();
        File file = new File(dir, fileName);

        // On failure the given file name is returned unchanged.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            stream.flush();
            stream.close();
            fileName = file.getAbsolutePath();
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            ErrorReporter2.logException(e);
        } catch (IOException e) {
            ErrorReporter2.logException(e);
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }

        return fileName;
    }

    /**
     * The view must already be laid out with a non-zero size, or getDrawingCache returns null and
     * createBitmap throws. The copy outlives the cache that is freed when caching is turned off
     * again.
     */
    public static Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

}
