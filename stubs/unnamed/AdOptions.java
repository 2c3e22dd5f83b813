// Stand-in for the Google Mobile Ads native-ad options and their builder.
package unnamed;

public final class AdOptions {

    public final boolean enabled;

    public AdOptions(Builder builder, byte unused) {
        this.enabled = builder.enabled;
    }

    public static final class Builder {
        public boolean enabled;
    }
}
