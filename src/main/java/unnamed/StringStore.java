/*
 * Wraps a private sorted map of strings that starts empty.
 */
package unnamed;

import java.util.TreeMap;

public final class StringStore {

    private TreeMap<String, String> map;

    public StringStore() {
        map = new TreeMap<>();
    }
}
