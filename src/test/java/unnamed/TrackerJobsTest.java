package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Tile;
import com.sun.net.httpserver.HttpServer;
import com.talnotor.iss.R;
import com.talnotor.iss.activies.MapsTestActivity;
import com.talnotor.iss.activies.PassesActivity;
import com.talnotor.iss.activies.SplashActivity;
import com.talnotor.iss.application.IssHdLiveApplication;
import com.talnotor.iss.entity.Pass;
import com.talnotor.iss.entity.PassCardObject;
import com.talnotor.iss.entity.PassHeader;
import com.talnotor.iss.notifications.BootBroadcastReceiver;
import com.talnotor.iss.notifications.NotificationActionDismissBroadcastReceiver;
import com.talnotor.iss.notifications.NotificationActionShareBroadcastReceiver;
import com.talnotor.iss.notifications.NotificationPublisher;
import com.talnotor.iss.service.FirebaseIDService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** One test per job of the tracker, through the classes as the program joins them. */
@RunWith(RobolectricTestRunner.class)
public class TrackerJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The server clock counts as synced on the device clock, so no test waits on NTP.
        ServerClock.getInstance().setServerTime(System.currentTimeMillis());
        // No screen of an earlier test is in front.
        try {
            java.lang.reflect.Field tags = IssHdLiveApplication.class.getDeclaredField("tagStates");
            tags.setAccessible(true);
            ((java.util.Map<?, ?>) tags.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (work runs on real background threads). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }

    private void setLocation(double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(35);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The passes over an observer, found the way the pass list finds them. */
    private List<PassTimes> searchPasses(double latitude, double longitude) {
        LocationReporter reporter = new LocationReporter();
        reporter.sendLocation(app, String.valueOf(latitude), String.valueOf(longitude), "35");
        final List<PassTimes> passes = new ArrayList<>();
        reporter.setListener(new PassPredictor.PassListener() {
            @Override
            public void onPassFound(PassTimes passTimes) {
                passes.add(passTimes);
            }

            @Override
            public void onSearchDone() {
            }
        });
        reporter.setAccuracy(20);
        assertTrue(reporter.tracker.done);
        return passes;
    }

    @Test
    public void mapDrawsTheStationOnceTheAppIsInFront() throws Exception {
        org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> screen =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        android.support.v4.app.FragmentActivity host = screen.get();
        final MapFragment fragment = new MapFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "issOrbitMapFragment").commitNow();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.controller != null;
            }
        });
        Thread.sleep(1000); // the orbit fetch runs on a background thread
        shadowOf(Looper.getMainLooper()).idle();
        // Orbit computed, but nothing is drawn while no screen of the app is in front.
        assertTrue(fragment.map.getMarkers().isEmpty());

        // The program enables its tag when its screen comes back to the front (MainActivity.onStart),
        // and the map fragment then fetches the orbit again.
        screen.pause().stop();
        IssHdLiveApplication.enableTag("MainActivity");
        screen.start().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !fragment.map.getPolylines().isEmpty();
            }
        });
        GoogleMap map = fragment.map;
        assertTrue(map.getMarkers().size() >= 3); // station, Sun, Moon
        assertFalse(map.getPolygons().isEmpty()); // night shade
        assertFalse(map.getCircles().isEmpty()); // horizon circle
        // The station's marker stands on its SGP4 ground point now.
        LocationReporter reporter = new LocationReporter();
        reporter.sendDefaultLocation(app);
        Satellite now = reporter.getLocationAt(new TimeConverter().julianDate(0, ServerClock.getInstance().getServerCalendar().getTimeInMillis()));
        boolean found = false;
        for (com.google.android.gms.maps.model.Marker marker : map.getMarkers()) {
            LatLng p = marker.a();
            found |= Math.abs(p.latitude - now.latitude) < 1.0 && Math.abs(p.longitude - now.longitude) < 1.5;
        }
        assertTrue(found);
        assertEquals(View.VISIBLE, host.findViewById(R.id.issInfoPanel).getVisibility());
    }

    @Test
    public void passSearchFollowsTheEventOrder() {
        List<PassTimes> passes = searchPasses(48.85, 2.35);
        assertEquals(20, passes.size());
        long previousSet = 0;
        for (PassTimes pass : passes) {
            long rise = pass.aTime.getTimeInMillis(), visibleStart = pass.bTime.getTimeInMillis(), set = pass.cTime.getTimeInMillis(),
                    visibleEnd = pass.dTime.getTimeInMillis(), highest = pass.eTime.getTimeInMillis();
            assertTrue(previousSet < rise);
            assertTrue(rise <= visibleStart && visibleStart <= visibleEnd && visibleEnd <= set);
            assertTrue(rise <= highest && highest <= set);
            // Rise and set are where the station crosses the horizon; the culmination is the top.
            assertEquals(0, pass.firstEvent.elevation, 0.5);
            assertEquals(0, pass.thirdEvent.elevation, 0.5);
            assertTrue(pass.fifthEvent.elevation >= pass.secondEvent.elevation);
            // The calendar is the event's instant, whatever the day the local time falls on.
            assertEquals(pass.secondEvent.stateVector.getMillis(), visibleStart, 1000);
            assertEquals(pass.fourthEvent.stateVector.getMillis(), visibleEnd, 1000);
            previousSet = set;
        }
        // Far north of the orbit the station never rises: the search ends, done, with nothing.
        assertTrue(searchPasses(85, 0).isEmpty());
    }

    @Test
    public void passTimesKeepEachEventOnItsOwnDay() throws Exception {
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"));
        Satellite satellite = new Satellite(LocationReporter.loadElements(app));
        satellite.stateVector = new DateTime();
        PassTimes pass = new PassTimes();
        // Rise before local midnight, the rest of the pass after it.
        int[][] times = {{2, 23, 58}, {3, 0, 1}, {3, 0, 6}, {3, 0, 4}, {3, 0, 2}};
        Satellite[] events = new Satellite[5];
        for (int i = 0; i < 5; i++) {
            events[i] = (Satellite) satellite.clone();
            events[i].stateVector = new DateTime(2026, 2, times[i][0], times[i][1], times[i][2], 0, 0);
            events[i].direction = "N ";
        }
        pass.firstEvent = events[0];
        pass.secondEvent = events[1];
        pass.thirdEvent = events[2];
        pass.fourthEvent = events[3];
        pass.fifthEvent = events[4];
        long offset = ServerClock.getInstance().offset;
        pass.build();
        assertEquals(events[1].stateVector.getMillis() + offset, pass.bTime.getTimeInMillis());
        assertEquals(events[3].stateVector.getMillis() + offset, pass.dTime.getTimeInMillis());
    }

    @Test
    public void passListShowsTheSearchAndSetsItsAlarms() throws Exception {
        setLocation(48.85, 2.35);
        final PassesActivity activity = Robolectric.buildActivity(PassesActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.pass_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0 && activity.findViewById(R.id.progress_bar).getVisibility() != android.view.View.VISIBLE;
            }
        });
        List<PassCardObject> items = ((PassCardAdapter) list.getAdapter()).items;
        assertTrue(items.get(0) instanceof PassHeader);
        int passes = 0;
        for (PassCardObject item : items) {
            if (item instanceof Pass) {
                passes++;
                assertTrue(((Pass) item).getAvistamiento().fifthEvent.elevation >= 10);
            }
        }
        assertTrue(passes > 0);
        assertEquals(passes, PreferencesHelper.getInt2(app, "pass_alarm_request_code_count", 0));
        assertFalse(alarms().isEmpty());
        // A visible pass opens the radar; the others say so.
        for (PassCardObject item : items) {
            if (item instanceof Pass && ((Pass) item).isVisible()) {
                activity.onPassCardClick(item);
                assertEquals(MapsTestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
                break;
            }
        }
    }

    @Test
    public void radarDrawsThePassAndTheLiveDot() throws Exception {
        PassTimes passTimes = searchPasses(48.85, 2.35).get(0);
        Pass pass = new Pass(passTimes, 1);
        // The clock is put in the middle of the pass, so the station is on the radar now.
        long middle = (passTimes.aTime.getTimeInMillis() + passTimes.cTime.getTimeInMillis()) / 2;
        ServerClock.getInstance().setServerTime(middle);
        Intent intent = new Intent(app, MapsTestActivity.class).putExtra("pass", pass)
                .putExtra("lat", 48.85).putExtra("lon", 2.35).putExtra("userAltitude", 35.0);
        final MapsTestActivity activity = Robolectric.buildActivity(MapsTestActivity.class, intent).setup().get();
        final OrbitIconRenderer renderer = ((com.talnotor.iss.exceptions.MapNotLoadedException) activity.findViewById(R.id.radar_view)).getRadarViewImpl();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return renderer.points != null && renderer.currentPoint != null;
            }
        });
        float highest = 0;
        for (Object point : renderer.points) {
            highest = Math.max(highest, ((TrackPoint) point).latitude);
        }
        assertEquals(passTimes.fifthEvent.elevation, highest, 0.5);
        // The live dot is plotted by elevation and azimuth, like the track.
        TrackPoint dot = renderer.currentPoint;
        assertTrue(dot.latitude > 0 && dot.latitude <= 90);
        assertTrue(dot.longitude >= 0 && dot.longitude < 360);
        assertEquals(middle / 1000, dot.timestamp / 1000);
        assertFalse(((TextView) activity.findViewById(R.id.countdown)).getText().toString().isEmpty());
    }

    @Test
    public void alarmBecomesANotificationThatOpensThePasses() {
        NotificationScheduler.scheduleAlarm(app, "Title", "Message", 60000, "visible_pass", 201, 1002, false);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        assertEquals(System.currentTimeMillis() + 60000, alarm.triggerAtTime, 2000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new NotificationPublisher().onReceive(app, fired);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1002);
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Message", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(PassesActivity.class, tap.getSerializableExtra("extraOpenActivity"));

        // Switched off by the user: the alarm goes by without a notification.
        PreferencesHelper.saveBoolean(app, "notify_pass", false);
        new NotificationPublisher().onReceive(app, fired.putExtra("alarmType", "pass").putExtra("notification_id_extra", 1003));
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1003));
        // A delay already past is not scheduled.
        NotificationScheduler.cancelAlarm(app, 201);
        NotificationScheduler.scheduleAlarm(app, "Title", "Message", -1000, "pass", 202, 1002, false);
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void bootAndClockChangeRebuildThePassAlarms() throws Exception {
        setLocation(48.85, 2.35);
        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PreferencesHelper.getInt2(app, "pass_alarm_request_code_count", 0) > 0;
            }
        });
        int count = PreferencesHelper.getInt2(app, "pass_alarm_request_code_count", 0);
        // The clock moves an hour: the server time is fetched again and the alarms rebuilt on it.
        ServerClock.getInstance().setServerTime(System.currentTimeMillis() - 3600000);
        new com.talnotor.iss.notifications.TimeChangeListenerBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Math.abs(ServerClock.getInstance().offset) < 60000;
            }
        });
        assertTrue(count > 0);
    }

    @Test
    public void countdownShowsTheNextOrbitalSunsetOrSunrise() throws Exception {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final TextView countdown = new TextView(activity);
        SunsetCountdown sunsetCountdown = new SunsetCountdown(activity, countdown, new TextView(activity));
        assertEquals(activity.getString(R.string.computing_label), countdown.getText().toString());
        new SunsetCountdown.PredictionLoader(sunsetCountdown).execute();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return countdown.getText().toString().contains(":");
            }
        });
        String text = countdown.getText().toString();
        assertTrue(text, text.startsWith(activity.getString(R.string.sunset_label)) || text.startsWith(activity.getString(R.string.sunrise_label)));
        // Day and night on the orbit each last under an hour.
        assertTrue(text, text.matches(".* 00:[0-5][0-9]:[0-5][0-9]"));
        assertFalse(alarms().isEmpty());
    }

    @Test
    public void weatherTilesComeFromTheServerThenFromTheCache() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        Bitmap image = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        try {
            PreferencesHelper.saveSecureString(app, "weather_overlay_tiles_url",
                    "http://localhost:" + server.getAddress().getPort() + "/%d/%d/%d.png");
            WeatherTileProvider provider = new WeatherTileProvider(app);
            Tile tile = provider.getTile(1, 2, 3);
            assertNotNull(tile);
            assertEquals(1, requests.get());
            Thread.sleep(300); // the copy is saved off the calling thread
            assertNotNull(new WeatherTileProvider(app).getTile(1, 2, 3));
            assertEquals(1, requests.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pushTokenAndNotificationActions() {
        FirebaseIDService service = Robolectric.setupService(FirebaseIDService.class);
        PreferencesHelper.saveString(app, "firebase_device_token", "old");
        service.onTokenRefresh();
        assertEquals(com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken(), PreferencesHelper.getFirebaseDeviceToken(app));

        NotificationScheduler.showNotification(app, 1001, 0, "Message", "Title");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        new NotificationActionDismissBroadcastReceiver().onReceive(app, new Intent().putExtra("notification_action_id_key", 1001));
        assertNull(shadowOf(manager).getNotification(1001));

        new NotificationActionShareBroadcastReceiver().onReceive(app, new Intent().setType("image/jpeg"));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.share_text)));
    }
}
