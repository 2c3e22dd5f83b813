// Stand-in for the analytics SDK's (Flurry) announcement listener type, obfuscated afj.
package unnamed;

public interface afj {
}
