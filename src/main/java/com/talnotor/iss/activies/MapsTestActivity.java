/*
 * Shows one pass in detail: the pass and the observer coordinates arrive as intent extras, the
 * radar view is centred on the observer, and a worker thread fetches the pass track between two
 * times from the tracker, which is handed to the radar once the view has been laid out. With a
 * magnetometer, the orientation listener turns and tilts the radar with the device; without one,
 * dragging on the radar rotates it by hand and a one-time tip is shown. While the activity is
 * started, a self-reposting runnable on uiHandler plots the predicted ISS position and updates the
 * countdown every second. onStart and onStop register and release the sensors and that loop in
 * pairs, and both rely on onCreate having created orientationTracker and issTracker.
 */
package com.talnotor.iss.activies;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.talnotor.iss.R;
import com.talnotor.iss.entity.Pass;
import com.talnotor.iss.exceptions.GmsNotFoundException;
import com.talnotor.iss.exceptions.MapNotLoadedException;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.DurationFormatter;
import unnamed.ErrorReporter2;
import unnamed.LocationReporter;
import unnamed.Logger;
import unnamed.OrientationSensor;
import unnamed.PassPredictor;
import unnamed.PreferencesHelper;
import unnamed.Satellite;
import unnamed.ServerClock;
import unnamed.Singleton;
import unnamed.TimeConverter;
import unnamed.TrackPoint;

public class MapsTestActivity extends AppCompatActivity {

    // Properties
    Pass pass;
    /**
     * Centred on observerLocation in onCreate; it then receives the orbit list from the worker
     * thread, the ISS position from the one-second loop and the heading and pitch from the
     * orientation listener.
     */
    MapNotLoadedException radarView;                    // The radar view
    private LatLng observerLocation;                    // Observer location
    /**
     * Starts fully transparent and fades in over four seconds once the orbits are plotted;
     * onDestroy cancels its pending update runnable.
     */
    private GmsNotFoundException statusView;            // Status view (updates status on radar)

    /**
     * Angle in degrees of the last touch point around the view centre, with 0 straight up and
     * values growing clockwise; set on ACTION_DOWN and advanced on every ACTION_MOVE.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private double touchStartAngle    = 0.0;            // touch start angle (for drag detection)
    @SuppressWarnings("FieldCanBeLocal")
    private double touchAngleDelta    = 0.0;            // delta between touch angle and start angle
    /**
     * Sum of every drag delta, applied negated as an instant rotation; it is never wrapped into
     * 0..360.
     */
    private float radarRotation = 0;                   // rotation accumulated from drag events
    /**
     * Created on every onCreate but given a listener only when a magnetometer exists; its
     * accelerometer and magnetometer are registered in onStart and removed in onStop.
     */
    private OrientationSensor orientationTracker;       // The orientation sensor for this activity
    RelativeLayout snackbarAnchor;                      // Anchor for the snackbar
    TextView countdownTitle;

    TextView countdownText;

    /**
     * Drives the one-second position and countdown loop; onStop clears every callback on it.
     */
    Handler uiHandler;                                  // periodically update things between data updates
    /**
     * Its tracker field is read both from the worker thread in onCreate and from the UI loop in
     * onStart.
     */
    LocationReporter issTracker;

    private TextView passDescription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // issTracker is created and sent the location before the worker thread reads
        // issTracker.tracker, and the pass extra is read before the subtitle, description and
        // error-report keys use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_test);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle( getString( R.string.pass_detailed ) );
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // get user location
        pass = (Pass) getIntent().getSerializableExtra("pass");
        // Missing extras default to 0, so the observer is placed at latitude 0, longitude 0,
        // altitude 0.
        double latitude = getIntent().getDoubleExtra("lat", 0);
        double longitude = getIntent().getDoubleExtra("lon", 0);
        double userAltitude = getIntent().getDoubleExtra("userAltitude", 0);

        observerLocation = new LatLng(latitude, longitude);


        // Any exception while building the start and end subtitle is reported and leaves the
        // subtitle unset, so the screen still opens.
        try {
            getSupportActionBar().setSubtitle( DateFormat.getTimeInstance(DateFormat.MEDIUM).format( pass.getStartTimeIlumCalendar().getTime() ) + " - "  + DateFormat.getTimeInstance(DateFormat.MEDIUM).format( pass.getEndTimeIlumCalendar().getTime() ) );
        } catch ( Exception exception ) {
            ErrorReporter2.logException(exception);
        }

