/*
 * Packs one media entry for casting: the id and subtitle stay as plain fields, while the title,
 * subtitle and two image URLs go into a Cast MediaMetadata object.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public final class CastItem {
    public String subtitle;
    public MediaMetadata mediaInfo;
    public String mediaId;

    public CastItem(String id, String title, String subtitle, String url, String posterUrl) {
        this.mediaId = id;
        this.subtitle = subtitle;
        // Type 0 is the Cast SDK's generic media type.
        MediaMetadata meta = new MediaMetadata(0);
        meta.putString("com.google.android.gms.cast.metadata.SUBTITLE", subtitle);
        meta.putString("com.google.android.gms.cast.metadata.TITLE", title);
        // Images keep insertion order, so the url image is first and the poster second.
        meta.addImage(new WebImage(Uri.parse(url)));
        meta.addImage(new WebImage(Uri.parse(posterUrl)));
        this.mediaInfo = meta;
    }
}
