// Stand-in for AppLovin's loading spinner view: a FrameLayout holding one centred, tintable ProgressBar.
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadingIndicatorView extends FrameLayout {

    private final ProgressBar progressBar;

    public LoadingIndicatorView(Context context, int sizeDp, int styleAttr) {
        super(context);
        progressBar = new ProgressBar(context, null, styleAttr);
        progressBar.setIndeterminate(true);
        int size = Math.round(sizeDp * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setColor(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
