/*
 * Pairs a token string with a map of its parameters, built only through the static create factory.
 */
package unnamed;

import java.util.Map;

/**
 * Token paired with its parameters.
 */
public final class TokenPayload
{
    public final String token;
    /**
     * Not final, unlike token, so the map can be replaced after creation.
     */
    public Map<String, String> params;

    private TokenPayload(String token, Map<String, String> params)
    {
        this.token = token;
        this.params = params;
    }

    public static TokenPayload create(String token, Map<String, String> params)
    {
        return new TokenPayload( token, params );
    }
}
