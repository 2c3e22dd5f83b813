// Stand-in for an analytics SDK event with named attributes (Answers custom event).
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsEvent {

    public final Map<String, Object> attributes = new LinkedHashMap<>();

    public AnalyticsEvent putNumberAttribute(String key, Number value) {
        attributes.put(key, value);
        return this;
    }

    public AnalyticsEvent putStringAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
