package unnamed;

import android.content.DialogInterface;

public final class VideoExitDialog$3
    implements Runnable
{

    final VideoExitDialog videoExitDialog;

    public VideoExitDialog$3(VideoExitDialog videoExitDialog)
    {
        this.videoExitDialog = videoExitDialog;
    }

    @Override
    public final void run()
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(videoExitDialog.adView);
        builder.setTitle(videoExitDialog.strings.get(StringKey.CLOSE_DIALOG_TITLE));
        builder.setMessage(videoExitDialog.strings.get(StringKey.CLOSE_DIALOG_MESSAGE));
        // Not cancelable, so only the two buttons close it.
        builder.setCancelable(false);
        // A null listener means Resume only closes the dialog, because AlertDialog buttons dismiss
        // it on click.
        builder.setPositiveButton(videoExitDialog.strings.get(StringKey.CLOSE_DIALOG_RESUME_BUTTON), null);
        builder.setNegativeButton(videoExitDialog.strings.get(StringKey.CLOSE_DIALOG_CLOSE_BUTTON), new android.content.DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialoginterface, int i)
            {
                // Close also dismisses adView itself.
                videoExitDialog.adView.dismiss();
            }
        });
        videoExitDialog.dialog = builder.show();
    }
}
