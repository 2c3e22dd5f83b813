package unnamed;

/**
 * States of VideoFragment's player and download views, kept as plain ints in playState.
 */
final class PlayState {
    static final int IDLE = 0;
    static final int PLAYING = 1;
    static final int SHIMMER = 2;
    static final int RESTARTING = 3;
    static final int LOADING = 4;
}
