// Stand-in for the analytics SDK's bridge to app measurement (Answers AppMeasurementEventLogger interface).
package unnamed;

import android.os.Bundle;

public interface AnalyticsBridge {

    void logEvent(String eventName, Bundle bundle);

    void logEventWithOrigin(String origin, String eventName, Bundle bundle);
}
