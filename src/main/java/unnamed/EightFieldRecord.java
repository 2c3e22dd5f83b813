/*
 * Splits one semicolon-separated string into eight public string fields, in order. A null or empty
 * string leaves all eight null.
 */
package unnamed;

import android.text.TextUtils;

public final class EightFieldRecord {
	public String part1;

	public String part2;

	public String part3;

	public String part4;

	public String part5;

	public String part6;

	public String part7;

	public String part8;

	public EightFieldRecord(String record) {
		if ( record != null && !TextUtils.isEmpty(record)) {
			// Fewer than eight pieces makes the indexing below throw, and split drops trailing
			// empty pieces, which counts towards that. Pieces past the eighth are ignored.
			String[] parts = record.split(";");
			part1 = parts[0];
			part2 = parts[1];
			part3 = parts[2];
			part4 = parts[3];
			part5 = parts[4];
			part6 = parts[5];
			part7 = parts[6];
			part8 = parts[7];
		}
	}
}
