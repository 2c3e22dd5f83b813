// Stand-in for the analytics SDK's configuration record type held by a TypedRegistry.
package unnamed;

public class ConfigRecord {
}
