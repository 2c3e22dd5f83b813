// Stand-in for the analytics SDK's (Flurry) report provider type, obfuscated afn.
package unnamed;

public interface afn {
}
