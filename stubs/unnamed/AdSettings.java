// Stand-in for the Google Mobile Ads native-ad request settings and their builder.
package unnamed;

public final class AdSettings {

    public final AdOptions options;

    private AdSettings(Builder builder) {
        this.options = builder.options;
    }

    public static final class Builder {
        public AdOptions options;

        public AdSettings build() {
            return new AdSettings(this);
        }
    }
}
