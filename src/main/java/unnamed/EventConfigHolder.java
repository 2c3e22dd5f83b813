package unnamed;

/**
 * Holds configuration settings for Events.
 */
final class EventConfigHolder {
    /**
     * Fixed at construction.
     */
    final EventConfig config;

    EventConfigHolder(final EventConfig config) {
        this.config = config;
    }
}
