// Stand-in for the analytics SDK's (Flurry) session configuration type, obfuscated afl.
package unnamed;

public class afl {
}
