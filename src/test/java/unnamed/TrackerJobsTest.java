/*
 * Runs each background job of the station tracker from the point where the app starts it: the main
 * screen's map, the weather tiles, the pass list and its alarms, the radar, boot and clock-change
 * rebuilds, the sunset/sunrise countdown, push messages, and finally the alarm rules. Every test
 * pins the shared ServerClock to NOON, so the computed passes come out the same on each run. Each
 * test also clears the application's static tagStates, and tearDown restores both. The helpers
 * read back from Robolectric's shadows what the app scheduled or posted. waitFor drains the main
 * looper while real threads finish their work.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talnotor.iss.R;
import com.talnotor.iss.activies.MainActivity;
import com.talnotor.iss.activies.MapsTestActivity;
import com.talnotor.iss.activies.PassesActivity;
import com.talnotor.iss.activies.SplashActivity;
import com.talnotor.iss.application.IssHdLiveApplication;
import com.talnotor.iss.entity.Pass;
import com.talnotor.iss.entity.PassCardObject;
import com.talnotor.iss.entity.PassHeader;
import com.talnotor.iss.exceptions.MapNotLoadedException;
import com.talnotor.iss.notifications.NotificationActionDismissBroadcastReceiver;
import com.talnotor.iss.notifications.NotificationActionShareBroadcastReceiver;
import com.talnotor.iss.notifications.NotificationPublisher;
import com.talnotor.iss.service.FirebaseIDService;
import com.talnotor.iss.service.IssHdLiveFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** One test per job of the tracker, each from where the program starts it, then the alarm rules. */
@RunWith(RobolectricTestRunner.class)
public class TrackerJobsTest {

    /** Server time of the runs: a day after the shipped elements' epoch, so the passes are known. */
    private static final long NOON = Instant.parse("2026-11-11T12:00:00Z").toEpochMilli();
    /** Paris: its first pass after NOON is lit from 19:05:35 to 19:07:47 UTC (peak 44°). */
    private static final long DURING_VISIBLE_PASS = Instant.parse("2026-11-11T19:06:30Z").toEpochMilli();

    /**
     * The Robolectric application. Alarm, notification and location shadows are all reached
     * through it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every computed pass and alarm depends on this pinned server time.
        ServerClock.getInstance().setServerTime(NOON);
        // Empties the static tag map, so no screen counts as being in front when a test begins.
        noScreenInFront();
    }

    /** Later test classes share this sandbox: they get the device's clock back and no screen in front. */
    @After
    public void tearDown() throws Exception {
        ServerClock.getInstance().setServerTime(System.currentTimeMillis());
        noScreenInFront();
    }

    private static void noScreenInFront() throws Exception {
        // The field is private and static, so it is read by reflection and taken from the class
        // with a null receiver.
        java.lang.reflect.Field tags = IssHdLiveApplication.class.getDeclaredField("tagStates");
        tags.setAccessible(true);
        ((java.util.Map<?, ?>) tags.get(null)).clear();
    }

