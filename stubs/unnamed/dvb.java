// Stand-in: obfuscated name of Play services' WebImage: the address of an image on the web.
package unnamed;

import android.net.Uri;

import com.google.android.gms.common.images.WebImage;

public final class dvb extends WebImage {
  public dvb(Uri url) {
    super(url);
  }
}
