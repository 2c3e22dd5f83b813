package unnamed;

import java.util.Comparator;

final class VideoFragment$49 implements Comparator {
    final VideoFragment fragment;

    VideoFragment$49(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    /**
     * Sorts resolution labels from highest to lowest, e.g. "1080p" before "720p".
     */
    public final int compare(Object x0, Object x1) {
        return compareResolutions((CharSequence) x0, (CharSequence) x1);
    }

    private static int compareResolutions(CharSequence charSequence, CharSequence charSequence2) {
        try {
            String charSequence3 = charSequence.toString();
            String charSequence4 = charSequence2.toString();
            String p = charSequence3.replace("p", "");
            String p2 = charSequence4.replace("p", "");
            Integer valueOf = Integer.valueOf(Integer.parseInt(p));
            Integer valueOf2 = Integer.valueOf(Integer.parseInt(p2));
            return valueOf2.compareTo(valueOf);
        } catch (Exception ex) {
        }

        // A label that fails to parse compares as 1, placing the first argument after the second.
        return 1;
    }
}
