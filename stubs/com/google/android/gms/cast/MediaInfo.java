// Stand-in for the Cast SDK's MediaInfo with the obfuscated fields the app sets (a stream type, b content type, c metadata) and Builder(contentId) whose field a is the MediaInfo built.
package com.google.android.gms.cast;

public final class MediaInfo {
    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    private final String contentId;
    /** stream type */
    public int a = -1;
    /** content type (MIME) */
    public String b;
    /** metadata */
    public MediaMetadata c;

    MediaInfo(String contentId) {
        if (contentId == null) {
            throw new IllegalArgumentException("content ID cannot be null");
        }
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public int getStreamType() {
        return a;
    }

    public String getContentType() {
        return b;
    }

    public MediaMetadata getMetadata() {
        return c;
    }

    public static final class Builder {
        /** The MediaInfo being built. */
        public final MediaInfo a;

        public Builder(String contentId) {
            this.a = new MediaInfo(contentId);
        }

        public final MediaInfo build() {
            return a;
        }
    }
}
