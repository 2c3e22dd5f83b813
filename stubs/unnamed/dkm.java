// Stand-in: obfuscated name of the Cast SDK's MediaLoadOptions: the options of a load (autoplay, start position, rate, tracks, custom data, credentials); a = its Builder with the fields in that order.
package unnamed;

import org.json.JSONObject;

public final class dkm {
  public final boolean autoplay;
  public final long playPosition;
  public final double playbackRate;
  public final long[] activeTrackIds;
  public final JSONObject customData;
  public final String credentials;
  public final String credentialsType;

  public dkm(boolean autoplay, long playPosition, double playbackRate, long[] activeTrackIds,
      JSONObject customData, String credentials, String credentialsType, byte unused) {
    this.autoplay = autoplay;
    this.playPosition = playPosition;
    this.playbackRate = playbackRate;
    this.activeTrackIds = activeTrackIds;
    this.customData = customData;
    this.credentials = credentials;
    this.credentialsType = credentialsType;
  }

  public static final class a {
    /** autoplay */
    public boolean a = true;
    /** play position in ms */
    public long b = 0L;
    /** playback rate */
    public double c = 1.0d;
    /** active track ids */
    public long[] d;
    /** custom data */
    public JSONObject e;
    /** credentials */
    public String f;
    /** credentials type */
    public String g;

    public a() {
    }
  }
}
