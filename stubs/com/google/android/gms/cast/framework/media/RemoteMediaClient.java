// Stand-in for the Cast SDK's RemoteMediaClient with no device: load keeps the media and load options so a run can see what would have been cast.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

import unnamed.dkm;

public class RemoteMediaClient {
    private MediaInfo mediaInfo;
    private dkm loadOptions;

    public RemoteMediaClient() {
    }

    public final void load(MediaInfo mediaInfo, dkm loadOptions) {
        if (mediaInfo == null) {
            throw new NullPointerException("mediaInfo");
        }
        this.mediaInfo = mediaInfo;
        this.loadOptions = loadOptions;
    }

    /** The media last loaded, or null. */
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** True once media was loaded with autoplay. */
    public boolean isPlaying() {
        return mediaInfo != null && loadOptions != null && loadOptions.autoplay;
    }

    /** The options of the last load, or null. */
    public dkm getLoadOptions() {
        return loadOptions;
    }
}
