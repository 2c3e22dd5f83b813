/*
 * Supplies the emoji categories as an array for callers to read.
 */
package unnamed;

import com.vanniktech.emoji.emoji.EmojiCategory;

public interface CategoryProvider {
    EmojiCategory[] getCategories();
}
