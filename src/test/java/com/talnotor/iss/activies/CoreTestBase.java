package com.talnotor.iss.activies;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the start and main-screen tests: the server's remote-config values handed to the
 * Remote Config replacement through its file, and main-looper helpers.
 */
public abstract class CoreTestBase {

    protected Application app;
    protected SharedPreferences prefs;
    private File configFile;

    @Before
    public void setUpCore() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    @After
    public void tearDownCore() {
        System.clearProperty("firebase.remoteconfig.file");
        if (configFile != null) {
            configFile.delete();
        }
    }

    /** The values the remote-config server holds (a JSON object). */
    protected void remoteConfig(String json) throws IOException {
        configFile = File.createTempFile("remote-config", ".json");
        configFile.deleteOnExit();
        FileOutputStream out = new FileOutputStream(configFile);
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.close();
        System.setProperty("firebase.remoteconfig.file", configFile.getPath());
    }

    /** Runs the main looper, letting background tasks finish, for up to about 2 s of real time. */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started by the given one, waiting for background work for up to 5 s. */
    protected static Intent nextStarted(Activity activity) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    protected MainActivity startMain(String remoteJson) throws IOException {
        prefs.edit().putBoolean("config_loaded", true).commit();
        remoteConfig(remoteJson);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }
}
