package unnamed;

/**
 * Runnable that reloads currentUrl through VideoFragment.access$7300 on the UI thread, but only
 * while the fragment is active, playback is not manual, no cast session is connected, no error
 * text shows and the progress bar is still visible.
 */
final class VideoFragment$48 implements Runnable {
    final VideoFragment fragment;

    VideoFragment$48(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    public final void run() {
        if (this.fragment.isActive() && !this.fragment.manualPlayback && !this.fragment.isCastConnected() && this.fragment.errorText.getVisibility() != 0 && this.fragment.progressBar.getVisibility() == 0) {
            try {
				this.fragment.getActivity().runOnUiThread(new Runnable() {
		            @Override
		            public final void run() {
		                VideoFragment.access$7300(fragment, fragment.currentUrl);
		            }
		        });
            } catch (Exception e) {
                ErrorReporter2.report(e);
            }
        }
    }
}
