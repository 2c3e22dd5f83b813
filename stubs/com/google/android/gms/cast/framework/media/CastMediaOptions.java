// Stand-in for the Cast SDK's CastMediaOptions: the notification options; Builder with the obfuscated field a (notification options) and build.
package com.google.android.gms.cast.framework.media;

public final class CastMediaOptions {
    private final NotificationOptions notificationOptions;

    CastMediaOptions(NotificationOptions notificationOptions) {
        this.notificationOptions = notificationOptions;
    }

    public NotificationOptions getNotificationOptions() {
        return notificationOptions;
    }

    public static final class Builder {
        /** notification options */
        public NotificationOptions a;

        public Builder() {
        }

        public final CastMediaOptions build() {
            return new CastMediaOptions(a);
        }
    }
}
