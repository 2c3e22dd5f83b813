package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Scans a file into the media store, then opens it in a viewer using the URI the scan returns.
 */
public final class MediaScanOpener implements
        MediaScannerConnection.MediaScannerConnectionClient {

    private Context context;
    private MediaScannerConnection scanner;
    private File file;
    private String mimeType;

    public MediaScanOpener(Activity context, File file, String mimeType) {
        this.context = context;
        this.file = file;
        this.mimeType = mimeType;

        scanner = new MediaScannerConnection(context, this);
        scanner.connect(); // it has to be connected before onMediaScannerConnected()
    }

    @Override
    public final void onMediaScannerConnected() {
        // every time onMediaScannerConnected(), so need to call
        // disconnect in onScanCompleted()
        scanner.scanFile(file.getAbsolutePath(), mimeType);
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // file itself opneded in this onScanCompleted() method.
        // better to call disconnect() method here
        scanner.disconnect();

        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // The viewer is started in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no installed app can view this file type
        }
    }

}
