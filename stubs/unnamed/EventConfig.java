// Stand-in for the analytics SDK's event-sending settings (Answers AnalyticsSettingsData); no fields are read.
package unnamed;

public class EventConfig {
}
