/*
 * Builds and shows confirmation dialogs over a video ad, using the ad view as the dialog's context
 * and LocalizedStrings for all text. Each of the three nested Runnables wraps the outer object:
 * two build and show a skip or a close prompt, and the third dismisses whatever was shown. They
 * share the dialog field, which the show runnables write and DismissDialog and isDialogShowing
 * read.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.applovin.impl.adview.m;

public final class VideoExitDialog
{
    public final m adView;
    final LocalizedStrings strings;
    /**
     * Last dialog shown by either show runnable; null until one runs, and showing another
     * overwrites the reference without dismissing the earlier one.
     */
    AlertDialog dialog;

    public VideoExitDialog(m adView, LocalizedStrings localizedStrings)
    {
        this.strings = localizedStrings;
        this.adView = adView;
    }

    public final boolean isDialogShowing()
    {
        // Copied into a local so the null check and isShowing act on the same object even if the
        // field is reassigned meanwhile.
        AlertDialog currentDialog = dialog;
        return currentDialog != null && currentDialog.isShowing();
    }

    public static final class DismissDialog
        implements Runnable
    {

        final VideoExitDialog videoExitDialog;

        public DismissDialog(VideoExitDialog videoExitDialog)
        {
            this.videoExitDialog = videoExitDialog;
        }

        @Override
        public final void run()
        {
            // Does nothing before any dialog is shown; the field is not cleared afterwards, so it
            // keeps pointing at the dismissed dialog.
            if (videoExitDialog.dialog != null)
            {
                videoExitDialog.dialog.dismiss();
            }
        }
    }

    public static final class ShowSkipDialog
        implements Runnable
    {

        final VideoExitDialog videoExitDialog;

        public ShowSkipDialog(VideoExitDialog videoExitDialog)
        {
            this.videoExitDialog = videoExitDialog;
        }

        @Override
        public final void run()
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(videoExitDialog.adView);
            builder.setTitle(videoExitDialog.strings.get(StringKey.SKIP_DIALOG_TITLE));
            builder.setMessage(videoExitDialog.strings.get(StringKey.SKIP_DIALOG_MESSAGE));
            // Not cancelable, so back or outside taps cannot close it; the user must pick a
            // button, and both resume the reward reporting task after acting on the video.
            builder.setCancelable(false);
            builder.setPositiveButton(videoExitDialog.strings.get(StringKey.SKIP_DIALOG_CONTINUE_BUTTON), new android.content.DialogInterface.OnClickListener() {

                @Override
                public final void onClick(DialogInterface dialoginterface, int i)
                {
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
            // show() displays the dialog and returns it; storing it lets DismissDialog and
            // isDialogShowing reach it.
            videoExitDialog.dialog = builder.show();
        }
    }

    public static final class ShowCloseDialog
        implements Runnable
    {

        final VideoExitDialog videoExitDialog;

        public ShowCloseDialog(VideoExitDialog videoExitDialog)
        {
            this.videoExitDialog = videoExitDialog;
        }

        @Override
        public final void run()
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(videoExitDialog.adView);
            builder.setTitle(videoExitDialog.strings.get(StringKey.CLOSE_DIALOG_TITLE));
            builder.setMessage(videoExitDialog.strings.get(StringKey.CLOSE_DIALOG_MESSAGE));
            builder.setCancelable(false);
            // A null listener means resume only closes the dialog, calling nothing on the ad view.
            builder.setPositiveButton(videoExitDialog.strings.get(StringKey.CLOSE_DIALOG_RESUME_BUTTON), null);
            builder.setNegativeButton(videoExitDialog.strings.get(StringKey.CLOSE_DIALOG_CLOSE_BUTTON), new android.content.DialogInterface.OnClickListener() {

                @Override
                public final void onClick(DialogInterface dialoginterface, int i)
                {
                    // Closing the ad goes through the ad view's own dismiss, not the dialog's.
                    videoExitDialog.adView.dismiss();
                }
            });
            videoExitDialog.dialog = builder.show();
        }
    }
}
