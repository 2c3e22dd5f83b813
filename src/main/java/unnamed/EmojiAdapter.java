/*
 * Fills grid cells with emoji image views, one per emoji in a fixed list. Each new cell gets the
 * click and long-click listeners once, and each bind sets its emoji, passed first through the
 * optional transform when one was given.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.vanniktech.emoji.EmojiImageView;

import java.util.ArrayList;
import java.util.Arrays;

final class EmojiAdapter extends ArrayAdapter<Emoji> {

    private final EmojiTransform emojiFilter;

    private final EmojiClickListener clickListener;
    private final EmojiLongClickListener longClickListener;

    /**
     * The array is copied into a new list, so later writes to the caller's array do not reach the
     * adapter. Resource id 0 is passed because getView inflates its own layout.
     */
    EmojiAdapter(Context context, Emoji[] emojis,
                 EmojiTransform emojiFilter,
                 EmojiClickListener clickListener,
                 EmojiLongClickListener longClickListener) {
        super(context, 0, new ArrayList<>(Arrays.asList(emojis)));
        this.emojiFilter = emojiFilter;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        EmojiImageView imageView = (EmojiImageView) view;
        final Context context = getContext();
        // Listeners are set only on a fresh inflate, since a recycled view already carries them.
        if (imageView == null) {
            imageView = (EmojiImageView) LayoutInflater.from(context).inflate(R.layout.emoji_item, parent, false);
            imageView.setOnEmojiClickListener(clickListener);
            imageView.setOnEmojiLongClickListener(longClickListener);
        }

        Emoji emoji = Preconditions.checkNotNull(getItem(position), "emoji == null");
        if (emojiFilter != null) emoji = emojiFilter.transform(emoji);
        imageView.setEmoji(emoji);

        return imageView;
    }
}
