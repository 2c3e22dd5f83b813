/*
 * Enumerates the kinds of ad token, with UNKNOWN declared first.
 */
package unnamed;

public enum AdTokenType
{
    UNKNOWN,

    APPLOVIN_PRIMARY_ZONE,

    APPLOVIN_CUSTOM_ZONE,

    APPLOVIN_MULTIZONE,

    REGULAR_AD_TOKEN,

    DECODED_AD_TOKEN_JSON,

}
