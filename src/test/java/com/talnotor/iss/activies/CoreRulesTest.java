/*
 * Robolectric tests of app rules: pacing of the version prompt, which splash extras become
 * preferences, activity results reaching fragments, interstitial behaviour for buyers and for a
 * missing ad, and GMT tags in remote text turned into local times. Tests that change global state,
 * such as the ad manager singleton or the default time zone and locale, reset or restore it
 * themselves.
 */
package com.talnotor.iss.activies;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.InterstitialAdManager;
import unnamed.TimeTagFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest extends CoreTestBase {

    /** The version prompt comes at most once a day, and again once a day has passed. */
    @Test
    public void versionPromptIsPacedByADay() throws Exception {
        // Last check an hour ago: even with a far higher server version, no dialog shows and the
        // stored time stays unchanged.
        long hourAgo = System.currentTimeMillis() - 3600 * 1000L;
        prefs.edit().putLong("current_production_version_last_time_check", hourAgo).commit();
        MainActivity main = startMain("{\"config_loaded\": \"true\", \"current_production_version\": \"999.9.9\"}");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(hourAgo, prefs.getLong("current_production_version_last_time_check", 0));

        // Moves the stored time back one more day, to 25 hours ago, past the one-day limit.
        prefs.edit().putLong("current_production_version_last_time_check", hourAgo - 24 * 3600 * 1000L).commit();
        main.loadConfig();
        settle();
        // Showing the prompt refreshes the stored check time to now.
        assertTrue(prefs.getLong("current_production_version_last_time_check", 0) > hourAgo);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Preference extras handed to the splash are saved, except the purchase flag under any name. */
    @Test
    public void splashSavesPreferenceExtras() throws Exception {
        remoteConfig("{\"config_loaded\": \"true\"}");
        // Extra names are pref_<type>_<key>, stored under key with that type; the four pro extras
        // try every type and the contains check below expects pro_version to stay absent.
        Intent intent = new Intent(app, SplashActivity.class)
                .putExtra("pref_string_tr_url", "http://127.0.0.1:9/")
                .putExtra("pref_boolean_notify_pass", false)
                .putExtra("pref_boolean_pro_pref_boolean_version", true)
                .putExtra("pref_string_pro_pref_string_version", "true")
                .putExtra("pref_int_pro_pref_int_version", 1)
                .putExtra("pref_long_pro_pref_long_version", 1L);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/", prefs.getString("tr_url", ""));
        assertFalse(prefs.getBoolean("notify_pass", true));
        assertFalse(prefs.contains("pro_version")); // the purchase flag is never set by an extra
    }

    /** A fragment's result (the chat's sign-in) reaches it through the main screen, billing or not. */
    @Test
    public void activityResultReachesFragment() throws Exception {
        MainActivity main = startMain("{\"config_loaded\": \"true\"}");
        ResultFragment fragment = new ResultFragment();
        main.getSupportFragmentManager().beginTransaction().add(fragment, "signIn").commitNow();
        Intent signIn = new Intent("sign.in");
        // The support library routes this through the activity with a changed request code, so
        // 9001 reaches the fragment only if the main screen passes the result on.
        fragment.startActivityForResult(signIn, 9001);
        // Answers the started sign-in intent with RESULT_OK.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals(9001, fragment.received);
    }

    public static class ResultFragment extends Fragment {
        /**
         * Request code of the last result delivered; stays 0 until one arrives.
         */
        int received;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            received = requestCode;
        }
    }

    /** No-ads buyers get no interstitial; without a loaded ad, showing one closes at once. */
    @Test
    public void interstitialRules() {
        InterstitialAdManager ads = InterstitialAdManager.getInstance().init(app);
        final int[] closed = {0};
        ads.closeListener = new InterstitialAdManager.CloseListener() {
            @Override
            public void onClosed() {
                closed[0]++;
            }
        };
        // No ad has loaded, so show calls the close listener at once, exactly one time.
        ads.show();
        assertEquals(1, closed[0]);
        // hasAdSessions is false for a plain user and turns true once pro_version is stored.
        assertFalse(InterstitialAdManager.hasAdSessions(app));
        prefs.edit().putBoolean("pro_version", true).commit();
        assertTrue(InterstitialAdManager.hasAdSessions(app));
    }

    /** The interstitial is requested when the manager starts: the stand-in's no-fill reaches the listener. */
    @Test
    public void interstitialIsRequestedAtStart() throws Exception {
        // Clears the private static singleton by reflection so getInstance builds a fresh manager
        // and init requests an ad again.
        Field instance = InterstitialAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        final int[] failed = {0};
        // Set before init so the failure raised during init is not missed.
        ads.failedListener = new InterstitialAdManager.FailedListener() {
            @Override
            public void onFailed() {
                failed[0]++;
            }
        };
        ads.init(app);
        // Runs pending main-looper tasks, where the failed load is delivered; exactly one failure
        // is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failed[0]);
    }

    /** GMT tags in a remote message become the device's times and dates, with either tag alone. */
    @Test
    public void remoteInfoTagsBecomeLocalTimes() {
        // Default zone and locale are global, so they are saved here and restored in finally for
        // later tests.
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            // The US locale fixes the 12-hour AM/PM format and English day and month names.
            Locale.setDefault(Locale.US);
            // Singapore is UTC+8 all year now, and was UTC+7:30 in 1970.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Singapore"));
            // 14:30 GMT at UTC+8 is 22:30, shown as 10:30 PM; a narrow no-break space before PM is
            // turned into a plain one.
            assertEquals("10:30 PM", TimeTagFormatter.formatGmtTags("<gmt>14:30</gmt>").replace('\u202f', ' '));
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            // The date reads day first: 01/02/2020 is 1 February, and only the date part is
            // printed.
            assertEquals("Saturday, February 1, 2020", TimeTagFormatter.formatGmtTags("<gmtdate>01/02/2020 10:00</gmtdate>"));
            // Both tags in one string are replaced on their own, and the text between them is
            // kept.
            assertEquals("10:00 AM on Saturday, February 1, 2020", TimeTagFormatter.formatGmtTags(
                    "<gmt>10:00</gmt> on <gmtdate>01/02/2020 10:00</gmtdate>").replace('\u202f', ' '));
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }
}
