package unnamed;

/**
 * Runnable built from a VideoFragment and a Runnable; when run, it calls getContext on the
 * fragment.
 */
final class VideoFragment$19 implements Runnable {
    final Runnable task;
    final VideoFragment fragment;

    VideoFragment$19(VideoFragment videoFragment, Runnable runnable) {
        this.fragment = videoFragment;
        this.task = runnable;
    }

    public final void run() {
        this.fragment.getContext();
    }
}
