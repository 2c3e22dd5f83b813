// Stand-in for Firebase Remote Config: defaults under fetched values; a fetch reads the server's values from the JSON file named by system property firebase.remoteconfig.file (none: no values).
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseRemoteConfig {
    /** System property naming a JSON object file of the server's parameter values. */
    public static final String VALUES_FILE_PROPERTY = "firebase.remoteconfig.file";

    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    public static final int LAST_FETCH_STATUS_FAILURE = 1;

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static final Map<FirebaseApp, FirebaseRemoteConfig> INSTANCES = new WeakHashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        FirebaseRemoteConfig config = INSTANCES.get(app);
        if (config == null) {
            config = new FirebaseRemoteConfig();
            INSTANCES.put(app, config);
        }
        return config;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (e.getValue() != null) {
                defaults.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
    }

    /** Fetches the server values; the task completes on the main looper, failing when the file can't be read. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // cacheExpirationSeconds is ignored, so every call reads the file again; the real client
        // serves a cached fetch younger than that age without contacting the server.
        String file = System.getProperty(VALUES_FILE_PROPERTY);
        Map<String, String> values = new HashMap<>();
        try {
            if (file != null && !file.isEmpty()) {
                InputStream in = new FileInputStream(file);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                in.close();
                JSONObject json = new JSONObject(bytes.toString("UTF-8"));
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String key = it.next();
                    values.put(key, String.valueOf(json.get(key)));
                }
            }
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "Cannot read " + VALUES_FILE_PROPERTY + "=" + file, e);
            synchronized (this) {
                lastFetchStatus = LAST_FETCH_STATUS_FAILURE;
            }
            source.setException(e);
            return source.getTask();
        }
        synchronized (this) {
            fetched = values;
            lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
        }
        // Completed before fetch returns; the real task completes only after the network request.
        source.setResult(null);
        return source.getTask();
    }

    /** Makes the last fetched values the active ones; false when there was nothing fetched to activate. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return true;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings, lastFetchStatus);
    }

    private synchronized String value(String key) {
        String v = active.get(key);
        return v != null ? v : defaults.get(key);
    }

    public String getString(String key) {
        String v = value(key);
        return v != null ? v : DEFAULT_VALUE_FOR_STRING;
    }

    public long getLong(String key) {
        String v = value(key);
        try {
            return v != null ? Long.parseLong(v.trim()) : DEFAULT_VALUE_FOR_LONG;
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    public double getDouble(String key) {
        String v = value(key);
        try {
            return v != null ? Double.parseDouble(v.trim()) : DEFAULT_VALUE_FOR_DOUBLE;
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_DOUBLE;
        }
    }

    public boolean getBoolean(String key) {
        String v = value(key);
        if (v == null) {
            return DEFAULT_VALUE_FOR_BOOLEAN;
        }
        String s = v.trim().toLowerCase(java.util.Locale.ROOT);
        // Only these five strings give true here; the real client also counts "t" as true.
        return s.equals("true") || s.equals("1") || s.equals("yes") || s.equals("y") || s.equals("on");
    }
}
