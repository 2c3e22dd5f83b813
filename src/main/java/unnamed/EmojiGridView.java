/*
 * Grid of emoji cells whose column width and spacing come from dimension resources, with the
 * column count fitted to the width. setUp gives it an adapter over one category's emojis, with the
 * shared listeners and transform, and returns the view so creation and setup chain in one
 * expression.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.widget.GridView;

class EmojiGridView extends GridView {

    protected EmojiAdapter adapter;

    EmojiGridView(Context context) {
        super(context);
        Resources res = getResources();
        int columnWidth = res.getDimensionPixelSize(R.dimen.emoji_grid_view_column_width);
        int spacing = res.getDimensionPixelSize(R.dimen.emoji_grid_view_spacing);

        setColumnWidth(columnWidth);
        setHorizontalSpacing(spacing);
        setVerticalSpacing(spacing);
        // The same spacing pads all four edges. With clipping to padding off, cells stay drawn
        // while they scroll through that padding.
        setPadding(spacing, spacing, spacing, spacing);
        setNumColumns(AUTO_FIT);
        setClipToPadding(false);
        setVerticalScrollBarEnabled(false);
    }

    public EmojiGridView setUp(EmojiClickListener clickListener,
                               EmojiLongClickListener longClickListener,
                               EmojiCategory emojiCategory,
                               EmojiTransform emojiFilter) {
        adapter = new EmojiAdapter(getContext(), emojiCategory.getEmojis(), emojiFilter, clickListener,
                longClickListener);
        setAdapter(adapter);
        return this;
    }
}
