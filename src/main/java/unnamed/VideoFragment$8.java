package unnamed;

import android.content.DialogInterface;

/**
 * Dialog listener that, whichever button is pressed, stores first_time_downloading_video as false.
 */
final class VideoFragment$8 implements DialogInterface.OnClickListener {
    final VideoFragment fragment;

    VideoFragment$8(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        PreferencesHelper.saveBoolean(this.fragment.getContext(), "first_time_downloading_video", false);
    }
}
