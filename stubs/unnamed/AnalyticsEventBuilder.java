// Stand-in for the analytics SDK's event builder (Answers): collects attributes into an AnalyticsEvent.
package unnamed;

public final class AnalyticsEventBuilder {

    private final AnalyticsEvent event = new AnalyticsEvent();

    public AnalyticsEventBuilder putAttribute(String key, String value) {
        event.putStringAttribute(key, value);
        return this;
    }

    public AnalyticsEvent build() {
        return event;
    }
}
