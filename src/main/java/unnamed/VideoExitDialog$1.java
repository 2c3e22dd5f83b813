package unnamed;

public final class VideoExitDialog$1
    implements Runnable
{

    final VideoExitDialog videoExitDialog;

    public VideoExitDialog$1(VideoExitDialog videoExitDialog)
    {
        this.videoExitDialog = videoExitDialog;
    }

    @Override
    public final void run()
    {
        // Running before any dialog was shown does nothing.
        if (videoExitDialog.dialog != null)
        {
            videoExitDialog.dialog.dismiss();
        }
    }
}