    /** Runs the main looper until the condition holds (work runs on real background threads). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition must hold on two checks in a row: background work may still be under way.
        int held = 0;
        // At most 750 rounds of 20 ms each, about 15 s. The loop ends early once the condition
        // holds on two checks in a row. Any false check resets held to 0.
        for (int i = 0; i < 750 && held < 2; i++) {
            held = condition.call() ? held + 1 : 0;
            Thread.sleep(20);
            // Runs the callbacks that the background threads posted to the main thread, so the
            // next check sees their results.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a timeout fails with a message instead of passing
        // silently.
        assertTrue("timed out", condition.call());
    }

    private void setLocation(double latitude, double longitude) {
        // Both location permissions are granted first. Without them the app could not read the
        // last known location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(35);
        // The fix is stamped with the device clock, not the server clock, so it looks fresh.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private int passAlarmCount() {
        // Reads the counter the app keeps of the pass alarm request codes it has issued. The
        // default is 0 when none were set.
        return PreferencesHelper.getInt2(app, "pass_alarm_request_code_count", 0);
    }

    /** The alarms set for passes (the others are the orbital sunset/sunrise alarm). */
    private int passAlarms() {
        int count = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            // Each alarm's saved intent carries an alarmType extra. Only the values ending in
            // "pass" are counted.
            count += shadowOf(alarm.operation).getSavedIntent().getStringExtra("alarmType").endsWith("pass") ? 1 : 0;
        }
        return count;
    }

    private MainActivity startMain() {
        // commit() writes synchronously, so config_loaded is already stored when the activity is
        // built on the next line.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("config_loaded", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the activity of the given class that the source starts next. */
    private static <T extends Activity> T follow(final Activity source, Class<T> to) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so the first one found is
                // kept. Later polls could return null.
                next[0] = next[0] != null ? next[0] : shadowOf(source).getNextStartedActivity();
                return next[0] != null;
            }
        });
        // Fails if the source started some other activity first.
        assertEquals(to.getName(), next[0].getComponent().getClassName());
        // Builds the target from the started intent, so its extras reach the new activity.
        return Robolectric.buildActivity(to, next[0]).setup().get();
    }

    private static GoogleMap mapOf(MainActivity main) throws Exception {
        // The map pane is found by its fragment tag. Its map field is filled only once the map is
        // ready.
        final MapFragment fragment = (MapFragment) main.getSupportFragmentManager().findFragmentByTag("issOrbitMapFragment");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the map and for at least one polyline, the drawn track, so the markers
                // and shapes are in place.
                return fragment.map != null && !fragment.map.getPolylines().isEmpty();
            }
        });
        return fragment.map;
    }

    /** The main screen's map pane draws the station where SGP4 puts it, with its track, Sun, Moon and night. */
    @Test
    public void mainScreenMapShowsTheStation() throws Exception {
        MainActivity main = startMain();
        GoogleMap map = mapOf(main);
        LocationReporter reporter = new LocationReporter();
        // The default location is sent first, so the reporter has an observer before it computes a
        // position.
        reporter.sendDefaultLocation(app);
        // Computes the station's position independently, at the server-clock instant converted to
        // a Julian date, for comparison with the map.
        Satellite now = reporter.getLocationAt(new TimeConverter().julianDate(0, ServerClock.getInstance().getServerCalendar().getTimeInMillis()));
        int onStation = 0;
        for (Marker marker : map.getMarkers()) {
            LatLng p = marker.getPosition();
            // Counts the visible markers within half a degree of that position in both latitude
            // and longitude. Exactly one, the station, must match.
            onStation += marker.isVisible() && Math.abs(p.latitude - now.latitude) < 0.5 && Math.abs(p.longitude - now.longitude) < 0.5 ? 1 : 0;
        }
        assertEquals(1, onStation);
        assertTrue(map.getMarkers().size() >= 3); // station, Sun, Moon
        assertEquals(1, map.getPolygons().size()); // night shade
        assertFalse(map.getCircles().isEmpty()); // horizon circle
        assertEquals(View.VISIBLE, main.findViewById(R.id.issInfoPanel).getVisibility());
    }

    /** Remote config's day_night_overlay 2 shades the night with the four-polygon overlay. */
    @Test
    public void remoteSettingSwitchesTheNightShade() throws Exception {
        // Saved before the main screen is built, so the map reads the value when it first draws
        // the shade.
        PreferencesHelper.saveInt(app, "day_night_overlay", 2);
        List<Polygon> shade = mapOf(startMain()).getPolygons();
        assertEquals(4, shade.size());
        // In November the Sun is south of the equator; each part still has its four corners.
        for (Polygon part : shade) {
            assertEquals(4, part.getPoints().size());
        }
    }

    /** The map's weather button overlays tiles fetched from the configured server, then kept for 3 hours. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // tiles are drawn as on a device
    public void weatherButtonOverlaysServerTilesThenCachedOnes() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 256×256 PNG, the usual map tile size, serves as the body of every tile.
        Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, which is read back into the template below.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        HttpHandler tile = exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        };
        // The template puts its three numbers in the order zoom, x, y. So getTile(1, 2, 3) asks
        // for /3/1/2.png, and this exact path must be served.
        server.createContext("/3/1/2.png", tile);
        // Serves every zoom-5 tile for the loop at the end of the test.
        server.createContext("/5/", tile);
        server.start();
        try {
            // Stored as a secure string, so the provider reads the server address from the secure
            // store.
            PreferencesHelper.saveSecureString(app, "weather_overlay_tiles_url", "http://localhost:" + server.getAddress().getPort() + "/%d/%d/%d.png");
            MainActivity main = startMain();
            GoogleMap map = mapOf(main);
            // Clicking adds the tile overlay. The test then expects it as the map's first overlay.
            main.findViewById(R.id.weatherOnButton).performClick();
            TileOverlay overlay = map.getTileOverlays().get(0);
            assertTrue(overlay.isVisible());
            assertNotNull(overlay.getTileProvider().getTile(1, 2, 3));
            // The first fetch of that tile went to the server, and it did so exactly once.
            assertEquals(1, requests.get());
            Thread.sleep(300); // the copy is saved off the calling thread
            // A fresh provider finds the saved copy, so the request count below stays at 1.
            assertNotNull(new WeatherTileProvider(app).getTile(1, 2, 3));
            assertEquals(1, requests.get());
            // Fetches tiles x = 0 to 23 at zoom 5, row 0. Each must be non-null even while its
            // copy is still being written.
            for (int x = 0; x < 24; x++) { // each served tile comes back while its copy is saved
                assertNotNull(overlay.getTileProvider().getTile(x, 0, 5));
            }
        } finally {
            server.stop(0);
        }
    }

    /** The drawer's passes item lists the passes of at least 10° by day, with their alarms; a visible one opens the radar. */
    @Test
    public void drawerPassesItemListsPassesWithAlarms() throws Exception {
        // The coordinates match the place named on DURING_VISIBLE_PASS, so its visible pass is in
        // the list.
        setLocation(48.85, 2.35);
        MainActivity main = startMain();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_passes));
        // Advances 300 ms of main-looper time, so a delayed start of the pass list can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PassesActivity passes = follow(main, PassesActivity.class);
        final RecyclerView list = passes.findViewById(R.id.pass_list);
        final View progress = passes.findViewById(R.id.progress_bar);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is ready when it has items and the progress bar is gone, which means
                // the computation has finished.
                return list.getAdapter().getItemCount() > 0 && progress.getVisibility() == View.GONE;
            }
        });
        // The adapter's items field holds the headers and passes in their display order. A header
        // comes first.
        List<PassCardObject> items = ((PassCardAdapter) list.getAdapter()).items;
        assertTrue(items.get(0) instanceof PassHeader);
        Pass visible = null;
        int count = 0;
        for (PassCardObject item : items) {
            if (item instanceof Pass) {
                count++;
                // Every listed pass must reach at least 10 degrees, as its fifthEvent reports.
                assertTrue(((Pass) item).getAvistamiento().fifthEvent.elevation >= 10);
                // Keeps the first visible pass in the list. Later visible ones leave it unchanged.
                visible = visible == null && ((Pass) item).isVisible() ? (Pass) item : visible;
            }
        }
        // The request-code counter and the scheduled pass alarms must both equal the number of
        // listed passes: one alarm per pass.
        assertEquals(count, passAlarmCount());
        assertEquals(count, passAlarms());
        passes.onPassCardClick(visible);
        assertEquals(MapsTestActivity.class.getName(), shadowOf(passes).getNextStartedActivity().getComponent().getClassName());
        // The menu's settings dialog switches the pass alarms off.
        shadowOf(passes).clickMenuItem(R.id.menu_action_passes);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by its fragment tag after the menu click has been processed on the
        // looper.
        View dialog = passes.getSupportFragmentManager().findFragmentByTag("passesAlarmDialogFragment").getView();
        dialog.findViewById(R.id.switchPass).performClick();
        // The default here is true, so only a stored false makes the assertion pass.
        assertFalse(PreferencesHelper.getBoolean2(app, "notify_pass", true));
    }

    /** A visible pass under way opens the radar from the pass list: its track, the live dot on it, the countdown. */
    @Test
    public void visiblePassUnderWayOpensTheRadar() throws Exception {
        // Moves the server clock inside the lit window of the first Paris pass, so that pass is
        // under way.
        ServerClock.getInstance().setServerTime(DURING_VISIBLE_PASS);
        setLocation(48.85, 2.35);
        // Built with no intent. The pass list itself starts the radar, which follow then builds.
        Activity passes = Robolectric.buildActivity(PassesActivity.class).setup().get();
        final MapsTestActivity radar = follow(passes, MapsTestActivity.class);
        // The radar_view is cast to MapNotLoadedException, whose getRadarViewImpl returns the
        // renderer that holds the track and the current point.
        final OrbitIconRenderer renderer = ((MapNotLoadedException) radar.findViewById(R.id.radar_view)).getRadarViewImpl();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A device lays the screen out again each second (the countdown's text); the test clock stands still.
                radar.getWindow().getDecorView().requestLayout();
                return renderer.points != null && renderer.currentPoint != null;
            }
        });
        TrackPoint dot = renderer.currentPoint;
        // The live dot must lie within 2 s of the server time.
        assertEquals(DURING_VISIBLE_PASS, dot.timestamp, 2000);
        float highest = 0;
        boolean dotOnTrack = false;
        for (Object o : renderer.points) {
            TrackPoint point = (TrackPoint) o;
            // The test reads the points' latitude field as the elevation: its maximum is compared
            // with the pass's 44° peak.
            highest = Math.max(highest, point.latitude);
            // The dot must coincide with one track point in time and, to 0.01, in both fields.
            dotOnTrack |= point.timestamp == dot.timestamp && Math.abs(point.latitude - dot.latitude) < 0.01 && Math.abs(point.longitude - dot.longitude) < 0.01;
        }
        assertEquals(44.27, highest, 0.1);
        assertTrue(dotOnTrack);
        // The dot lies above the horizon and no higher than the peak.
        assertTrue(dot.latitude > 0 && dot.latitude < 44.3);
        assertEquals(app.getString(R.string.visible), ((TextView) radar.findViewById(R.id.countdownTitle)).getText().toString());
    }

    /** After a boot the pass alarms are set again; the visible pass's alarm notifies, and its tap opens the passes. */
    @Test
    public void bootSetsPassAlarmsWhoseNotificationOpensThePasses() throws Exception {
        setLocation(48.85, 2.35);
        // The boot broadcast reaches the app's receiver, which sets the pass alarms again off the
        // main thread.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the counter is positive and matches the scheduled pass alarms, so
                // the rebuild is complete.
                return passAlarmCount() > 0 && passAlarms() == passAlarmCount();
            }
        });
        ShadowAlarmManager.ScheduledAlarm first = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            // Keeps the earliest alarm. Ties keep the one found first.
            first = first == null || alarm.triggerAtTime < first.triggerAtTime ? alarm : first;
        }
        // The 19:05:35 visible pass, 4 minutes early, on the device's clock.
        long offset = ServerClock.getInstance().offset;
        // triggerAtTime is on the device clock. The server-time instant is therefore shifted by
        // the clock's offset, with 2 s of tolerance.
        assertEquals(Instant.parse("2026-11-11T19:01:35Z").toEpochMilli() + offset, first.triggerAtTime, 2000);
        // Fires the alarm's PendingIntent at once instead of advancing the alarm clock.
        first.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The pass alarm posts its notification under id 1002.
        Notification shown = notification(1002);
        assertEquals(app.getString(R.string.notification_message_visible_pass_coming_soon), shown.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent from the notification's tap is used to start the splash screen below.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        File config = File.createTempFile("remote-config", ".json");
        Files.write(config.toPath(), "{\"config_loaded\": \"true\"}".getBytes("UTF-8"));
        // Points the system property at a temporary JSON file that holds config_loaded true,
        // before the splash starts.
        System.setProperty("firebase.remoteconfig.file", config.getPath());
        SplashActivity splash;
        try {
            splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
            // The tap leads from splash to the main screen and then to the passes. follow asserts
            // each step in turn.
            follow(follow(splash, MainActivity.class), PassesActivity.class);
        } finally {
            // Cleared in finally, so no later test sees the property or the file.
            System.clearProperty("firebase.remoteconfig.file");
            config.delete();
        }
    }

    /** A clock change fetches the server time again and rebuilds the pass alarms on it. */
    @Test
    public void clockChangeRebuildsThePassAlarms() throws Exception {
        setLocation(48.85, 2.35);
        // The clock-change broadcast reaches the app's receiver, which fetches the server time
        // again.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // setUp left the offset at the gap between NOON and the device clock. An offset
                // under a minute shows the time was fetched again, and the alarms must be rebuilt
                // as well.
                return Math.abs(ServerClock.getInstance().offset) < 60000 && passAlarmCount() > 0 && passAlarms() == passAlarmCount();
            }
        });
    }

    /** The video pane counts down to the station's next orbital sunset or sunrise and sets its alarm. */
    @Test
    public void videoPaneCountsDownToTheNextOrbitalSunsetOrSunrise() throws Exception {
        MainActivity main = startMain();
        final TextView countdown = main.findViewById(R.id.predictionText);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for a label followed by a countdown under one hour, for example "…
                // 00:42:07".
                return countdown.getText().toString().matches(".* 00:[0-5][0-9]:[0-5][0-9]");
            }
        });
        int[] at = new int[2];
        countdown.getLocationOnScreen(at);
        // The bottom edge of the countdown must lie within the window's height.
        assertTrue(at[1] + countdown.getHeight() <= main.getWindow().getDecorView().getHeight()); // on screen
        String text = countdown.getText().toString();
        // The label tells which event comes next. That event must also be the alarmType of one
        // scheduled alarm.
        String event = text.startsWith(app.getString(R.string.sunset_label)) ? "sunset" : "sunrise";
        assertTrue(text, event.equals("sunset") || text.startsWith(app.getString(R.string.sunrise_label)));
        boolean alarmSet = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            alarmSet |= event.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("alarmType"));
        }
        assertTrue(alarmSet);
    }

    /** Pushes post notifications or set the remote alarm; a new token is saved; the action receivers act. */
    @Test
    public void pushMessagesTokenAndNotificationActions() throws Exception {
        IssHdLiveFirebaseMessagingService messaging = Robolectric.setupService(IssHdLiveFirebaseMessagingService.class);
        // A message whose type is sunset posts notification 1001 with the sunset text.
        messaging.onMessageReceived(new RemoteMessage.Builder("app").addData("type", "sunset").build());
        assertEquals(app.getString(R.string.notification_sunset_text), notification(1001).extras.getString(Notification.EXTRA_TEXT));
        // A message whose type is xcp sets an alarm instead. Firing the first scheduled alarm
        // posts its message.
        messaging.onMessageReceived(new RemoteMessage.Builder("app").addData("type", "xcp").addData("message", "Look up").build());
        alarms().get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Look up", notification(1001).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getString(R.string.app_name), notification(1001).extras.getString(Notification.EXTRA_TITLE));

        // An old token is saved first, so the refresh must overwrite it with the current one.
        PreferencesHelper.saveString(app, "firebase_device_token", "old");
        Robolectric.setupService(FirebaseIDService.class).onTokenRefresh();
        assertEquals(com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken(), PreferencesHelper.getFirebaseDeviceToken(app));

        // The dismiss receiver cancels the notification whose id it is given, here 1001.
        app.sendBroadcast(new Intent(app, NotificationActionDismissBroadcastReceiver.class).putExtra("notification_action_id_key", 1001));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notification(1001));
        // The share receiver starts a chooser whose wrapped intent carries the app's share text.
        app.sendBroadcast(new Intent(app, NotificationActionShareBroadcastReceiver.class).setType("image/jpeg"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.share_text)));
    }

    /** Alarm rules: past alarms are dropped, switched-off kinds stay silent, and the screen in front gets a Snackbar instead. */
    @Test
    public void alarmRules() throws Exception {
        // A delay of -1000 falls in the past, so no alarm is scheduled.
        NotificationScheduler.scheduleAlarm(app, "Title", "Message", -1000, "pass", 201, 1002, false);
        assertTrue(alarms().isEmpty());

        // The same extras that a fired pass alarm delivers to NotificationPublisher.
        Intent fired = new Intent(app, NotificationPublisher.class).putExtra("alarmType", "pass")
                .putExtra("title", "Title").putExtra("message", "Message").putExtra("notification_id_extra", 1002);
        // Pass notifications switched off: the broadcast posts nothing.
        PreferencesHelper.saveBoolean(app, "notify_pass", false);
        app.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notification(1002));
        PreferencesHelper.saveBoolean(app, "notify_pass", true);
        app.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Title", notification(1002).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Message", notification(1002).extras.getString(Notification.EXTRA_TEXT));

        // In front, the main screen says it in a Snackbar and no notification is posted.
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Starting the main screen puts a screen in front, so the next alarm takes the Snackbar
        // path.
        MainActivity main = startMain();
        app.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notification(1002));
        // The Snackbar's text view uses the support design library's id.
        TextView snackbarText = main.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(app.getString(R.string.notification_open_app), snackbarText.getText().toString());
    }
}
