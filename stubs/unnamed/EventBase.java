// Stand-in for the analytics SDK's event base class (Answers AnswersEvent): custom attributes and a name validator.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class EventBase<T extends EventBase> {

    public final Validator validator = new Validator();

    public final Attributes customAttributes = new Attributes();

    @SuppressWarnings("unchecked")
    public T putAttribute(String key, String value) {
        customAttributes.values.put(validator.validate(key), validator.validate(value));
        return (T) this;
    }

    public static final class Validator {
        /** Passes the value through; null stays null. */
        public String validate(String value) {
            return value;
        }
    }

    public static final class Attributes {
        public final Map<String, Object> values = new LinkedHashMap<>();

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
