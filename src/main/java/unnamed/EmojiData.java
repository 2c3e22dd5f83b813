package unnamed;

public final class EmojiData {
    public String key;
    public String value;
    private String extra;

    public EmojiData(String key, String value, String extra) {
        // Dots are stripped, so keys "a.b" and "ab" end up equal.
        this.key = key.replace(".", "");
        this.value = value;
        this.extra = extra;
    }

    public EmojiData(String key, String value) {
        this.key = key.replace(".", "");
        this.value = value;
        this.extra = "";
    }
}
