/*
 * Shows a satellite's live position on a Google Maps view. initialize2 reads display preferences,
 * clears the map and starts OrbitFetchTask, which builds a table of minute-spaced orbit samples on
 * a worker thread. On the main thread, onPostExecute stores that table in orbitData and calls
 * calculate, which draws the markers, horizon circle, day/night overlay and sunlit/dark orbit
 * polyline once. calculate then starts MapUpdateRunnable, which reposts itself every 1000 ms and
 * interpolates the current position from the shared sample table, using timeOffset to map server
 * time onto table time. A time outside the table span, or an exception in a tick, stops the loop
 * through removeUpdateCallbacks; a null state inside calculate starts everything over through
 * initialize2.
 */
package unnamed;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.talnotor.iss.R;
import com.talnotor.iss.activies.MainActivity;
import com.talnotor.iss.activies.PreferencesActivity;
import com.talnotor.iss.application.IssHdLiveApplication;
import com.talnotor.iss.exceptions.WeakReferenceException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public final class IssMapController {

    static {
        // Snapshot map labels; the map is built here but not kept
        Map<String, String> keys = new HashMap<>();
        keys.put("decimalPoint", ".");
        keys.put("south", "South");
        keys.put("east", "East");
        keys.put("north", "North");
        keys.put("west", "West");
        keys.put("snapshotURL", "http://iss.astroviewer.net/basicmap.php");
    }

    /**
     * Every view is looked up in the activity's current layout, so the content view must already
     * be set; a missing id leaves that field null. The map is only stored here, and nothing is
     * drawn until initialize2 runs and the fetch completes.
     */
    public IssMapController(GoogleMap mapFacade, Activity activity) {

        this.mapFacade = mapFacade;
        this.activity = activity;
        this.controlsLayout = (RelativeLayout) activity.findViewById(R.id.controlsLayout);
        this.settingsButton = (ImageButton) activity.findViewById(R.id.settingsButton);
        this.showMapButton = (ImageButton) activity.findViewById(R.id.showMapButton);
        this.showChatButton = (ImageButton) activity.findViewById(R.id.showChatButton);
        this.weatherOffButton = (ImageButton) activity.findViewById(R.id.weatherOffButton);
        this.weatherOnButton = (ImageButton) activity.findViewById(R.id.weatherOnButton);
        this.issInfoPanel = (LinearLayout) activity.findViewById(R.id.issInfoPanel);
        this.latitudeView = (TextView) activity.findViewById(R.id.latitudeView);
        this.longitudeView = (TextView) activity.findViewById(R.id.longitudeView);
        this.altitudeView = (TextView) activity.findViewById(R.id.altitudeView);
        this.speedView = (TextView) activity.findViewById(R.id.speedView);
        this.sunlightView = (TextView) activity.findViewById(R.id.sunlightView);
        this.hiddenView = (TextView) activity.findViewById(R.id.hiddenView);

        //hide this view
        this.hiddenView.setVisibility(View.GONE);

        // cameraPositioned starts false so that the first follow tick after calculate places the
        // camera instantly. hasMapData becomes true on the first tick that gets a state and is not
        // cleared afterwards.
        this.cameraPositioned = false;
        this.hasMapData = false;
    }

    private String mapType;

    /**
     * The preference string is parsed as an integer index. A non-numeric value, or null (parseInt
     * throws NumberFormatException for it too), retries once with "1", which parses, so the
     * recursion stops after one extra call. With a null map the call does nothing.
     */
    private void setMapType(String mapType) {
        try {
            if (mapFacade != null)
            {
                int mapTypeIdx = Integer.parseInt(mapType);

                try {
                    this.mapFacade.a.a(mapTypeIdx);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }

            }
        } catch (NumberFormatException e) {
            setMapType("1");
        }
    }

    /**
     * Full start or restart of the display: reset clears the map and stops the loop, the flags and
     * units are reloaded, the orbit fetch is started, and the camera listeners and buttons are
     * wired. calculate and getSatelliteState2 also call this when the table cannot give a state,
     * so it can run many times on one controller.
     */
    public final void initialize2() throws IOException {

        Logger.log("DebugTest", "initialize() Called");

        reset();

        Logger.log("DebugTest", "Setup Preferences() Called");

        // Any unit value other than "km" counts as imperial. For example, "mi" and "" both turn
        // imperialUnits on.
        imperialUnits = !PreferencesHelper.getUnitOfMeasurement(activity).equals("km");
        followIss = PreferencesHelper.getBoolean2(activity, "follow_iss", true);
        mapPerspective = PreferencesHelper.getBoolean2(activity, "iss_map_perspective", false);
        showIssInfo = PreferencesHelper.getBoolean2(activity, "show_iss_information", true);
        showHorizon = PreferencesHelper.getBoolean2(activity, "show_horizon_circle", true);
        showMyLocation = PreferencesHelper.getBoolean2(activity, "show_my_location", true);
        showSunPosition = PreferencesHelper.getBoolean2(activity, "show_sun_position", true);
        showMoonPosition = PreferencesHelper.getBoolean2(activity, "show_moon_position", true);
        // These unit labels are only the starting values; each tick of MapUpdateRunnable picks
        // them again from imperialUnits, so a unit change from the preference listener shows up
        // within a second.
        speedUnit = imperialUnits ? activity.getString(R.string.speed_unit_mph)
                : activity.getString(R.string.speed_unit_kph);
        altitudeUnit = imperialUnits ? activity.getString(R.string.altitude_unit_mi)
                : activity.getString(R.string.altitude_unit_km);
        mapType = PreferencesHelper.getMapType(activity);

        // The listener keeps the flags read above up to date after this snapshot. setMapType is
        // applied only here, from the value read at start.
        registerPrefsListener(activity);
        setMapType(mapType);

        Logger.log("DebugTest", "Calling RetrieveData2AsyncTask");

        // The task runs on the thread-pool executor rather than AsyncTask's default serial one, so
        // it does not wait behind other queued tasks. Its result reaches calculate through
        // onPostExecute on the main thread.
        orbitFetchTask = new OrbitFetchTask(this);
        orbitFetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        mapFacade.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                lastCameraIdleTime = System.currentTimeMillis();
            }
        });

        mapFacade.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {

            @Override
            public void onCameraMove() {

                // MapUpdateRunnable compares against this timestamp and holds back camera updates
                // until 2500 ms have passed since the last move event. The map's own programmatic
                // moves fire this listener as well.
                lastCameraMoveTime = System.currentTimeMillis();
                Logger.log("Camera Started Update ",
                        String.valueOf(lastCameraMoveTime));
            }

        });

        mapFacade.getUiSettings().setMapToolbarEnabled(false);

        // lastCameraPosition is static, so it outlives a controller instance. A rebuilt controller
        // starts where the last tick left the camera.
        if (lastCameraPosition != null) {
            mapFacade.moveCamera(CameraUpdateFactory.newCameraPosition(lastCameraPosition));
        }

        // reset has just cleared the map, which removes tile overlays as well, so the old handle
        // is dropped and enableWeatherOverlay builds a new overlay rather than toggling one that
        // is gone.
        weatherOverlay = null;

        if (PreferencesHelper.getBoolean2(activity, "weather_overlay_enabled", false)) {
            enableWeatherOverlay();
        } else {
            disableWeatherOverlay();
        }

        // *** WEATHER ***

        weatherOffButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                disableWeatherOverlay();
            }
        });

        weatherOnButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                enableWeatherOverlay();
            }
        });

        // *** LAYOUT ***

        settingsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the preferences screen on the map fragment alone, with the header list
                // hidden.
                Intent intent = new Intent(activity, PreferencesActivity.class);
                intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                        PreferencesActivity.MapPreferenceFragment.class.getName());
                intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                activity.startActivity(intent);
            }
        });

        // Both layout buttons cast the activity to MainActivity, so this controller must be built
        // with that activity or the click throws ClassCastException.
        showMapButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((MainActivity) activity).enterChatOrMapFullScreen();

            }
        });

        showChatButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((MainActivity) activity).exitChatOrMapFullScreen();

            }
        });

        // The stored full-screen flag decides which of the two layout buttons shows first;
        // showChatState and showMapState each leave exactly one of them visible.
        if (PreferencesHelper.getBoolean2(activity, "chat_or_map_full_screen", false))
            showChatState();
        else
            showMapState();

    }

    /**
     * The tile overlay is created on first use and only made visible on later calls. The two
     * weather buttons swap so that only the one that reverses the current state is shown, and the
     * choice is saved for the next initialize2.
     */
    private void enableWeatherOverlay() {
        if (weatherOverlay == null) {
            final WeatherTileProvider weatherTileProvider = new WeatherTileProvider(activity);
            TileOverlayOptions tileOverlayOptions = new TileOverlayOptions().tileProvider(weatherTileProvider);
            tileOverlayOptions.a = true;
            weatherOverlay = mapFacade.addTileOverlay(tileOverlayOptions);
        } else {
            weatherOverlay.setVisible(true);
        }
        weatherOffButton.setVisibility(View.VISIBLE);
        weatherOnButton.setVisibility(View.GONE);
        PreferencesHelper.saveBoolean(activity, "weather_overlay_enabled", true);
    }

    /**
     * The overlay is hidden, not removed, so a later enable reuses the same handle. A null check
     * covers the case where no overlay has been built yet.
     */
    private void disableWeatherOverlay() {
        if (weatherOverlay != null) {
            weatherOverlay.setVisible(false);
        }
        weatherOffButton.setVisibility(View.GONE);
        weatherOnButton.setVisibility(View.VISIBLE);
        PreferencesHelper.saveBoolean(activity, "weather_overlay_enabled", false);
    }

    /**
     * Tears down in order: the static day/night overlay (cleared only in mode 2, the mode that
     * draws it), every map object, the update loop, and any running fetch. The timing state is
     * then zeroed. cancel(true) means onPostExecute will not run for that task, so an outdated
     * table cannot reach calculate.
     */
    public final void reset() {
        Logger.log("DebugTest", "clear() Called");

        if (PreferencesHelper.getInt2(activity, "day_night_overlay", 1) == 2) {
            Logger.log("DayAndNightOverlay", "clear() called");
            DayAndNightOverlay.clear();
        }

        if (mapFacade != null) {
            mapFacade.clear();
        }

        Logger.log("DebugTest", "removeHandlerCallbacks() Called");
        removeUpdateCallbacks();

        Logger.log("DebugTest", "cancelling mRetrieveData2AsyncTask");
        if (orbitFetchTask != null)
            orbitFetchTask.cancel(true);

        Logger.log("DebugTest", "Reset variables");

        timeOffset = 0;
        lastEpoch = 0;
        lastCameraIdleTime = 0;
        cameraPending = false;
        updateHandler = null;
        updateRunnable = null;

        Logger.log("DebugTest", "variables reseted");

    }

    private OrbitFetchTask orbitFetchTask;

    /**
     * Builds the orbit table off the main thread and hands it over in onPostExecute. The
     * controller is held only weakly, so a finished activity can be collected while the task is
     * still running.
     */
    final static class OrbitFetchTask extends AsyncTask {

        WeakReference<IssMapController> controllerRef;

        /**
         * Written on the worker thread in doInBackground and read in onPostExecute on the main
         * thread. AsyncTask orders these two calls, so the finished table is visible when
         * onPostExecute reads it.
         */
        private TwilightData fetchedData;

        public OrbitFetchTask(IssMapController weakReference) {
            this.controllerRef = new WeakReference<>(weakReference);
        }

        @Override
        protected Object doInBackground(Object[] arg0) {
            Void object = null;

            Logger.log("AsyncTaskLog", "RetrieveData2AsyncTask");

            try {
                Logger.log("DebugTest", "ServerTime Called");
                ServerClock.getInstance().synchronize();
            } catch (Exception e) {
                // If synchronizing fails, the server clock is set to the device clock, so every
                // later read of ServerClock still returns a usable time.
                ServerClock.getInstance().setServerTime(System.currentTimeMillis());
                ErrorReporter2.logException(e);
            }

            try {
                Logger.log("DebugTest", "RetrieveData called, doinBackground() Called");

                Activity activity = controllerRef.get().activity;

                LocationReporter locationHelper = new LocationReporter();

                // The same LocationReporter instance is then used by every getLocationAt call in
                // the sample loop below.
                locationHelper.sendDefaultLocation(controllerRef.get().activity);


                final Calendar serverCalendar = ServerClock.getInstance().getServerCalendar();
                serverCalendar.setTimeZone(TimeZone.getTimeZone("utc"));
                final long now2 = serverCalendar.getTimeInMillis();
                fetchedData = new TwilightData();
                // 96 samples one minute apart cover 95 minutes: from 30 minutes before the fetch
                // time to 65 minutes after it.
                int numsamples = 96;
                fetchedData.startTime = 25544;
                // endTime holds the fetch time in whole seconds. calculate treats it as the
                // table's "now" and measures timeOffset from it.
                fetchedData.endTime = now2 / 1000;
                TwilightPoint[] points = new TwilightPoint[numsamples];

                TimeConverter timeHelper = new TimeConverter();

                Logger.log("OrbitSetup", "Start ------------------------------");

                // One sample per minute, starting half an hour before now
                for (int i = 0; i < points.length; i++)
                {
                    // Example: i=0 gives now2−30 min, i=30 gives now2, and i=95 gives now2+65 min.
                    // Seconds are then cleared, and the /1000 below drops the milliseconds, so
                    // each sample time is a whole minute in seconds.
                    final Long time = (now2 + (i * (1000 * 60)))-(1000*60*30);
                    serverCalendar.setTimeInMillis(time);
                    serverCalendar.set(Calendar.SECOND, 0);

                    final long now = serverCalendar.getTimeInMillis();

                    // Each sample minute is turned into a julian date with the offset from
                    // LocationReporter.getUtcOffsetString, and that date is passed to
                    // getLocationAt.
                    final double julianDate = timeHelper.julianDate(Double.valueOf(LocationReporter.getUtcOffsetString()), now);

                    final Satellite satellite = locationHelper.getLocationAt(julianDate);
                    // A null position ends the loop and the table is cut to the samples taken, so
                    // a short table is still used.
                    if (satellite == null) {
                        points = Arrays.copyOf(points, i);
                        break;
                    }

                    TwilightPoint sunlight = new TwilightPoint();

                    sunlight.time = now / 1000;
                    // The point's fields are filled by position, not by their names: maxLatitude
                    // holds latitude, minLatitude holds longitude, minLongitude holds altitude and
                    // maxLongitude holds velocity[3]. getSatelliteState2 and drawOrbit read them
                    // in the same way, so all three must change together.
                    sunlight.maxLatitude = satellite.latitude;
                    sunlight.minLatitude = satellite.longitude;
                    sunlight.minLongitude = satellite.altitude;
                    sunlight.maxLongitude = satellite.velocity[3];
                    // enabled is true when the satellite is not eclipsed. It picks the polyline
                    // colour in drawOrbit and the sunlight value in getSatelliteState2.
                    sunlight.enabled = !satellite.eclipsed;

                    points[i] = sunlight;

                    Logger.log("OrbitSetup", "Lat: " + satellite.latitude + "Lon: " + satellite.longitude + "time: " + new Date(now) + " Marce de timepo: " + satellite.stateVector);
                }

                // points is assigned only after the loop, so an exception midway leaves
                // fetchedData.points null; onPostExecute checks for that before publishing.
                fetchedData.points = points;

            } catch (Exception e) {
                ErrorReporter2.logException(e);
            }

            return object;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute((Void)result);

            // Nothing is published unless IssHdLiveApplication.isAnyTagEnabled() returns true.
            if (IssHdLiveApplication.isAnyTagEnabled()) {
                // A collected controller means the activity is gone. The case is only logged, and
                // the fetched table is discarded.
                if (controllerRef.get() == null) {
                    try {
                        ErrorReporter2.log(SunsetCountdown.class.getName());
                    } catch (Exception e) {
                        ErrorReporter2.logException(e);
                    }
                    ErrorReporter2.logException(new WeakReferenceException());
                } else if (fetchedData != null && fetchedData.points != null &&
                        fetchedData.points.length > 0 && fetchedData.points[0] != null) {
                    // Only a table whose first entry exists is handed over. calculate then runs on
                    // the main thread, where onPostExecute runs, which it needs because it touches
                    // views and the map.
                    controllerRef.get().orbitData = fetchedData;
                    controllerRef.get().calculate();
                }
            }
        }
    }

    /**
     * Adds every map object for the table's current time and then starts the update loop. Each
     * call adds new markers, circles and polylines; the map.clear in reset, reached through
     * initialize2, is what removes earlier ones.
     */
    private void calculate() {

        Logger.log("DebugTest", "calculate() Called");

        if (orbitData == null || orbitData.points.length == 0) {
            Logger.log("DebugTest", "orbit is null");
            return;
        }

        try {
            orbitPoints = this.orbitData.points;

            // endTime, the fetch time in seconds, is the reference time for the first draw.
            long now = this.orbitData.endTime;

            // timeOffset is how far the server clock has moved past endTime, in seconds. The
            // runnable subtracts it, so its time starts near endTime and then advances by real
            // seconds. Example: endTime 1000 and server time 1003 give an offset of 3, and a tick
            // 10 s later computes 1013−3 = 1010.
            timeOffset = ServerClock.getInstance().getServerDate().getTime() / 1000
                    - now;

            Map<String, Double> state = getSatelliteState2(now);

            // A null state means endTime lies outside the sample span or the lookup failed. Setup
            // then restarts with a fresh fetch.
            if (state == null) {
                Logger.log("DebugTest", "state is null, line 274");
                this.initialize2();
                return;
            }

            double speed = state.get("time");
            double lon = state.get("lon");
            double lat = state.get("lat");
            double ele = state.get("alt");

            LatLng sub = new LatLng(lat, lon);
            LatLng lon0Point = new LatLng(0.0, lon);

            // lastEpoch starts at the first draw's time, so the once-a-minute overlay refresh in
            // the runnable counts from here.
            lastEpoch = now;
            dayNightOverlay = new SunShadeMap();

            // Overlay mode 1 (also the default) uses a new SunShadeMap given milliseconds. Any
            // other value uses the static DayAndNightOverlay, which reset clears only in mode 2.
            if (PreferencesHelper.getInt2(activity, "day_night_overlay", 1) == 1) {

                dayNightOverlay.draw(mapFacade, now * 1000);

            } else {

                Logger.log("DayAndNightOverlay", "calling from calculate()");
                DayAndNightOverlay.draw(mapFacade);
            }

            BitmapDescriptor sunIcon = BitmapDescriptorFactory.fromBitmap(tintedBitmap(R.drawable.ic_map_sun, R.color.igsc_yellow));

            // Position two seconds ahead, used for the initial marker bearing
            final Map<String, Double> state2 = getSatelliteState2(now + 2);
            if (state2 == null) {
                Logger.log("DebugTest", "state is null, line 274");
            }

            final double lon2 = state2.get("lon");
            final double lat2 = state2.get("lat");
            LatLng sub2 = new LatLng(lat2, lon2);

            BitmapDescriptor issIcon;
            // Map types "2" and "4" get a white-tinted satellite icon; every other value uses the
            // drawable unchanged.
            if (!PreferencesHelper.getMapType(activity).equals("2") && !PreferencesHelper.getMapType(activity).equals("4"))
                issIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_satellite);
            else
                issIcon = BitmapDescriptorFactory.fromBitmap(tintedBitmap(R.drawable.ic_map_satellite, R.color.igsc_white));

            Location l1 = new Location("iss");
            l1.setLatitude(lat);
            l1.setLongitude(lon);
            Location l2 = new Location("iss");
            l2.setLatitude(lat2);
            l2.setLongitude(lon2);
            // bearingTo gives degrees east of true north, from the current point to the point two
            // seconds ahead. 90 is subtracted before the value becomes the marker rotation, as
            // each tick also does. Example: travelling due east gives 90, which becomes a rotation
            // of 0.
            float ctrmrk_bearing = l1.bearingTo(l2) - (float) 90.0;
            Logger.log("Bearing: ", "Initial: " + String.valueOf(ctrmrk_bearing));


            LatLng sunpos = SunPosition.getPosition();

            Location l3 = new Location("sun");
            l3.setLatitude(sunpos.latitude);
            l3.setLongitude(sunpos.longitude);

            LatLng moonpos = MoonPositionCalculator.getPosition();

            Location l4 = new Location("moon");
            l4.setLatitude(moonpos.latitude);
            l4.setLongitude(moonpos.longitude);

            l4.bearingTo(l3);
            // *** LOCATION THINGS ***
            if (hasLocationPermission(activity) && !PreferencesHelper.getBoolean2(activity, "is_xpc", false)) {

                if (showMyLocation) {
                    MarkerOptions myLocationOptions = new MarkerOptions();
                    myLocationOptions.f = 1f;
                    myLocationOptions.b = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_person);
                    myLocationOptions.a_4 = activity.getString(R.string.my_location);
                    myLocationOptions.d = true;
                    // The position comes from the stored last user latitude and longitude strings.
                    // A value that is not a number makes Double.valueOf throw, and the catch at
                    // the end of this method logs it.
                    MarkerOptions myLocationPositioned = myLocationOptions
                            .position(new LatLng(Double.valueOf(PreferencesHelper
                                    .getLastUserLatitude(activity)),
                                    Double.valueOf(PreferencesHelper
                                            .getLastUserLongitude(activity)))).anchor(0.5f, 0.5f);
                    myLocationPositioned.c = false;
                    myLocationMarker = mapFacade.addMarker(myLocationPositioned);

                    CircleOptions myLocationCircleOptions = new CircleOptions();
                    myLocationCircleOptions.a = myLocationMarker.getPosition();
                    myLocationCircleOptions.c = 0x33D45840;
                    myLocationCircleOptions.b = 0f;
                    myLocationCircleOptions.d = 0x33D45840;
                    myLocationCircle = mapFacade.addCircle(myLocationCircleOptions);

                    // This radius is fixed when the circle is created, unlike the horizon circle,
                    // whose radius the runnable recomputes from altitude on every tick.
                    myLocationCircle.setRadius(Math.abs(Math.sqrt(6.310215234385796E12) * 0.54f));
                    myLocationCircle.setVisible(true);
                } else {
                    if (myLocationMarker != null)
                        myLocationMarker.setVisible(false);
                    if (myLocationCircle != null)
                        myLocationCircle.setVisible(false);
                }

            }
            // *** ISS MARKER ***
            MarkerOptions issOptions = new MarkerOptions();
            issOptions.a_4 = activity.getString(R.string.iss_hd_live);
            issOptions.b = issIcon;
            issOptions.f = 0f;
            issOptions.d = true;
            MarkerOptions issPositioned = issOptions.position(sub).anchor(0.5f, 0.5f);
            // The starting rotation comes from the two-point bearing above, so the icon faces
            // along the track before the first tick runs.
            issPositioned.e = ctrmrk_bearing;
            issPositioned.c = false;
            issMarker = mapFacade.addMarker(issPositioned);
            // *** Sun MARKER ***
            MarkerOptions sunOptions = new MarkerOptions();
            sunOptions.a_4 = activity.getString(R.string.astronomy_sun);
            sunOptions.b = sunIcon;
            sunOptions.d = true;
            MarkerOptions sunPositioned = sunOptions.position(sunpos).anchor(0.5f, 0.5f);
            sunPositioned.c = false;
            sunMarker = mapFacade.addMarker(sunPositioned);
            // *** Moon MARKER ***
            MoonPhaseDrawer moon = new MoonPhaseDrawer();

            // The moon icon is drawn into a new ARGB bitmap, MoonPhaseDrawer draws the phase over
            // it, and the result is turned 180 degrees. moon.paint is configured before drawPhase
            // is called on that canvas.
            Drawable mb = ContextCompat.getDrawable(activity, R.drawable.ic_map_moon);
            moon.paint.setStrokeWidth(0.7F);
            moon.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            moon.paint.setAntiAlias(true);
            moon.paint.setFilterBitmap(true);
            moon.paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_IN));

            // Intrinsic sizes are used as the bitmap size. A drawable without one reports -1, and
            // createBitmap throws for a size of zero or less, which the catch below logs.
            int width = mb.getIntrinsicWidth();
            int height = mb.getIntrinsicHeight();

            moon.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(moon.bitmap);
            mb.setBounds(0, 0, width, height);
            canvas.drawARGB(0, 0, 0, 0);
            mb.draw(canvas);
            moon.drawPhase(canvas, width, height);

            Matrix matrix = new Matrix();
            // postRotate(-180) turns the bitmap half a turn about its origin; createBitmap then
            // shifts the result so it fits inside the new bitmap's bounds.
            matrix.postRotate(-180);
            Bitmap mutbitmap = Bitmap.createScaledBitmap(moon.bitmap,
                    moon.bitmap.getWidth(), moon.bitmap.getHeight(), true);
            Bitmap rotatedBitmap = Bitmap.createBitmap(mutbitmap, 0, 0,
                    mutbitmap.getWidth(), mutbitmap.getHeight(), matrix, true);

            // Both intermediate bitmaps are recycled only after rotatedBitmap has been built from
            // them. Only the rotated bitmap is kept, as the marker's icon.
            moon.bitmap.recycle();
            mutbitmap.recycle();
            BitmapDescriptor moonbmp = BitmapDescriptorFactory.fromBitmap(rotatedBitmap);
            MarkerOptions moonOptions = new MarkerOptions();
            moonOptions.a_4 = activity.getString(R.string.astronomy_moon);
            moonOptions.b = moonbmp;
            moonOptions.d = true;
            MarkerOptions moonPositioned = moonOptions.position(MoonPositionCalculator.getPosition()).anchor(0.5f, 0.5f);
            moonPositioned.c = false;
            moonMarker = mapFacade.addMarker(moonPositioned);

            // Fade the ISS marker in
            ValueAnimator va = ValueAnimator.ofFloat(0, 1);
            final IssMapController controller = this;

            // The ISS marker's alpha runs from 0 to 1 over 500 ms. The listener reads
            // controller.issMarker on each frame.
            va.setDuration(500);

            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Marker marker = controller.issMarker;
                    float alpha = (Float) animation.getAnimatedValue();
                    try {
                        marker.a.b(alpha);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                }
            });

            va.start();

            // No radius is set here, so the circle starts with the CircleOptions default. The
            // first tick sets the radius from altitude and moves the circle with the marker.
            CircleOptions horizonCircleOptions = new CircleOptions();
            horizonCircleOptions.a = sub;
            horizonCircleOptions.c = 0x33D45840;
            horizonCircleOptions.b = 0f;
            horizonCircleOptions.d = 0x33D45840;
            horizonCircle = mapFacade.addCircle(horizonCircleOptions);

            if (showHorizon)
                horizonCircle.setVisible(true);
            else
                horizonCircle.setVisible(false);

            // The circle and marker are shown or hidden together. When either was not built, both
            // are left alone.
            if (showMyLocation && hasLocationPermission(activity) && myLocationCircle != null && myLocationMarker != null) {
                myLocationCircle.setVisible(true);
                myLocationMarker.setVisible(true);

            } else {
                if (myLocationCircle != null && myLocationMarker != null) {
                    myLocationCircle.setVisible(false);
                    myLocationMarker.setVisible(false);
                }
            }


            if (showSunPosition) {
                sunMarker.setVisible(true);
            } else
                sunMarker.setVisible(false);

            if (showMoonPosition)
            {
                moonMarker.setVisible(true);
            } else
                moonMarker.setVisible(false);

            // The orbit is drawn after the markers from the same orbitPoints table, split by
            // sunlight.
            drawOrbit();

            // calculationListener must be set by the owner before calculate runs. It fires once
            // per successful calculate, not on every tick.
            calculationListener.onUpdated();

        } catch (Exception e) {
            ErrorReporter2.logException(e);
            this.removeUpdateCallbacks();
        }

        // These lines run after the try block completes or after its exception has been logged;
        // they do not run after the early return on a null state. The loop is started again even
        // after the catch has stopped it.
        cameraPending = true;

        // new Handler() binds to the calling thread's looper, which is the main thread here, so
        // every tick runs where map and view calls are allowed.
        this.updateHandler = new Handler();

        this.updateRunnable = new MapUpdateRunnable(this);
        updatesRunning = true;
        // The first tick runs right away on this call. Later ticks are posted from the runnable's
        // own finally block.
        updateRunnable.run();

    }

     /**
      * One tick of the live display: it works out the current table time, interpolates a state,
      * moves the marker, the horizon and the camera, refreshes the overlays about once a minute,
      * applies the visibility flags and fills the info panel. It reposts itself after 1000 ms
      * while updateHandler is non-null.
      */
     final static class MapUpdateRunnable implements Runnable {

        private WeakReference<IssMapController> controllerRef;

        protected MapUpdateRunnable(IssMapController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }


        @Override
        public final void run() {


            // updatesRunning is false after removeUpdateCallbacks. Returning here, before the try,
            // skips the finally block, so no repost is made and the loop ends.
            if (!controllerRef.get().updatesRunning)
                return;

            try {
                IssMapController controller = controllerRef.get();

                double lon;
                double lat;

                // getTimeInMillis()/1000 is long division, so the time is whole server seconds
                // before it becomes a double.
                double timeA = ServerClock.getInstance().getServerCalendar().getTimeInMillis() / 1000;
                long now = (long) (timeA - controller.timeOffset);

                Logger.log("DebugTest", "update() is called");
                ConcurrentHashMap<String, Double> state = controller.getSatelliteState2(now);

                // When state is null, nothing on the map changes. getSatelliteState2 has already
                // called removeUpdateCallbacks, so the finally finds no handler and the loop ends.
                if (state != null) {
                    controller.hasMapData = true;

                    double epoch = state.get("time");
                    lon = state.get("lon");
                    lat = state.get("lat");

                    double ele = state.get("alt");
                    Logger.log("DebugTest", "updateMaps() called with values: lat="+lat+" and lon="+lon);
                    // This reads the marker's previous position before issMarker.setPosition(sub) moves it,
                    // so the bearing runs from the last shown point to the new one. Moving the
                    // marker first would make the bearing meaningless.
                    controller.userLocation.setLatitude(controller.issMarker.getPosition().latitude);
                    controller.userLocation.setLongitude(controller.issMarker.getPosition().longitude);
                    controller.issLocation.setLatitude(lat);
                    controller.issLocation.setLongitude(lon);

                    LatLng sub = new LatLng(lat, lon);
                    float crtmrk_bearing = controller.userLocation.bearingTo(controller.issLocation) - (float) 90.0;
                    Logger.log("Bearing: ", String.valueOf(crtmrk_bearing));

                    try {
                        controller.issMarker.a.c();
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }

                    // Horizon radius: sqrt((earth radius + altitude)^2 - earth radius^2)
                    Circle horizon = controller.horizonCircle;
                    // Example: an altitude of 400 km gives 400000 m, and (6778137² − 6378137²) =
                    // 400000 × 13156274 = 5262509600000, whose square root is about 2294016 m. The
                    // constant subtracted below equals 6378137 squared.
                    double altitudeInMeters = Math.round(ele * 1000.0);
                    BigDecimal radiusSquared = new BigDecimal("40680631590769");
                    BigDecimal theCircleSquared = new BigDecimal(
                            Math.pow(altitudeInMeters + 6378137.0, 2));
                    BigDecimal theradius = theCircleSquared
                            .subtract(radiusSquared);
                    // longValueExact does not throw here because the squared double is a whole
                    // number: the sum is an integer well below 2^53. Example: 6778137² stays
                    // exact.
                    double radiusInMeters = theradius.longValueExact();
                    double radiusofCirlce = Math.sqrt(radiusInMeters);
                    // Math.round(r*10)/10L is long division, so the radius ends up in whole
                    // metres. Example: 22940160.x rounds to 22940160, which becomes 2294016.
                    horizon.setRadius(Math.round(radiusofCirlce * 10.0) / 10L);

                    controller.issMarker.setPosition(sub);

                    try {
                        controller.horizonCircle.a.a(sub);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }

                    // Marker rotation is skipped while the first camera placement is still due.
                    if (!controller.cameraPending || controller.cameraPositioned || !controller.followIss) {
                        try {
                            controller.issMarker.a.a(crtmrk_bearing);
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                    }

                    // Follow mode keeps the current zoom and centres the camera on the
                    // interpolated position.
                    if (controller.followIss)
                    {

                        CameraPosition.Builder cameraPos = new CameraPosition.Builder();
                        cameraPos.a = new LatLng(lat, lon);
                        cameraPos.b = controller.mapFacade.getCameraPosition().zoom;

                        if (controller.mapPerspective) {

                            // 90 + crtmrk_bearing cancels the −90 taken off above, so the camera
                            // bearing equals the direction of travel and the track points up the
                            // screen.
                            cameraPos.d = 90 + crtmrk_bearing;
                            float zoom = controller.mapFacade.getCameraPosition()
                                    .zoom;

                            // Tilt grows with the zoom level
                            float tilt = 30;
                            // Example: zoom 12 gives 30 + 2/4×15 = 37.5, and zoom 15 gives 45 +
                            // 1/1.5×22.5 = 60. The pieces meet at 10 (30), 14 (45) and 15.5
                            // (67.5), so tilt changes smoothly with zoom.
                            if (zoom > 15.5f)
                                tilt = 67.5f;
                            else if (zoom >= 14)
                                tilt = 45 + (zoom - 14) / 1.5f * 22.5f;
                            else if (zoom >= 10)
                                tilt = 30 + (zoom - 10) / 4 * 15;
                            cameraPos.c = tilt;

                            // The boolean passed to setRotateGesturesEnabled differs between perspective mode (false)
                            // and the flat follow view (true).
                            controller.mapFacade.getUiSettings().setRotateGesturesEnabled(false);

                        } else {
                            controller.mapFacade.getUiSettings().setRotateGesturesEnabled(true);
                        }

                        CameraPosition cameraPos1 = cameraPos.build();

                        // The first follow tick after calculate jumps the camera at once and fades
                        // in the panels. The two flags then flip, so every later tick takes the
                        // timed branch below.
                        if (controller.cameraPending && !controller.cameraPositioned) {
                            controller.mapFacade.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPos1));
                            controller.animateInfoPanels();
                            controller.cameraPending = false;
                            controller.cameraPositioned = true;
                        } else {

                            Logger.log("Camera Update", String.valueOf(System.currentTimeMillis()-controller.lastCameraMoveTime));

                            // Later ticks update the camera only when at least 2500 ms have passed
                            // since the last camera move event, so a pan or zoom made by the user
                            // is not overridden straight away.
                            if ((System.currentTimeMillis()-controller.lastCameraMoveTime) >=2500) {
                                try {
                                    controller.mapFacade.a.b(CameraUpdateFactory.newCameraPosition(cameraPos1).a);
                                } catch (RemoteException e) {
                                    throw new RuntimeRemoteException(e);
                                }
                            }
                        }


                    }

                    // The camera position is saved on every tick, in the static field that
                    // initialize2 restores from.
                    IssMapController.lastCameraPosition = controller.mapFacade
                            .getCameraPosition();

                    Logger.log("TimerAbs", "Elapsed: " + Math.abs(epoch - controller.lastEpoch));

                    if (Math.abs(epoch - controller.lastEpoch) > 60) // Refresh the overlay, sun and moon about once a minute
                    {
                        Logger.log("DayAndNightOverlay",
                                "Elapsed: " + Math.abs(epoch - controller.lastEpoch));
                        // Resetting lastEpoch here means the next refresh happens once more than
                        // 60 s of table time have passed since this one.
                        controller.lastEpoch = epoch;

                        if (PreferencesHelper.getInt2(controller.activity,
                                "day_night_overlay", 1) == 1) {
                            // Mode 1 updates the SunShadeMap made in calculate, in milliseconds;
                            // other modes redraw the static DayAndNightOverlay.
                            controller.dayNightOverlay.update((long) (epoch * 1000), controller.mapFacade);
                        } else {

                            Logger.log("DayAndNightOverlay", "calling from updatesMaps()");
                            DayAndNightOverlay.draw(controller.mapFacade);
                        }

                        controller.sunMarker.setPosition(SunPosition.getPosition());

                        controller.moonMarker.setPosition(MoonPositionCalculator.getPosition());

                    }

                    if (controller.showHorizon)
                        controller.horizonCircle.setVisible(true);
                    else
                        controller.horizonCircle.setVisible(false);

                    // Only the marker is tested for null, because calculate always creates the
                    // circle together with the marker.
                    if (controller.showMyLocation
                            && hasLocationPermission(controller.activity) && controller.myLocationMarker != null) {
                        controller.myLocationCircle.setVisible(true);
                        controller.myLocationMarker.setVisible(true);
                    } else {
                        if (controller.myLocationCircle != null
                                && controller.myLocationMarker != null) {
                            controller.myLocationCircle.setVisible(false);
                            controller.myLocationMarker.setVisible(false);
                        }
                    }

                    if (controller.showSunPosition) {
                        controller.sunMarker.setVisible(true);
                    } else
                        controller.sunMarker.setVisible(false);

                    if (controller.showMoonPosition) {
                        controller.moonMarker.setVisible(true);
                    } else
                        controller.moonMarker.setVisible(false);

                    // With is_xpc on, the sun, moon and my-location objects are hidden on every
                    // tick, overriding the flags applied just above.
                    if (PreferencesHelper.getBoolean2(controller.activity, "is_xpc", false)) {

                        controller.moonMarker.setVisible(false);

                        controller.sunMarker.setVisible(false);

                        if (controller.myLocationMarker != null) {
                            controller.myLocationCircle.setVisible(false);
                            controller.myLocationMarker.setVisible(false);
                        }
                    }

                    // ISS INFORMATION PANEL
                    state.get("time").doubleValue();
                    lon = state.get("lon");
                    lat = state.get("lat");

                    ele = state.get("alt");
                    // Speed is interpolated like position, but sunlight comes from the earlier
                    // sample only, as 1.0 or 0.0.
                    double vel = state.get("speed");
                    double illum = state.get("sunlight");

                    // Dividing by 1.609344 turns kilometres into miles. Example: 408 km becomes
                    // 253.52 mi, and 7.66 per second becomes 4.76 per second.
                    if (controller.imperialUnits) {
                        ele /= controller.milesToKm;
                        vel /= controller.milesToKm;
                        controller.speedUnit = controller.activity
                                .getString(R.string.speed_unit_mph);
                        controller.altitudeUnit = controller.activity
                                .getString(R.string.altitude_unit_mi);
                    } else {
                        controller.speedUnit = controller.activity
                                .getString(R.string.speed_unit_kph);
                        controller.altitudeUnit = controller.activity
                                .getString(R.string.altitude_unit_km);
                    }

                    controller.latitudeView.setText(controller.activity
                            .getString(R.string.latitude)
                            + ": "
                            + formatDecimal(lat));
                    controller.longitudeView.setText(controller.activity
                            .getString(R.string.longitude)
                            + ": "
                            + formatDecimal(lon));
                    controller.altitudeView.setText(controller.activity
                            .getString(R.string.altitude)
                            + ": "
                            + formatDecimal(ele)
                            + " "
                            + controller.altitudeUnit);
                    // Multiplying by 3600 turns the per-second figure into a per-hour one before
                    // rounding. Example: 7.66 becomes 27576.
                    controller.speedView.setText(controller.activity.getString(R.string.speed)
                            + ": "
                            + Math.round(vel * 3600)
                            + " "
                            + controller.speedUnit);

                    controller.sunlightView.setText(controller.activity.getString(R.string.astronomy_sunlight)
                            + ": "
                            + (illum == 1 ? controller.activity
                            .getString(R.string.yes)
                            : controller.activity
                            .getString(R.string.no)));

                    // The sunlight text is filled in and then hidden again on every tick.
                    controller.sunlightView.setVisibility(View.GONE);

                    // hasMapData was set true at the top of this branch, so the panel is made
                    // visible on every tick that gets a state.
                    if (controller.hasMapData)
                        controller.issInfoPanel.setVisibility(View.VISIBLE);
                    else
                        controller.issInfoPanel.setVisibility(View.INVISIBLE);

                }

            } catch (Exception e) {
                // Any failure in a tick stops the loop; updateHandler is then null, so the finally
                // block does not repost.
                ErrorReporter2.logException(e);
                controllerRef.get().removeUpdateCallbacks();
            } finally {
                // The next tick is posted only while a handler exists. removeUpdateCallbacks nulls
                // the handler, and that is what ends the loop.
                if (controllerRef.get().updateHandler != null)
                    controllerRef.get().updateHandler.postDelayed(this, 1000);
            }

        }
    }

    /**
     * Set by onPostExecute from a finished fetch and read by calculate.
     */
    private TwilightData orbitData;

    /**
     * Copied from orbitData by calculate, in ascending time order as built by the fetch. The state
     * lookup and drawOrbit both depend on that order.
     */
    private TwilightPoint[] orbitPoints;

    /**
     * Takes a time in seconds and returns a map with keys time, lon, lat, alt, speed and sunlight.
     * For a time outside the table it stops the loop and returns null; on any other failure inside
     * the try it restarts through initialize2, stops the loop and returns null.
     */
    final ConcurrentHashMap<String, Double> getSatelliteState2(long time) throws IOException {
        Logger.log("DebugTest", "getSatelliteState() Called");

        // Both ends of the span are inclusive, so the first and last sample times are still looked
        // up.
        if (time < orbitPoints[0].time || time > orbitPoints[orbitPoints.length - 1].time) {
            removeUpdateCallbacks();
            Logger.log("DebugTest", " satisfied condition, returning...");
            return null;
        }

        try {
            ConcurrentHashMap<String, Double> values = new ConcurrentHashMap<>();

            // Linear interpolation between the two samples around the given time
            int index = indexForTime(time);
            TwilightPoint before = orbitPoints[index];
            TwilightPoint after = orbitPoints[index + 1];
            int dir = 1;
            // When longitude decreases between two samples the track crossed the ±180° meridian:
            // the later longitude is taken one turn further east and the result brought back into
            // −180..180. Only lon gets this rule; lat, alt and speed are plain linear.
            if (before.minLatitude > after.minLatitude) {
                dir = -1;
            }
            // Example: samples at 60 and 120 with time 90 give percent (90−60)/(120−60) = 0.5.
            double percent = (double) (time - before.time)
                    / (after.time - before.time);
            // Example: longitude 170 followed by −170 gives dir −1, so lon = 170 + (−170 + 360 −
            // 170) × p = 170 + 20p. At p = 0.25 this is 175; at p = 0.5 it is 180, which the next
            // line turns into −180.
            double lon = before.minLatitude + (after.minLatitude + (dir < 0 ? 360 : 0) - before.minLatitude)
                    * percent;
            if (lon >= 180) lon -= 360;
            double lat = before.maxLatitude + (after.maxLatitude - before.maxLatitude)
                    * percent;
            double ele = before.minLongitude + (after.minLongitude - before.minLongitude)
                    * percent;
            double vel = before.maxLongitude + (after.maxLongitude - before.maxLongitude)
                    * percent;

            values.put("time", (double) time);
            values.put("lon", lon);
            values.put("lat", lat);
            values.put("alt", ele);
            values.put("speed", vel);
            values.put("sunlight", before.enabled ? 1.0 : 0.0);
            return values;
        } catch (Exception e) {
            initialize2();
            removeUpdateCallbacks();

            return null;
        }
    }

    /**
     * Scans forward to the first sample not earlier than time, then steps back one. The range
     * check in getSatelliteState2 keeps time at or below the last sample, so the scan stops inside
     * the array. Example: samples 0, 60, 120 and time 90 give index 1; time 60 gives index 0, with
     * percent 1.
     */
    private int indexForTime(long time) {
        Logger.log("DebugTest", "getIndex() Called");

        int index = 0;
        while (time > orbitPoints[index].time && index < orbitPoints.length) {
            index++;
        }
        index -= 1;
        Logger.log("DebugTest", "return is " + index);
        return index;
    }

    /**
     * Always two decimals, using the default locale's decimal mark and HALF_EVEN rounding.
     * Example: 51.6432 gives "51.64".
     */
    static String formatDecimal(double decimal) {
        return new DecimalFormat("0.00").format(decimal);
    }

    Activity activity;

    private RelativeLayout controlsLayout;
    LinearLayout issInfoPanel;

    private ImageButton settingsButton, showMapButton, showChatButton, weatherOffButton,
            weatherOnButton;

    /**
     * Only the two layout buttons are checked; they stay null if the activity's layout lacks them.
     */
    public final boolean areButtonsReady()
    {
        return showChatButton != null && showMapButton != null;
    }

    /**
     * Set by the camera-move listener and compared in the runnable against the 2500 ms hold-back.
     */
    long lastCameraMoveTime;

    String speedUnit, altitudeUnit;

    private long lastCameraIdleTime = 0;

    /**
     * Seconds between the server time at calculate and the fetch time; subtracted on every tick.
     */
    double timeOffset = 0;
    public MapUpdateListener calculationListener;
    /**
     * Table time in seconds of the last overlay, sun and moon refresh.
     */
    double lastEpoch = 0;

    boolean imperialUnits = false, followIss = false, mapPerspective = false,
            showHorizon = false, showMyLocation = false, showSunPosition = false,
            showMoonPosition = false;
    private boolean showIssInfo = false;
    TextView latitudeView, longitudeView, altitudeView, speedView, sunlightView;
    private TextView hiddenView;
    SunShadeMap dayNightOverlay;
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;

    private TileOverlay weatherOverlay;
    Marker issMarker;
    Marker sunMarker, moonMarker;
    Circle horizonCircle;
    Circle myLocationCircle;
    Marker myLocationMarker;
    /**
     * Kilometres per mile; km values are divided by it for imperial display.
     */
    double milesToKm = 1.609344;
    GoogleMap mapFacade;
    /**
     * Set true by calculate and cleared by the first follow tick; while it is true and
     * cameraPositioned is false, that tick jumps the camera instead of animating it.
     */
    boolean cameraPending = false;
    private int updateCounter = 0;
    private boolean updatesRunning;
    private Handler updateHandler;
    private Runnable updateRunnable;
    /**
     * Static, so it is shared by every controller instance and restored by initialize2.
     */
    static CameraPosition lastCameraPosition;
    /**
     * Each tick reuses this to hold the ISS marker's last shown position, while issLocation holds
     * the new one; the bearing is taken between the two.
     */
    final Location userLocation = new Location("iss");
    final Location issLocation = new Location("iss");
    boolean cameraPositioned = false;
    boolean hasMapData;

    /**
     * The loop is stopped in two ways. updatesRunning false makes a tick that is already queued
     * return early, and clearing the handler drops pending posts. Nulling updateHandler also keeps
     * the runnable's finally from reposting.
     */
    private void removeUpdateCallbacks() {
        updatesRunning = false;

        if (updateHandler != null) {
            updateHandler.removeCallbacksAndMessages(null);
            updateHandler.removeCallbacksAndMessages(updateRunnable);
            updateHandler = null;
            updateRunnable = null;
        }

    }

    /**
     * The track is split into polylines wherever sunlight flips. Example: flags T, T, F, F give a
     * sunlit segment p0–p2 and a dark segment p2–p3.
     */
    private void drawOrbit() {

        boolean sunlit = orbitPoints[0].enabled;
        List<LatLng> points = new ArrayList<>();

        // Start a new segment whenever the sunlight state changes
        for (int i = 0; i < orbitPoints.length; i++) {
            points.add(new LatLng(orbitPoints[i].maxLatitude,
                    orbitPoints[i].minLatitude));
            // XOR is true only on a change of sunlight state. i == 0 is skipped, since sunlit
            // starts as the first sample's own flag.
            if (i != 0 && orbitPoints[i].enabled ^ sunlit) {
                LatLng lastPoint = points.get(points.size() - 1);
                drawPathSegment(points, sunlit);
                points = new ArrayList<LatLng>();
                // The boundary point starts the new segment too, so consecutive polylines join
                // without a gap.
                points.add(lastPoint);
            }
            sunlit = orbitPoints[i].enabled;
        }

        drawPathSegment(points, sunlit);
    }

    /**
     * Sunlit segments use igsc_green and shadowed ones use igsc_darkgreen. The colour is set again
     * on the returned polyline.
     */
    private void drawPathSegment(List<LatLng> points, boolean sunlit) {
        int sunlightColor = activity.getResources().getColor(R.color.igsc_green);
        int darkColor = activity.getResources().getColor(R.color.igsc_darkgreen);
        int color = sunlit ? sunlightColor : darkColor;

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.b = color;
        polylineOptions.a = 3.0F;
        mapFacade.addPolyline(polylineOptions.add(points.toArray(new LatLng[points.size()]))).setColor(color);
    }

    /**
     * Draws the decoded resource into a new bitmap of the same size and config through a SRC_ATOP
     * colour filter. With an opaque colour, every visible pixel takes that colour and the icon's
     * transparency is kept.
     */
    private Bitmap tintedBitmap(int drawable, int color) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawable);
        Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                bitmap.getConfig());

        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(activity.getResources().getColor(color),
                PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return bmp;
    }

    /**
     * The listener is kept in a field because SharedPreferences holds registered listeners only
     * weakly; a listener referenced nowhere else could stop receiving changes.
     */
    private void registerPrefsListener(Context context) {
        SharedPreferences mapPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                if (key.equals("unit_of_measurement")) {
                    imperialUnits = !prefs.getString("unit_of_measurement", "km").equals("km");
                }
                if (key.equals("follow_iss"))
                    followIss = prefs.getBoolean("follow_iss", true);
                if (key.equals("iss_map_perspective"))
                    mapPerspective = prefs.getBoolean("iss_map_perspective", true);
                if (key.equals("show_iss_information")) {
                    showIssInfo = prefs.getBoolean("show_iss_information", true);
                    // This key also re-runs animateInfoPanels, so the panel appears or hides at
                    // once rather than waiting for a tick.
                    animateInfoPanels();
                }
                if (key.equals("show_horizon_circle"))
                    showHorizon = prefs.getBoolean("show_horizon_circle", true);
                if (key.equals("show_my_location"))
                    showMyLocation = prefs.getBoolean("show_my_location", true);
                if (key.equals("show_sun_position"))
                    showSunPosition = prefs.getBoolean("show_sun_position", true);
                if (key.equals("show_moon_position"))
                    showMoonPosition = prefs.getBoolean("show_moon_position", true);
                // Only the field is updated here; setMapType runs in initialize2, which reads the
                // preference again itself.
                if (key.equals("map_type"))
                    mapType = prefs.getString("map_type", "1");
            }
        };
        mapPrefs.registerOnSharedPreferenceChangeListener(prefsListener);
    }

    /**
     * A shown panel is set to alpha 0 before it becomes visible, then faded to 1 over 500 ms, so
     * it does not flash at full opacity. A hidden panel is made invisible with alpha 0.
     */
    final void animateInfoPanels() {
        if (issInfoPanel != null)
            if (showIssInfo) {
                this.issInfoPanel.setAlpha(0);
                this.issInfoPanel.animate().alpha(1);
                this.issInfoPanel.setVisibility(View.VISIBLE);
                this.issInfoPanel.animate().alpha(1).setDuration(500);
            } else {
                this.issInfoPanel.setVisibility(View.INVISIBLE);
                this.issInfoPanel.setAlpha(0);
            }
        // The controls always fade in the same way. With is_xpc on they are then set to GONE,
        // which hides them regardless of alpha.
        this.controlsLayout.setAlpha(0);
        this.controlsLayout.animate().alpha(1);
        this.controlsLayout.setVisibility(View.VISIBLE);
        this.controlsLayout.animate().alpha(1).setDuration(500);
        if (PreferencesHelper.getBoolean2(activity, "is_xpc", false))
            this.controlsLayout.setVisibility(View.GONE);
    }

    /**
     * Only fine location is checked, so a grant of coarse location alone counts as no permission.
     */
    static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Shows the button that leads out of full screen and hides the other one.
     */
    public final void showChatState() {
        showMapButton.setVisibility(View.GONE);
        showChatButton.setVisibility(View.VISIBLE);
    }

    public final void showMapState() {
        showChatButton.setVisibility(View.GONE);
        showMapButton.setVisibility(View.VISIBLE);
    }

    /**
     * Called at the end of each successful calculate, not on every tick.
     */
    public interface MapUpdateListener {
        void onUpdated();
    }
}
