// Stand-in for ExoPlayer's default HTTP data-source factory (obfuscated bbi): keeps its user agent and redirect setting.
package unnamed;

public final class bbi implements bba.a {

    public final String userAgent;
    public final Object transferListener;
    public final boolean allowCrossProtocolRedirects;

    public bbi(String userAgent, Object transferListener, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.transferListener = transferListener;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }
}
