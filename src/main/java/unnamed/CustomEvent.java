package unnamed;

/**
 * An Event that captures any custom actions or state relevant to your app.
 */
public final class CustomEvent extends EventBase<CustomEvent> {
    /**
     * Required: The name of the event to be tracked.
     */
    public final String eventName;

    /**
     * Required: The name of the event to be logged.
     */
    public CustomEvent(final String eventName) {
        // Stores whatever the validator returns, which may differ from the argument.
        this.eventName = validator.validate(eventName);
    }

    @Override
    public String toString() {
        // Produces text of the form {eventName:"name", customAttributes:...}.
        return "{eventName:\"" + eventName + "\", customAttributes:" + customAttributes + "}";
    }
}
