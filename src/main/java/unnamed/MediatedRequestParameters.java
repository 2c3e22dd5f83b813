package unnamed;

import android.os.Bundle;

/**
 * Holds the extra parameters of a mediated request.
 */
public final
class MediatedRequestParameters {

    /**
     * Additional parameters. Empty unless parameters were set through the {@link Builder}.
     */
    public final Bundle extraParameters;

    private MediatedRequestParameters(final Builder builder) {
        // The builder's Bundle is copied, so puts or removes made on the builder after
        // build() do not affect objects it already built.
        extraParameters = new Bundle(builder.extraParameters);
    }

    @Override
    public
    String toString() {
        return "MediatedRequestParameters{"
                + "extraParameters=" + extraParameters
                + "}";
    }

    /**
     * Builder for {@link MediatedRequestParameters}.
     */
    public static final
    class Builder {

        final Bundle extraParameters = new Bundle();

        /**
         * Removing a key that was never set leaves the parameters unchanged.
         */
        public
        Builder removeParameter(final String key) {
            extraParameters.remove(key);
            return this;
        }

        /**
         * Set custom parameters with a key and value. Setting the same key twice will overwrite any
         * previous value.
         *
         * @param key   The name of the parameter to set.
         * @param value The value of the parameter to save.
         * @throws IllegalArgumentException if key is null.
         */
        public
        Builder putParameter(final String key, final String value) {
            if (key == null) {
                throw new IllegalArgumentException("No key specified");
            }

            // Only the key is checked; a null value is stored under the key.
            extraParameters.putString(key, value);
            return this;
        }

        /**
         * Construct a {@link MediatedRequestParameters} object.
         */
        public
        MediatedRequestParameters build() {
            return new MediatedRequestParameters(this);
        }
    }
}
