// Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message's sender and data, made from a Bundle or a Builder.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    /** The bundle's "from" is the sender; "google.*" and "gcm.*" entries describe the message; its other entries are the data. */
    public RemoteMessage(Bundle bundle) {
        Map<String, String> d = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (!key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                Object v = bundle.get(key);
                if (v != null) {
                    d.put(key, String.valueOf(v));
                }
            }
        }
        from = bundle.getString("from");
        data = Collections.unmodifiableMap(d);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Builder {
        private final Bundle bundle = new Bundle();

        public Builder(String to) {
            bundle.putString("google.to", to);
        }

        public Builder addData(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            for (Map.Entry<String, String> e : data.entrySet()) {
                bundle.putString(e.getKey(), e.getValue());
            }
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(bundle);
        }
    }
}
