/*
 * Deprecated holder with one public, mutable, initially null message field.
 */
package unnamed;

@Deprecated
public final class LegacyInfo {

	public String message;
}
