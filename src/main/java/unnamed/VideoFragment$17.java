package unnamed;

import android.view.View;

/**
 * Click listener tied to a VideoFragment whose onClick has an empty body.
 */
final class VideoFragment$17 implements View.OnClickListener {
    final VideoFragment fragment;

    VideoFragment$17(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    public final void onClick(View view) {
    }
}
