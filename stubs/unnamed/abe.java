// Stand-in for the analytics SDK's event builder under its obfuscated name abe: attributes, then the built event.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class abe {

    private final Map<String, String> attributes = new LinkedHashMap<>();

    /** putAttribute */
    public abe a(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    /** build */
    public AnalyticsEvent b() {
        AnalyticsEvent event = new AnalyticsEvent();
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            event.putStringAttribute(entry.getKey(), entry.getValue());
        }
        return event;
    }
}
