package unnamed;

/**
 * Progress listener: below 100 it shows the progress bar unless the video plays or playback is
 * manual, and at 100 or above it hides it.
 */
final class VideoFragment$29 implements NoConnectionException {
    final VideoFragment fragment;

    VideoFragment$29(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override
	public final void onProgress(int i) {
        try {
            if (i < 100) {
                if (!(this.fragment.videoView.isPlaying() || this.fragment.manualPlayback)) {
                    this.fragment.progressBar.setVisibility(0);
                }
            } else {
                this.fragment.progressBar.setVisibility(8);
            }
        } catch (Exception e) {
            ErrorReporter2.report(e);
        }
    }
}
