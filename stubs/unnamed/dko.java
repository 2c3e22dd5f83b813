// Stand-in: obfuscated name of the Cast SDK's MediaMetadata as CastItem calls it: a(String, String) = putString, a(dvb) = addImage.
package unnamed;

import com.google.android.gms.cast.MediaMetadata;

public final class dko extends MediaMetadata {
  public dko(int mediaType) {
    super(mediaType);
  }

  /** putString */
  public final void a(String key, String value) {
    putString(key, value);
  }

  /** addImage */
  public final void a(dvb image) {
    addImage(image);
  }
}
