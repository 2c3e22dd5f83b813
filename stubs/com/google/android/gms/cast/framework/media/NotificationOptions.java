// Stand-in for the Cast SDK's NotificationOptions: the activity the media notification opens; Builder with the obfuscated field a (target activity class name) and build.
package com.google.android.gms.cast.framework.media;

public final class NotificationOptions {
    private final String targetActivityClassName;

    NotificationOptions(String targetActivityClassName) {
        this.targetActivityClassName = targetActivityClassName;
    }

    public String getTargetActivityClassName() {
        return targetActivityClassName;
    }

    public static final class Builder {
        /** target activity class name */
        public String a;

        public Builder() {
        }

        public final NotificationOptions build() {
            return new NotificationOptions(a);
        }
    }
}
