package unnamed;

import java.util.Comparator;

/**
 * Comparator that orders resolution labels such as 1080p and 720p from the highest number to the
 * lowest.
 */
final class VideoFragment$49 implements Comparator {
    final VideoFragment fragment;

    VideoFragment$49(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    public final int compare(Object x0, Object x1) {
        return compareResolutions((CharSequence) x0, (CharSequence) x1);
    }

    /**
     * Every p is removed before parsing; valueOf2.compareTo(valueOf) reverses natural order, so
     * 1080p against 720p is negative and 1080p sorts first.
     */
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

        // A label that fails to parse sorts after every parsed label; such labels are ordered by text.
        int byValue = Long.compare(parseResolution(charSequence2), parseResolution(charSequence));
        // Example: 720p against auto gives Long.compare(MIN_VALUE, 720), which is negative, so
        // 720p comes first.
        return byValue != 0 ? byValue : charSequence.toString().compareTo(charSequence2.toString());
    }

    private static long parseResolution(CharSequence label) {
        try {
            return Integer.parseInt(label.toString().replace("p", ""));
        } catch (Exception ex) {
            return Long.MIN_VALUE;
        }
    }
}
