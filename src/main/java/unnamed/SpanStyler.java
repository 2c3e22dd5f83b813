/*
 * Applies styling to a Spannable for a given context and emoji size.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;

public interface SpanStyler {
    void applyStyle(Context context, Spannable s, float emojiSize);
}
