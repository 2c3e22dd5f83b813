/*
 * Pager adapter whose first page is a recents view and whose other pages are emoji grids, one per
 * category from EmojiManager. Pages are built on demand, and the live recents view is remembered
 * so dispose can reach it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

final class EmojiPagerAdapter extends jc {

    private final EmojiClickListener clickListener;
    private final EmojiLongClickListener longClickListener;
    private final RecentEmojis recents;
    private final EmojiTransform emojiFilter;

    private RecentsView recentsView;

    EmojiPagerAdapter(EmojiClickListener clickListener, EmojiLongClickListener longClickListener,
                      RecentEmojis recents, EmojiTransform emojiFilter) {
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.recents = recents;
        this.emojiFilter = emojiFilter;
        recentsView = null;
    }

    /**
     * One page per category plus one for recents, so 8 categories give 9 pages.
     */
    @Override public int a() {
        return EmojiManager.getInstance().getCategories().length + 1;
    }

    @Override public Object a(ViewGroup container, int position) {
        final View view;
        if (position == 0) {
            view = new RecentsView(container.getContext()).setUp(clickListener, longClickListener, recents);
            this.recentsView = (RecentsView) view;
        } else {
            // Past the recents page, positions shift down by one, so position 3 shows category
            // index 2.
            view = new EmojiGridView(container.getContext()).setUp(clickListener, longClickListener,
                    EmojiManager.getInstance().getCategories()[position - 1], emojiFilter);
        }
        container.addView(view);

        return view;
    }

    @Override public void a(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);

        // Clearing the reference when the recents page is removed makes dispose skip a detached
        // view.
        if (position == 0) {
            recentsView = null;
        }
    }

    /**
     * Each page object is its own view, so plain equality matches them.
     */
    @Override public boolean a(View view, Object o) {
        return view.equals(o);
    }

    void dispose() {
        if (recentsView != null) {
            recentsView.dispose();
        }
    }
}
