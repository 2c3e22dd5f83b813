package unnamed;

import android.content.SharedPreferences;

final class VideoFragment$46 implements SharedPreferences.OnSharedPreferenceChangeListener {
    final VideoFragment fragment;

    VideoFragment$46(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // The flag follows the stored play_in_hd value when that key changes. A change to any other key
        // leaves it as it is.
        if (s.equals("play_in_hd")) {
            this.fragment.playInHd = sharedPreferences.getBoolean("play_in_hd", this.fragment.playInHd);
        }
    }
}
