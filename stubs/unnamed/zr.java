// Stand-in for the crash-reporting SDK under its obfuscated name zr (MainActivity): the same calls as ErrorReporter2.
package unnamed;

public final class zr extends ErrorReporter2 {
}
