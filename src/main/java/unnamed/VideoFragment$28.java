package unnamed;

/**
 * Error check that reports a playback error through onPlaybackError with null and zeros, then
 * returns false.
 */
final class VideoFragment$28 implements PlayerErrorHandler {
    final VideoFragment fragment;

    VideoFragment$28(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override
	public final boolean check() {
        this.fragment.onPlaybackError(null, 0, 0);
        return false;
    }
}
