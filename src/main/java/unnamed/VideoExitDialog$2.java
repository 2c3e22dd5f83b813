package unnamed;

import android.content.DialogInterface;

public final class VideoExitDialog$2
    implements Runnable
{

    final VideoExitDialog videoExitDialog;

    public VideoExitDialog$2(VideoExitDialog videoExitDialog)
    {
        this.videoExitDialog = videoExitDialog;
    }

    @Override
    public final void run()
    {
        // adView is used as the dialog's Context.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(videoExitDialog.adView);
        builder.setTitle(videoExitDialog.strings.get(StringKey.SKIP_DIALOG_TITLE));
        builder.setMessage(videoExitDialog.strings.get(StringKey.SKIP_DIALOG_MESSAGE));
        // Not cancelable, so back and outside touches do nothing. Only the two buttons close it,
        // and both call resumeReportRewardTask.
        builder.setCancelable(false);
        builder.setPositiveButton(videoExitDialog.strings.get(StringKey.SKIP_DIALOG_CONTINUE_BUTTON), new android.content.DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialoginterface, int i)
            {
                // Continue resumes playback before reward reporting resumes.
                videoExitDialog.adView.continueVideo();
                videoExitDialog.adView.resumeReportRewardTask();
            }
        });
        builder.setNegativeButton(videoExitDialog.strings.get(StringKey.SKIP_DIALOG_SKIP_BUTTON), new android.content.DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialoginterface, int i)
            {
                videoExitDialog.adView.skipVideo();
                videoExitDialog.adView.resumeReportRewardTask();
            }
        });
        // Stored so isDialogShowing and the dismiss runnable can reach this dialog.
        videoExitDialog.dialog = builder.show();
    }
}
