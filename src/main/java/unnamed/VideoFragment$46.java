package unnamed;

import android.content.SharedPreferences;

final class VideoFragment$46 implements SharedPreferences.OnSharedPreferenceChangeListener {
    final VideoFragment fragment;

    VideoFragment$46(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // The flag is true only when play_in_hd is the changed key. A change to any other key sets
        // it false.
        if (s.equals("play_in_hd")) {
            this.fragment.playInHd = true;
        } else {
            this.fragment.playInHd = false;
        }
    }
}
