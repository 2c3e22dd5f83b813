/*
 * Names the app stores a build can target, with DEFAULT_STORE set to GOOGLE_PLAY when the class
 * loads.
 */
package unnamed;

public final class StoreConfig {
    public static final StoreConfig.Store DEFAULT_STORE;

    static {
        DEFAULT_STORE = StoreConfig.Store.GOOGLE_PLAY;
    }

    public StoreConfig() {
        super();
    }

    public enum Store {
        GOOGLE_PLAY,
        AMAZON,
        SAMSUNG;

        Store() {
        }
    }
}
