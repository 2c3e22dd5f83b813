/*
 * Splits a semicolon-separated string into four public fields, in order. Null or empty input
 * leaves them null, and fewer than four pieces throws.
 */
package unnamed;

import android.text.TextUtils;

public final class FourFieldRecord {
	public String part1;

	public String part2;

	public String part3;

	public String part4;

	public FourFieldRecord(String record) {
		if (record != null && !TextUtils.isEmpty(record)) {
			String[] parts = record.split(";");
			part1 = parts[0];
			part2 = parts[1];
			part3 = parts[2];
			part4 = parts[3];
		}
	}
}
