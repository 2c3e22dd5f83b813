/*
 * Moves a ProgressBar's progress from one value to another as an Animation, setting it on every
 * frame.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public final class ProgressBarAnimation extends Animation {
    private ProgressBar progressBar;
    private float from;
    private float  to;

    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
        super();
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear between the ends, then truncated: from 20 to 80 at time 0.5 gives 50, and 50.9
        // would show as 50.
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
    }

}
