package unnamed;

import android.view.View;
import android.widget.Toast;

/**
 * Click listener that shows the retrying_content string in a toast; duration 1 is LENGTH_LONG.
 */
final class VideoFragment$45 implements View.OnClickListener {
    final VideoFragment fragment;

    VideoFragment$45(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    public final void onClick(View view) {
        Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.retrying_content), 1).show();
    }
}
