// Stand-in for the analytics SDK's recorded-event type (Answers), as SessionListener names it.
package unnamed;

public class Event {
}
