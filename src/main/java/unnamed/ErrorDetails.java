/*
 * Error report carrying a readable message and a numeric code.
 */
package unnamed;

public interface ErrorDetails {
	public String getMessage();
	public int getCode();
}
