// Stand-in for the analytics SDK's share event under its obfuscated name abd: the share method.
package unnamed;

public final class abd {

    private String method;

    /** putMethod */
    public abd a(String method) {
        this.method = method;
        return this;
    }

    @Override
    public String toString() {
        return "share " + method;
    }
}
