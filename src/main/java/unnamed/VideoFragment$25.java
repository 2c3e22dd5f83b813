package unnamed;

/**
 * Runnable that hands control to the fragment's handleNoInternet when run.
 */
final class VideoFragment$25 implements Runnable {
    final VideoFragment fragment;

    VideoFragment$25(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    public final void run() {
        this.fragment.handleNoInternet();
    }
}
