package unnamed;

import java.io.Serializable;

/**
 * One two-line element set: the name line and the two fixed-column element lines that
 * Satellite parses.
 */
public final class TwoLineElements implements Serializable {
    public String name;
    public String line1;
    public String line2;

    public TwoLineElements(String name, String line1, String line2) {
        this.name = name;
        this.line1 = line1;
        this.line2 = line2;
    }

    /**
     * Mean motion in revolutions per day, columns 53-63 of line 2.
     */
    final double computeMeanMotion() {
        return Double.parseDouble(line2.substring(52, 63));
    }
}