        snackbarAnchor = (RelativeLayout) findViewById(R.id.root);
        countdownTitle = (TextView) findViewById(R.id.countdownTitle);
        countdownText = (TextView) findViewById(R.id.countdown);

        passDescription = (TextView) findViewById(R.id.passVisibilityDescription);
            passDescription.setMovementMethod(new ScrollingMovementMethod());

        if ( passDescription != null ) {
            passDescription.setText(pass.getFullTextVisiblePass(this));
        }

        // Three seconds after creation, a device without a magnetometer gets an indefinite
        // snackbar, but only while compass_tip_shown is false; the flag is saved right after
        // showing it, so the tip appears once even if never acknowledged, and its OK action shows
        // a second, long snackbar.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    if (!hasCompassSensor()) {

                        // Display a little tip for user
                        if ( !PreferencesHelper.getBoolean2(MapsTestActivity.this, "compass_tip_shown", false) ) {
                            Snackbar.make(snackbarAnchor, getString(R.string.device_without_compass), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(getString(R.string.ok), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Snackbar.make(snackbarAnchor, getString(R.string.help_toggle), Snackbar.LENGTH_LONG).show();
                                        }
                                    }).show();
                            PreferencesHelper.saveBoolean(MapsTestActivity.this, "compass_tip_shown", true);
                        }

                    }

                } catch ( Exception exception ) {
                    ErrorReporter2.logException(exception);
                }

            }
        }, 3000);

        uiHandler = new Handler();


        radarView = (MapNotLoadedException) findViewById(R.id.radar_view);

        radarView.setCenter(observerLocation);

        // Observer coordinates and the pass start time in milliseconds are attached to later error
        // reports.
        ErrorReporter2.setDouble( "lat", observerLocation.latitude );
        ErrorReporter2.setDouble( "lng", observerLocation.longitude );
        ErrorReporter2.setLong( "passTime", pass.getStartTimeIlumCalendar().getTimeInMillis() );

        // Touch handling for radar
        if ( !hasCompassSensor() ) {

            // Configure drag tracking for rotation simulation
            radarView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    {
                        // Angles use atan2(dx, -dy), so 0 degrees points up and values grow
                        // clockwise; a touch directly right of centre gives atan2(w/2, 0) = 90.
                        float centerX = view.getWidth() / 2;
                        float centerY = view.getHeight() / 2;

                        float x = event.getX();
                        float y = event.getY();

                        // handle touch up event
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Lifting the finger only consumes the event; radarRotation is kept,
                            // so the next drag continues from the current rotation.
                            return true;
                        }

                        // handle touch down event
                        else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            touchStartAngle = Math.toDegrees(Math.atan2(x -centerX, centerY - y));    // store touch angle
                            return true;
                        }

                        // handle drag event
                        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            double currentAngle = Math.toDegrees(Math.atan2(x - centerX, centerY - y));   // calculate current angle
                            // The delta is start minus current, so a clockwise drag from 10 to 25
                            // degrees gives -15; radarRotation drops by 15 and, after negation,
                            // the radar turns +15, following the finger.
                            touchAngleDelta = touchStartAngle - currentAngle;   // calculate delta between touch and current angle
                            touchStartAngle = currentAngle;                     // store current angle for next event

                            radarRotation += (float) touchAngleDelta;           // accumulate the rotation

                            // Rotate radar
                            RotateAnimation ra = new RotateAnimation(
                                    -radarRotation,
                                    -radarRotation,
                                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                            // Equal from and to angles with zero duration and fill-after make the
                            // animation an instant rotation that persists after it ends.
                            ra.setDuration(0);
                            ra.setFillEnabled(true);
                            ra.setFillAfter(true);
                            radarView.startAnimation(ra);

                            return true;
                        }

                        // Any other action, such as a cancel, is not consumed.
                        return false;
                    }
                }
            });

        }

        statusView = (GmsNotFoundException) findViewById(R.id.radar_status);

        // Kept invisible until the orbits arrive; the global-layout callback fades it in.
        statusView.setAlpha(0.0f);

        // Start ISS Tracker
        issTracker = new LocationReporter();
        // Coordinates are passed as strings from String.valueOf, so 40.4 is sent as "40.4".
        issTracker.sendLocation(this,String.valueOf(latitude),String.valueOf(longitude), String.valueOf(userAltitude));


        // only listen for orientation changes if a compass exists
        orientationTracker = new OrientationSensor(this);
        if (hasCompassSensor()) {
            // Set only when a magnetometer exists, so without one the sensors may still be
            // registered but nothing reacts to their readings.
            orientationTracker.listener = new OrientationSensor.OrientationListener() {

                private float lastRotation;

                @Override
                public void onOrientationChanged(float trueRotation, float pitch, float roll) {

                    // Compensate device orientation
                    if ( roll <= 0f ) {
                        // When roll is zero or negative, the heading is turned half a circle, so
                        // 30 becomes 210.
                        trueRotation = trueRotation + 180 ;
                    }

                    if ( roll > 0f ) {
                        // When roll is positive, pitch is reflected around ±90: pitch 30 becomes
                        // -30 + 90 = 60 and pitch -30 becomes 30 - 90 = -60.
                        float negatedPitch = -pitch;
                        if (pitch > 0f) {
                            pitch = (negatedPitch + 90);
                        } else {
                            pitch = (negatedPitch - 90);
                        }
                    }

                    // Update radar renderer direction
                    MapNotLoadedException radar = radarView;
                    // The corrected heading and pitch go to the renderer's centerScale and
                    // strokeScale, while the rotation below only turns the view itself.
                    radar.getRadarViewImpl().centerScale = trueRotation;
                    radar.getRadarViewImpl().strokeScale = pitch;

                    // Rotate radar
                    RotateAnimation ra = new RotateAnimation(
                            -lastRotation,
                            -trueRotation,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);

                    //No need to do animation. Quick.
                    lastRotation = trueRotation;
                    // Zero duration from the previous heading to the new one, with fill-after,
                    // makes each reading an instant turn that persists; lastRotation starts at 0,
                    // so the first turn begins from 0 degrees.
                    ra.setDuration(0);
                    ra.setRepeatCount(0);

                    ra.setFillAfter(true);
                    radarView.startAnimation(ra);

                }

            };

        }

