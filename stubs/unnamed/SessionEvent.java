// Stand-in for the analytics SDK's session event (Answers SessionEvent): event type, lifecycle types and a builder.
package unnamed;

import java.util.Map;

public final class SessionEvent {

    public enum Type { CUSTOM }

    public enum LifecycleEventType { START, RESUME, PAUSE, STOP }

    public static final class Builder {
        public final Type type;
        public String customType;
        public Map<String, Object> customAttributes;

        public Builder(Type type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type + " " + customType + " " + customAttributes;
        }
    }

    public static final class EventData {
    }
}
