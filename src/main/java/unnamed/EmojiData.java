/*
 * Holds a name, id and url. Dots are stripped from the name, so "a.b" becomes "ab", and the
 * two-argument form sets url to an empty string.
 */
package unnamed;

public final class EmojiData {
    public String name;
    public String id;
    public String url;

    public EmojiData(String key, String value, String extra) {
        this.name = key.replace(".", "");
        this.id = value;
        this.url = extra;
    }

    public EmojiData(String key, String value) {
        this.name = key.replace(".", "");
        this.id = value;
        this.url = "";
    }
}
