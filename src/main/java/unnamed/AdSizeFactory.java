package unnamed;

/**
 * Creates new {@link bdb} instances.
 */
public final class AdSizeFactory {
    /**
     * Passes the arguments straight to the bdb constructor, in the same order.
     */
    public static bdb create(final int width, final int height, final String name) {
        return new bdb(width, height, name);
    }
}
