package unnamed;

/**
 * Runnable that makes the progress bar visible when the fragment is neither playing nor in manual
 * playback.
 */
final class VideoFragment$18 implements Runnable {
    final VideoFragment fragment;

    VideoFragment$18(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    public final void run() {
        if (!this.fragment.isPlaying() && !this.fragment.manualPlayback) {
            this.fragment.progressBar.setVisibility(0);
        }
    }
}