// Put all ISS Tracker calls on a worker thread
        new Thread(
                new Runnable() {
                    public void run() {


                        // Runs off the main thread; the window runs from the pass's aTime to its
                        // cTime, and the returned list is posted to the main looper because views
                        // may only be touched there.
                        Long combinedStart = pass.getAvistamiento().aTime.getTimeInMillis();
                        Long combinedEnd = pass.getAvistamiento().cTime.getTimeInMillis();

                        final ArrayList orbits = issTracker.tracker.getPassesBetween( combinedStart, combinedEnd);


                        // Update UI on the main thread
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                // Wait for the radar view to be laid out
                                radarView.getViewTreeObserver().addOnGlobalLayoutListener(
                                        new ViewTreeObserver.OnGlobalLayoutListener() {

                                            // The listener is removed on its first call, so the
                                            // orbits are set and rendered once, after the radar
                                            // has a size; before Jelly Bean the older removal
                                            // method is used, hence the TargetApi annotation.
                                            @Override
                                            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                                            public void onGlobalLayout() {

                                                // Stop listening for changes
                                                if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                                    radarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                } else {
                                                    radarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                }

                                                // Update view
                                                statusView.animate().alpha(1.0f).setDuration(4000);

                                                // After the orbits are set, render() on the renderer
                                                // followed by invalidate() asks for a redraw that
                                                // includes them.
                                                radarView.setOrbits(orbits);

                                                // Trigger a render to update
                                                radarView.getRadarViewImpl().render();
                                                radarView.invalidate();
                                            }

                                        });

                            }
                        });

                    }
                }
        ).start();


    }


    @Override
    public void onStart() {
        // Both sensors are registered at game rate on every start, whether or not a compass
        // listener was set, and the one-second loop is posted; onStop undoes both.
        super.onStart();

        // The returned instance is not kept; the call is made only for its effect.
        Singleton.getInstance();

        // register the orientation tracker
        OrientationSensor sensor = orientationTracker;
        sensor.sensorManager.registerListener(sensor, sensor.accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensor.sensorManager.registerListener(sensor, sensor.magnetometer, SensorManager.SENSOR_DELAY_GAME);


        if (uiHandler != null) {
            uiHandler.post(new Runnable() {

                public void run() {

                    long currentTime = ServerClock.getInstance().getServerCalendar().getTimeInMillis();

                    PassPredictor predictor = issTracker.tracker;
                    // Server time is cut to whole seconds before prediction, so every tick within
                    // the same second asks for the same instant.
                    Calendar calendar = ServerClock.getInstance().getServerCalendar();
                    calendar.setTimeInMillis(currentTime);
                    calendar.clear(Calendar.MILLISECOND);
                    // The ISS state is computed for that time after converting it against the
                    // observation point's time reference.
                    Satellite issState = predictor.getStateAt(new TimeConverter().convert(predictor.observationPoint.timeReference, calendar.getTimeInMillis()));

                    Logger.log( "RadarSync", "current position time: " + DateFormat.getTimeInstance(DateFormat.MEDIUM).format(issState.stateVector.getMillis())) ;
                    Logger.log( "RadarSync", "current position satelite elevation: " + String.valueOf(issState.elevation)) ;
                    Logger.log( "RadarSync", "current position satelite visible: " + String.valueOf(issState.visible)) ;
                    Logger.log( "RadarSync", "---") ;

                    // Update radar renderer with ISS real position: the radar plots latitude as
                    // elevation and longitude as azimuth, like the points of the pass track.
                    TrackPoint issLocation = new TrackPoint(
                            (float) issState.elevation,
                            (float) issState.azimuth,
                            (float) predictor.observationPoint.altitude,
                            issState.stateVector.getMillis(),
                            issState.longitude,
                            issState.latitude,
                            issState.visible,
                            !issState.eclipsed);

                    // Elevation and azimuth place the point on the radar, and the lit flag passed
                    // is the inverse of eclipsed.
                    radarView.setISSPosition(issLocation);

                    Calendar endTime = pass.getEndTimeIlumCalendar();

                    // Length of the illuminated pass: a start at 20:00:00 and an end at 20:05:30
                    // give 330000 ms.
                    Long diff = endTime.getTimeInMillis() - pass.getStartTimeIlumCalendar().getTimeInMillis();


                    // Three cases against the device clock: after the end, it shows done and the
                    // pass length; between start and end, the time left until the end; before the
                    // start, the wait in the title and the pass length below.
                    if ( System.currentTimeMillis() > pass.getEndTimeIlumCalendar().getTimeInMillis() ) {
                        // passed
                        countdownTitle.setText( R.string.done );
                        countdownText.setText( DurationFormatter.formatDuration(MapsTestActivity.this, diff) );
                    } else if ( System.currentTimeMillis() >= pass.getStartTimeIlumCalendar().getTimeInMillis() ) {
                        // visible

                        countdownTitle.setText( R.string.visible );

                        Long millis = pass.getEndTimeIlumCalendar().getTimeInMillis() - System.currentTimeMillis();

                        countdownText.setText( DurationFormatter.formatDuration(MapsTestActivity.this, millis) );

                    } else {
                        // not yet visible

                        Long millis = pass.getStartTimeIlumCalendar().getTimeInMillis() - System.currentTimeMillis();

                        countdownTitle.setText( DurationFormatter.formatDuration(MapsTestActivity.this, millis) );
                        countdownText.setText( DurationFormatter.formatDuration(MapsTestActivity.this, diff) );

                    }

                    // Reposting itself keeps the loop running once a second until onStop removes
                    // every callback.
                    uiHandler.postDelayed(this, 1000);
                }
            });
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        // turn off sensors
        OrientationSensor sensor = orientationTracker;
        // Mirrors onStart; only the two sensor registrations are removed, and the listener object
        // stays for the next start.
        sensor.sensorManager.unregisterListener(sensor, sensor.accelerometer);
        sensor.sensorManager.unregisterListener(sensor, sensor.magnetometer);

        // stop the periodic UI updates
        if (uiHandler != null) {
            // A null token removes every pending callback and message, which stops the
            // self-reposting runnable.
            uiHandler.removeCallbacksAndMessages(null);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the status view's own update runnable so that it does not run after the activity
        // is destroyed.
        if (statusView != null && statusView.handler != null) {
            statusView.handler.removeCallbacks(statusView.updateRunnable);
        }


    }

    /**
     * True when the device reports a default magnetometer; the result chooses between the
     * orientation listener and drag rotation and decides whether the tip is shown.
     */
    final boolean hasCompassSensor () {
        SensorManager sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        return (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId() ) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The toolbar home button also ends up here, so both ways back get the slide-right exit
        // animation.
        overridePendingTransition( R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

    }

}
