package unnamed;

import com.talnotor.iss.util.ZoomLayout;

/**
 * Zoom listener: a zoom start calls toggleControls when the controls frame has any opacity, and a
 * zoom end calls it when the frame is below full opacity.
 */
final class VideoFragment$6 implements ZoomLayout.OnZoomListener {
    final VideoFragment fragment;

    VideoFragment$6(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override
    public final void onZoomStart() {
        if (this.fragment.controlsFrame.getAlpha() > 0.0f) {
            this.fragment.toggleControls();
        }
    }

    @Override
    public final void onZoomEnd() {
        if (this.fragment.controlsFrame.getAlpha() < 1.0f) {
            this.fragment.toggleControls();
        }
    }
}
