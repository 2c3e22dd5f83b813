// Stand-in for Firebase Authentication's UserProfileChangeRequest: a new display name and/or photo.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Unlike Firebase's class, this stub has no public getDisplayName or getPhotoUri; the values sit
 * in package-private fields.
 */
public class UserProfileChangeRequest {
    final String displayName;
    final boolean displayNameSet;
    final Uri photoUri;
    final boolean photoUriSet;

    private UserProfileChangeRequest(Builder b) {
        displayName = b.displayName;
        displayNameSet = b.displayNameSet;
        photoUri = b.photoUri;
        photoUriSet = b.photoUriSet;
    }

    public static class Builder {
        private String displayName;
        private boolean displayNameSet;
        private Uri photoUri;
        private boolean photoUriSet;

        public Builder setDisplayName(String name) {
            displayName = name;
            displayNameSet = true;
            return this;
        }

        public Builder setPhotoUri(Uri uri) {
            photoUri = uri;
            photoUriSet = true;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(this);
        }
    }
}
