package unnamed;

import android.net.Uri;

public final class CastItem {
    public String subtitle;
    public dko mediaInfo;
    public String mediaId;

    /**
     * Title and subtitle are stored under the Cast metadata keys. Two images are added in order:
     * first from url, then from posterUrl.
     */
    public CastItem(String id, String title, String subtitle, String url, String posterUrl) {
        this.mediaId = id;
        this.subtitle = subtitle;
        dko meta = new dko(0);
        meta.a("com.google.android.gms.cast.metadata.SUBTITLE", subtitle);
        meta.a("com.google.android.gms.cast.metadata.TITLE", title);
        meta.a(new dvb(Uri.parse(url)));
        meta.a(new dvb(Uri.parse(posterUrl)));
        this.mediaInfo = meta;
    }
}
