package unnamed;

/**
 * Runnable that passes the fragment and its currentUrl, read at run time, to
 * VideoFragment.access$7300.
 */
final class VideoFragment$38 implements Runnable {
    final VideoFragment fragment;

    VideoFragment$38(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    public final void run() {
        VideoFragment.access$7300(this.fragment, this.fragment.currentUrl);
    }
}
