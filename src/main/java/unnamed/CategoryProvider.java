package unnamed;

public interface CategoryProvider {
    /**
     * Source of the emoji categories, returned as an array.
     */
    EmojiCategory[] getCategories();
}
