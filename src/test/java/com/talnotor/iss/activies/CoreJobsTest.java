/*
 * Robolectric tests of start-up and main-screen paths: a launcher shortcut through the splash to
 * the main screen, the splash's timed fallback when config never arrives, remote values landing in
 * the preferences, the main screen's panes, toolbar switch and drawer, and the offline and
 * restricted drawer. Each test drives activities on the main looper, then checks started intents,
 * toasts, preferences and menu state. Helpers such as remoteConfig, settle, startMain and
 * nextStarted, and the fields app and prefs, come from the shared base class.
 */
package com.talnotor.iss.activies;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import com.talnotor.iss.R;
import com.vanniktech.emoji.EmojiEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import unnamed.ChannelUrlRetriever;
import unnamed.RemoteConfigManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest extends CoreTestBase {

    /** The launcher's splash (here through its passes shortcut), after the application's start-ups, opens the main screen once. */
    @Test
    public void launcherStartsSplashThenMainWithItsExtras() throws Exception {
        // Supplies a loaded remote config, the case in which the splash is expected to go straight
        // on to the main screen.
        remoteConfig("{\"config_loaded\": \"true\"}");
        Map<String, Intent> shortcuts = launcherShortcuts();
        // The key set must match exactly, so adding or removing a shortcut in the manifest's
        // shortcuts XML fails here until this list changes too.
        assertEquals(new HashSet<>(Arrays.asList("shortcutActionOpenLiveFeed", "shortcutActionOpenChat", "shortcutActionOpenPasses",
                "shortcutActionReportProblem", "shortcutActionIssTour")), shortcuts.keySet());
        Intent launch = shortcuts.get("shortcutActionOpenPasses");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // The channel extra is a string; the splash is expected to store it as the int 3 under
        // last_menu_selection, checked below.
        launch.putExtra("channel", "3");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();

        Intent next = nextStarted(splash.get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The shortcutAction extra read from the XML must reach the main screen unchanged.
        assertEquals("shortcutActionOpenPasses", next.getStringExtra("shortcutAction"));
        assertEquals(3, prefs.getInt("last_menu_selection", -1));
        assertTrue(splash.get().isFinishing());
        // Only checks that some device token was stored during start-up, not its value.
        assertFalse(prefs.getString("firebase_device_token", "").isEmpty());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotificationChannel returns null for an id that was never created, so both channels
        // must exist after start-up.
        assertNotNull(notifications.getNotificationChannel("default_notification_channel_2"));
        assertNotNull(notifications.getNotificationChannel("silent_notification_channel_2"));
        // Has no assertion: the test fails only if building this view with the splash as context
        // throws.
        new EmojiEditText(splash.get());
    }

    /** The launcher's static shortcuts that the manifest publishes, by their shortcutAction extra. */
    private Map<String, Intent> launcherShortcuts() throws Exception {
        // getAttributeValue looks attributes up by namespace and local name, so the Android
        // namespace is needed for every read below.
        String ns = "http://schemas.android.com/apk/res/android";
        // GET_META_DATA is required or metaData is null; the meta-data holds the resource id of
        // the shortcuts XML.
        int xml = app.getPackageManager().getActivityInfo(new ComponentName(app, SplashActivity.class),
                PackageManager.GET_META_DATA).metaData.getInt("android.app.shortcuts");
        XmlResourceParser parser = app.getResources().getXml(xml);
        Map<String, Intent> shortcuts = new HashMap<>();
        Intent intent = null;
        // Walks the pull parser to END_DOCUMENT; each intent tag starts a new Intent, and each
        // later extra tag is attached to the most recent one.
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("intent")) {
                intent = new Intent(parser.getAttributeValue(ns, "action")).setClassName(
                        parser.getAttributeValue(ns, "targetPackage"), parser.getAttributeValue(ns, "targetClass"));
            } else if (event == XmlPullParser.START_TAG && parser.getName().equals("extra")) {
                String action = parser.getAttributeValue(ns, "value");
                // Keyed by the extra's value, so two shortcuts with the same value would collapse
                // into one entry and fail the key-set check.
                shortcuts.put(action, intent.putExtra(parser.getAttributeValue(ns, "name"), action));
            }
        }
        return shortcuts;
    }

    /** Without remote config the 10-second fallback opens the main screen, and only once. */
    @Test
    public void fallbackOpensMainOnceWhenConfigNeverLoads() {
        // Unlike the other tests, no remote config is supplied before setup.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        // Right after setup nothing is started yet; the main screen has to wait for the timer.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // Advances the main looper's clock by exactly ten seconds; a fallback delay longer than
        // that would fail here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // The fallback also shows the generic error toast.
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());

        // Calling skipInterstitial after the fallback, as a late config answer would, must start
        // nothing more.
        splash.get().skipInterstitial(); // a remote-config answer arriving late
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /** Server values over defaults into the preferences, then the loaded listener. */
    @Test
    public void remoteConfigIsAppliedToPreferences() throws Exception {
        // Seeded before the load; the JSON below omits this key and the last assertion expects 7
        // to remain.
        prefs.edit().putInt("sunrise_delay_in_minutes", 7).commit();
        // Values arrive as strings: native_ads_position is read back as the int 5, and the camera
        // URL must keep its markup text verbatim.
        remoteConfig("{\"config_loaded\": \"true\", \"tr_url\": \"http://127.0.0.1:9/tr\", \"native_ads_position\": \"5\","
                + " \"input_url_camera_1\": \"111<div>j\"}");
        // One-element array so the anonymous listener can set a flag the test reads back.
        final boolean[] loaded = {false};
        RemoteConfigManager manager = new RemoteConfigManager(app);
        manager.listener = new RemoteConfigManager.ConfigLoadedListener() {
            @Override
            public void onConfigLoaded() {
                loaded[0] = true;
            }
        };
        // The listener is set before init so the callback cannot be missed; settle then runs the
        // pending work before the checks.
        manager.init();
        settle();

        assertTrue(loaded[0]);
        assertTrue(prefs.getBoolean("config_loaded", false));
        assertEquals("http://127.0.0.1:9/tr", prefs.getString("tr_url", ""));
        assertEquals(5, prefs.getInt("native_ads_position", 0));
        assertEquals("111<div>j", prefs.getString("input_url_camera_1", ""));
        // A camera key absent from the JSON gets the first channel's URL as its stored value.
        assertEquals(ChannelUrlRetriever.channels[0].url, prefs.getString("input_url_camera_0", ""));
        assertEquals(7, prefs.getInt("sunrise_delay_in_minutes", 0));
    }

    /** Video and map panes, the toolbar's map/chat switch, the drawer. */
    @Test
    public void mainScreenShowsPanesToolbarAndDrawer() throws Exception {
        MainActivity main = startMain("{\"config_loaded\": \"true\"}");
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment video = fragments.findFragmentByTag("videoStreamFragment");
        Fragment map = fragments.findFragmentByTag("issOrbitMapFragment");
        // Both panes are looked up by tag and must sit in their own layout containers.
        assertEquals(R.id.video_stream_fragment, video.getId());
        assertEquals(R.id.orbit_map_fragment, map.getId());
        assertFalse(map.isHidden());

        Menu toolbarMenu = main.toolbar.getMenu();
        MenuItem chatItem = toolbarMenu.findItem(R.id.action_chat);
        MenuItem mapItem = toolbarMenu.findItem(R.id.action_map);
        // At first only the chat switch shows; the two switches trade visibility with each tap.
        assertTrue(chatItem.isVisible());
        assertFalse(mapItem.isVisible());
        main.onOptionsItemSelected(chatItem);
        settle();
        // The chat takes the map's container, orbit_map_fragment, rather than one of its own.
        assertEquals(R.id.orbit_map_fragment, fragments.findFragmentByTag("chatFragment").getId());
        assertTrue(mapItem.isVisible());
        assertFalse(chatItem.isVisible());
        main.onOptionsItemSelected(mapItem);
        settle();
        assertTrue(fragments.findFragmentByTag("issOrbitMapFragment").isAdded());
        assertTrue(chatItem.isVisible());

        Menu drawer = main.navigationView.getMenu();
        // Each drawer item's order must equal its index, so orders run from 0 with no gaps.
        for (int i = 0; i < drawer.size(); i++) {
            assertEquals(i, drawer.getItem(i).getOrder());
        }
        main.onNavigationItemSelected(drawer.findItem(R.id.nav_passes));
        // Advancing the looper 300 ms lets delayed handling run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(PassesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Offline, a network item only says so; a restricting remote config turns restricted mode on. */
    @Test
    public void offlineAndRestrictedModes() throws Exception {
        MainActivity main = startMain("{\"config_loaded\": \"true\"}");
        Menu drawer = main.navigationView.getMenu();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Drains the intent started earlier so the null check below only sees what the drawer tap
        // starts.
        shadowOf(main).getNextStartedActivity();
        main.onNavigationItemSelected(drawer.findItem(R.id.nav_people_in_space));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(app.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The default here is true, so this passes only if is_xpc was already written as false.
        assertFalse(prefs.getBoolean("is_xpc", true));
        // Lists this app's own package in xcp_pkgs; it is installed, so RestrictionChecker's
        // package lookup succeeds and sets is_xpc.
        remoteConfig("{\"config_loaded\": \"true\", \"xcp_pkgs\": \"" + app.getPackageName() + "\"}");
        // Re-runs the config path on the live main screen, which must then rebuild the drawer for
        // restricted mode.
        main.loadConfig();
        settle();
        assertTrue(prefs.getBoolean("is_xpc", false));
        assertFalse(drawer.findItem(R.id.nav_help).isVisible());
        // Restricted mode hides help and retitles the passes item.
        assertEquals(app.getString(R.string.passes_restricted), drawer.findItem(R.id.nav_passes).getTitle().toString());
    }
}
