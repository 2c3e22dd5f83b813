package unnamed;

/**
 * Callback that passes the fragment and its current mediaPlayer to VideoFragment.access$7600.
 */
final class VideoFragment$30 implements VoidCallback2 {
    final VideoFragment fragment;

    VideoFragment$30(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override
    public final void call() {
        VideoFragment.access$7600(this.fragment, this.fragment.mediaPlayer);
    }
}
