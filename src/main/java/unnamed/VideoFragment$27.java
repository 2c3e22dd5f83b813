package unnamed;

/**
 * Callback that passes the fragment and its current mediaPlayer to VideoFragment.access$6200.
 */
final class VideoFragment$27 implements PlayerCallback {
    final VideoFragment fragment;

    VideoFragment$27(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override
	public final void call() {
        VideoFragment.access$6200(this.fragment, this.fragment.mediaPlayer);
    }
}
