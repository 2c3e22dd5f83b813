/*
 * Lists upcoming passes predicted for the user's stored location, grouped under day headers, and
 * schedules a notification alarm for each listed pass. onStart checks the fine location
 * permission, requestLocation saves coordinates to preferences, and retrievePasses2 starts
 * PassCalculationTask, which attaches a PassPredictor listener to a LocationReporter and adds each
 * accepted pass to the adapter on the UI thread. The static isRetrieving lock, the lastPassDay
 * cursor and the pass_alarm_request_code_count preference are shared across these steps and across
 * runs. Denied permission or no location fix replaces the list with one message card. An optional
 * interstitial shown on back finishes the activity when closed.
 */
package com.talnotor.iss.activies;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talnotor.iss.R;
import com.talnotor.iss.application.IssHdLiveApplication;
import com.talnotor.iss.entity.Pass;
import com.talnotor.iss.entity.PassCardObject;
import com.talnotor.iss.entity.PassHeader;
import com.talnotor.iss.entity.VisiblePassMessageInfo;
import com.talnotor.iss.exceptions.WeakReferenceException;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import unnamed.CheckDialog;
import unnamed.ErrorReporter2;
import unnamed.ExternalAppLauncher;
import unnamed.InterstitialAdManager;
import unnamed.LocationFinder;
import unnamed.LocationReporter;
import unnamed.Logger;
import unnamed.NotificationScheduler;
import unnamed.NotificationSettingsDialog;
import unnamed.PassCardAdapter;
import unnamed.PassPredictor;
import unnamed.PassTimes;
import unnamed.PreferencesHelper;
import unnamed.ServerClock;
import unnamed.Singleton;
import unnamed.SunsetCountdown;

public class PassesActivity extends AppCompatActivity implements PassCardAdapter.OnPassCardClickListener {

    /**
     * Finishes the activity when the interstitial shown from onBackPressed is closed, so closing
     * the ad completes the back navigation it interrupted. The activity is held weakly; if it is
     * gone, only error reports are sent.
     */
    static final class AdClosedCallback implements InterstitialAdManager.CloseListener {
        private WeakReference<PassesActivity> activityRef;

        public AdClosedCallback(PassesActivity passesActivity) {
            activityRef = new WeakReference<>(passesActivity);
        }

        @Override
        public final void onClosed() {
            if (activityRef.get() == null) {
                try {
                    ErrorReporter2.log(SunsetCountdown.class.getName());
                } catch (Exception exception) {
                    ErrorReporter2.logException(exception);
                }
                ErrorReporter2.logException(new WeakReferenceException());
                return;
            }
            Logger.log("InterstitialTrack", " Passes onAdClosed called");
            // Listeners are cleared before finish() so this callback does not stay attached to the
            // ad manager after the activity ends.
            activityRef.get().interstitialAd.clearListeners();
            activityRef.get().finish();
        }
    }

    /**
     * Set true in every onCreate; onStart locates automatically only while it holds and permission
     * is already granted.
     */
    private static boolean autoLocate;
    private PassCardAdapter adapter;
    private InterstitialAdManager interstitialAd;
    /**
     * Created by each PassCalculationTask on its background thread and null until the first
     * calculation, hence the null checks in onStop and openPassMap.
     */
    private LocationReporter calculator;
    private TextView emptyView;
    private LinearLayoutManager layoutManager;
    private int passCount;
    private RecyclerView passList;
    private PassPredictor.PassListener passListener;
    private ProgressBar progressBar;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Package-private so DelayedNativeAdCheck can read these flags; isScrolling follows the list's
     * scroll state and isStopped the onStart/onStop pair.
     */
    boolean isScrolling;
    /**
     * Limits the automatic map opening to one per activity instance, even when several passes fall
     * inside the current window.
     */
    private boolean activePassShown;
    boolean isStopped;
    /**
     * Day of the last header inserted; each calculation resets it to epoch 0 so the first pass
     * always gets a header.
     */
    private Calendar lastPassDay;
    boolean nativeAdShown;
    private static boolean isRetrieving;

    public PassesActivity() {
        this.nativeAdShown = false;
        this.isStopped = false;
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_passes);
        // Flag 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, keeping the display awake
        // while this screen is shown.
        getWindow().addFlags(128);
        // Reset on every creation: automatic locating is re-enabled, a retrieval lock left by an
        // earlier instance is cleared, and the stored coordinates become 999 until the location
        // callback overwrites them.
        autoLocate = true;
        isRetrieving = false;
        PreferencesHelper.saveString(this, "last_user_latitude", "999");
        PreferencesHelper.saveString(this, "last_user_longitude", "999");
        Resources resources = getResources();
        // The preference is a string, so a non-numeric value makes Integer.valueOf throw here;
        // with the default of 20 the subtitle takes the plural form for 20.
        this.passCount = Integer.valueOf(PreferencesHelper.getString2(this, "number_of_day_passes", "20"));
        Toolbar toolbar = findViewById(R.id.toolbar_timeline);
        toolbar.setTitle(getString(R.string.passes_button_title));
        int passNumberForTitle = this.passCount;
        toolbar.setSubtitle(resources.getQuantityString(R.plurals.passes_number_toolbar_title, passNumberForTitle, passNumberForTitle));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        passList = (RecyclerView) findViewById(R.id.pass_list);
        assert passList != null;

        passList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        passList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        passList.setLayoutManager(layoutManager);
        // Stays hidden until a calculation or a message card fills it.
        passList.setVisibility(View.INVISIBLE);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                Logger.log("ScrollStateDebug", String.valueOf(newState));
                // State 0 is SCROLL_STATE_IDLE; every stop posts a fresh check one second later,
                // and that check re-reads isScrolling, so a scroll that restarts in between makes
                // it return early.
                if (newState == 0) {
                    isScrolling = false;
                    new Handler().postDelayed(new DelayedNativeAdCheck(PassesActivity.this), 1000);
                } else {
                    isScrolling = true;
                }
            }
        };
        passList.addOnScrollListener(scrollListener);
        adapter = new PassCardAdapter(this, this);
        passList.setAdapter(adapter);
        passList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {

                // Removing itself makes this run once, after the first layout when the width is
                // known; APIs below 16 only offer the older method name.
                if (Build.VERSION.SDK_INT < 16) {
                    passList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    passList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Hands the measured list width to the adapter through this field.
                adapter.selectedIndex = passList.getWidth();
            }
        });
        emptyView = (TextView) findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);

        // Interstitials are off unless the preference is set; without it interstitialAd stays
        // null.
        if (PreferencesHelper.getBoolean2(this, "show_intersticial_ads_passes", false)) {
            interstitialAd = InterstitialAdManager.getInstance().init(this);
            InterstitialAdManager.hasAdSessions(this);
            interstitialAd.closeListener = new AdClosedCallback(this);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The ad is shown only when hasAdSessions is false and an ad is loaded, and its close
            // callback then finishes the activity. If interstitialAd is null, the dereference
            // throws and the catch performs the normal back press.
            if (!InterstitialAdManager.hasAdSessions(this) && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    private void requestLocationPermission() {
        // Request code 1 is the code onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
    }

    // true while the fine location permission is not granted
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1) {
            // An empty grantResults array, as when the request is interrupted, is treated like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
                return;
            }

            // Denial replaces the whole list with one message card (type 2) whose action opens
            // this app's system settings page.
            VisiblePassMessageInfo info = new VisiblePassMessageInfo(2);
            info.setCaption(getString(R.string.location_permission_message_title));
            info.setTitle(getString(R.string.location_permission_message_headline));
            info.setContentText(getString(R.string.location_permission_reject_message));
            info.setImage("http://i.imgur.com/tQoRnQM.png");
            info.setFirstActionText(getString(R.string.menu_button_settings_text));

            info.setFirstActionCallback(new VisiblePassMessageInfo.ActionCallback() {

                @Override
                public void onAction(PassCardAdapter.MessageViewHolder2 holder) {
                    ExternalAppLauncher.openAppSettings(PassesActivity.this);
                }
            });
            adapter.items.clear();
            adapter.items.add(info);
            adapter.notifyDataSetChanged();

            passList.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {

        super.onStart();
        IssHdLiveApplication.enableTag(getLocalClassName());
        isStopped = false;
        // With permission missing, the outcome arrives in onRequestPermissionsResult; otherwise
        // every start locates again while autoLocate is set, so coming back to this screen
        // recalculates the list.
        if (hasLocationPermission()) {
            requestLocationPermission();
        } else if (autoLocate) {
            requestLocation();
        }
        Singleton.getInstance();
    }

    @Override
    public void onStop() {

        super.onStop();
        IssHdLiveApplication.disableTag(getLocalClassName());
        isStopped = true;
        // calculator exists only once a calculation has started; enable() is also called before
        // opening the map screen.
        if (calculator != null) {
            calculator.enable();
        }
    }

    private void retrievePasses2() {
        Logger.log("PassesActivity", "retrievePasses()");
        Logger.log("PassesActivity", "is retrieving: " + isRetrieving);
        // The static lock stays set while onSearchDone reports the tracker as not done; during
        // that time this call does nothing and the current list stays.
        if (!isRetrieving) {
            // The adapter must be empty first, because the listener inserts items at positions
            // equal to their order counted from zero.
            this.adapter.items.clear();
            this.adapter.notifyDataSetChanged();
            this.passList.setVisibility(View.INVISIBLE);
            Double lat = Double.valueOf(PreferencesHelper.getLastUserLatitude(this));
            Double lon = Double.valueOf(PreferencesHelper.getLastUserLongitude(this));
            Double altitude = Double.valueOf(PreferencesHelper.getLastUserAltitude(this));
            // The array order lat, lon, altitude must match values[0], values[1] and values[2] in
            // calculatePasses; the values are the strings requestLocation stored.
            new PassCalculationTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Double[]{lat, lon, altitude});
        }
    }

    @Override
    public final void onPassCardClick(PassCardObject passCardObject) {

        // Only Pass cards react; headers and message cards are ignored, and non-visible passes
        // just show a toast.
        if (passCardObject instanceof Pass) {
            Pass pass = (Pass) passCardObject;
            if (pass.isVisible()) {
                openPassMap(pass, true);
            } else {
                Toast.makeText(this, getString(R.string.only_visible_passes_clickable_message), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the pass and the stored coordinates as Double extras; the flag selects the custom
     * transition, which the automatic opening from the calculation skips.
     */
    private void openPassMap(Pass passCardObject, boolean z) {
        Intent intent = new Intent(this, MapsTestActivity.class);
        intent.putExtra("pass", passCardObject);
        intent.putExtra("lat", Double.valueOf(PreferencesHelper.getLastUserLatitude(this)));
        intent.putExtra("lon", Double.valueOf(PreferencesHelper.getLastUserLongitude(this)));
        intent.putExtra("userAltitude", Double.valueOf(PreferencesHelper.getLastUserAltitude(this)));
        if (calculator != null) {
            calculator.enable();
        }
        startActivity(intent);
        if (z) {
            overridePendingTransition(R.anim.design_fab_in, R.anim.design_fab_out);
        }
    }

    private static boolean isPassVisible(PassTimes passTimes) {
        // A pass counts as visible when any one of these three events is visible.
        return passTimes.fourthEvent.visible || passTimes.secondEvent.visible || passTimes.fifthEvent.visible;
    }

    private static boolean isSameDay(Calendar calendar, Calendar calendar2) {
        // Compares calendar dates by formatting both instants as day/month/year; the formatter
        // uses the default time zone, not either Calendar's own zone.
        DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        return simpleDateFormat.format(calendar.getTime()).equals(simpleDateFormat.format(calendar2.getTime()));
    }

    public static boolean isLaterDay(Calendar calendar, Calendar calendar2) {
        // Fields 0, 1 and 6 are Calendar.ERA, YEAR and DAY_OF_YEAR; the first differing field
        // decides and equal days give false. Example: day 1 of a year against day 365 of the year
        // before returns true, because year is compared before day number.
        if (calendar.get(0) < calendar2.get(0)) {
            return false;
        }
        if (calendar.get(0) > calendar2.get(0)) {
            return true;
        }
        if (calendar.get(1) < calendar2.get(1)) {
            return false;
        }
        if (calendar.get(1) > calendar2.get(1)) {
            return true;
        }
        return calendar.get(6) > calendar2.get(6);
    }

    public final void requestLocation() {

        // Requests a GPS fix; on success the coordinates are stored before retrievePasses2 reads
        // them back from preferences.
        new LocationFinder(this).requestLocation(LocationFinder.LocationMode.GPS, new LocationFinder.LocationCallback() {

            @Override
            public final void onLocationFound(Location location) {

                PreferencesHelper.saveString(PassesActivity.this, "last_user_latitude", String.valueOf(location.getLatitude()));
                PreferencesHelper.saveString(PassesActivity.this, "last_user_longitude", String.valueOf(location.getLongitude()));
                // A negative altitude is not stored, so the previously saved altitude is used for
                // the calculation.
                if (location.getAltitude() >= 0.0d) {
                    PreferencesHelper.saveString(PassesActivity.this, "last_user_altitude", String.valueOf(location.getAltitude()));
                }
                retrievePasses2();
            }

            @Override
            public final void onLocationUnavailable() {

                // Without a fix the list is replaced by a message card whose button retries.
                showLocationPermissionMessage();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled: RESULT_OK recalculates from the stored coordinates,
        // RESULT_CANCELED shows the message, and any other result leaves the screen as it is.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                retrievePasses2();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                showLocationPermissionMessage();
            }
        }
    }

    /**
     * Unlike the denial card, this card's action retries: it asks for the permission if it is
     * still missing, otherwise requests a location again, so the user can repeat it until a fix
     * arrives.
     */
    private void showLocationPermissionMessage() {

        VisiblePassMessageInfo info = new VisiblePassMessageInfo(2);
        info.setCaption(getString(R.string.location_permission_message_title));
        info.setTitle(getString(R.string.location_permission_message_headline));
        info.setContentText(getString(R.string.location_permission_message_text));
        info.setImage("http://i.imgur.com/tQoRnQM.png");
        info.setFirstActionText(getString(R.string.location_permission_message_button));
        info.setFirstActionCallback(new VisiblePassMessageInfo.ActionCallback() {

            @Override
            public void onAction(PassCardAdapter.MessageViewHolder2 holder) {

                if (hasLocationPermission()) {
                    requestLocationPermission();
                } else {
                    requestLocation();
                }
            }
        });

        // Replacing all items with the one card also removes any passes already listed.
        adapter.items.clear();
        adapter.items.add(info);
        adapter.notifyDataSetChanged();

        passList.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_timeline_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        // Failures showing the dialog are swallowed; the method then returns the superclass
        // result, since this item is not home.
        if (itemID == R.id.menu_action_passes) {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                new NotificationSettingsDialog().show(fragmentManager, "passesAlarmDialogFragment");
            } catch (Exception e) {
            }
        }
        // The toolbar up arrow goes through onBackPressed, so it can also show the interstitial.
        if (itemID == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts pass prediction off the main thread and shows the outcome. doInBackground only wires
     * a LocationReporter and listener; passes arrive through onPassFound, which adds them on the
     * UI thread, and onSearchDone updates the retrieval lock. The activity is held weakly, and
     * several steps report a WeakReferenceException when it is gone.
     */
    static final class PassCalculationTask extends AsyncTask<Double, PassCardObject, List<PassCardObject>> {

        WeakReference<PassesActivity> activityRef;
        /**
         * True from construction until onSearchDone runs.
         */
        boolean isLoading;

        public PassCalculationTask(PassesActivity activity) {

            this.isLoading = true;
            this.activityRef = new WeakReference<>(activity);
        }

        final PassesActivity getActivity() {
            return this.activityRef.get();
        }

        @Override
        protected final void onPreExecute() {

            super.onPreExecute();
            getActivity().progressBar.setVisibility(View.VISIBLE);
            getActivity().passList.setVisibility(View.VISIBLE);
        }

        @Override
        protected final List<PassCardObject> doInBackground(Double... values) {

            return calculatePasses(values);
        }

        private List<PassCardObject> calculatePasses(Double... values) {

            if (this.activityRef.get() == null) {
                try {
                    ErrorReporter2.log(SunsetCountdown.class.getName());
                } catch (Exception exception) {
                    ErrorReporter2.logException(exception);
                }
                ErrorReporter2.logException(new WeakReferenceException());
                return Collections.emptyList();
            }

            Logger.log("PassesActivity", "calculation new");
            final List<PassCardObject> passList = new ArrayList<>();
            final Double lat = values[0];
            final Double lon = values[1];
            final Double userAltitude = values[2];
            // One-element arrays let the anonymous listener update these counters; passOrder
            // numbers headers and passes together, and alarmRequestCodeCounter counts added passes
            // from 1.
            final int[] passOrder = {0};
            final int[] alarmRequestCodeCounter = {1};
            // Each calculation replaces the activity's reporter with a new one and sends it the
            // coordinates as strings.
            getActivity().calculator = new LocationReporter();
            getActivity().calculator.sendLocation(getActivity(), String.valueOf(lat), String.valueOf(lon), String.valueOf(userAltitude));
            // Cancels the previous run's alarms: a stored count of 3 cancels codes 201, 202 and
            // 203, matching alarmRequestCode + 200 used when scheduling; the count is then reset
            // to 0.
            for (int i = 0; i < PreferencesHelper.getInt2(getActivity(), "pass_alarm_request_code_count", 0); i++) {
                NotificationScheduler.cancelAlarm(getActivity(), (i + 1) + 200);
            }
            PreferencesHelper.saveInt(getActivity(), "pass_alarm_request_code_count", 0);
            // The day cursor starts at epoch 0 so the first pass found is on a later day and gets
            // a header.
            getActivity().lastPassDay = ServerClock.getInstance().getServerCalendar();
            getActivity().lastPassDay.setTimeInMillis(0L);

            getActivity().passListener = new PassPredictor.PassListener() {

                @Override
                public final void onPassFound(final PassTimes passTimes) {

                    // Passes are dropped when the activity is gone or the is_xpc preference is
                    // true.
                    final PassesActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    if (PreferencesHelper.getBoolean2(activity, "is_xpc", false)) {
                        return;
                    }

                    // The returned list and the adapter items are only changed on the main thread.
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public final void run() {
                            if (getActivity() == null) {
                                return;
                            }

                            // A pass is kept only if the fifth event's elevation is at least 10
                            // and the deciding event lies after the server's current time: the
                            // fourth event for visible passes, the third for others.
                            if (passTimes.fifthEvent.elevation >= 10.0d
                                    && ((isPassVisible(passTimes) && new Date(passTimes.fourthEvent.stateVector.getMillis()).after(ServerClock.getInstance().getServerDate()))
                                        || (!isPassVisible(passTimes) && new Date(passTimes.thirdEvent.stateVector.getMillis()).after(ServerClock.getInstance().getServerDate())))) {
                                Pass pass = null;
                                Calendar serverCalendar = ServerClock.getInstance().getServerCalendar();
                                // Milliseconds from server now until bTime, minus one. Example:
                                // bTime ten minutes ahead gives 599999, and the visible alarm
                                // below uses 599999 - 240000 = 359999.
                                long calTime = (passTimes.bTime.getTimeInMillis() - serverCalendar.getTimeInMillis()) - 1L;
                                // Next code is the stored count plus one; because each added pass
                                // stores the counter, the first pass uses request code 201 and the
                                // second 202.
                                int alarmRequestCode = PreferencesHelper.getInt2(getActivity(), "pass_alarm_request_code_count", 0)
                                                       + 1;
                                if (isPassVisible(passTimes)) {
                                    pass = new Pass(passTimes, 1, "http://flaticons.net/icons/Education/Instrument-Telescope.png");
                                    pass.setVisible(true);
                                    // Auto-opens when now lies from 180000 ms (three minutes)
                                    // before illumination start up to its end and no pass has
                                    // opened yet in this activity; an auto-opened pass gets no
                                    // alarm.
                                    int autoOpenActivePass = !(System.currentTimeMillis() <= pass.getStartTimeIlumCalendar().getTimeInMillis() - 180000
                                                               || System.currentTimeMillis() >= pass.getEndTimeIlumCalendar().getTimeInMillis())
                                                               && !getActivity().activePassShown ? 1 : 0;
                                    if (autoOpenActivePass != 0) {
                                        getActivity().activePassShown = true;
                                        getActivity().progressBar.setVisibility(View.GONE);
                                        getActivity().openPassMap(pass, false);
                                    } else {
                                        // Otherwise the visible-pass alarm is scheduled 240000 ms
                                        // ahead of calTime.
                                        NotificationScheduler.scheduleAlarm(getActivity(), getActivity().getString(R.string.app_name),
                                                                            getActivity().getString(R.string.visible_pass_alarm_message),
                                                                            calTime - 240000, "visible_pass", alarmRequestCode + 200, 1002, false);
                                    }
                                } else if (!passTimes.fourthEvent.unsuccessful) {

                                    // The card image is a hybrid static map centred on the user's
                                    // coordinates.
                                    pass = new Pass(passTimes, 0,
                                                    "https://maps.googleapis.com/maps/api/staticmap?center=" + String.valueOf(lat) + "," + String.valueOf(lon)
                                                    + "&zoom=3&size=300x300&maptype=hybrid"
                                                    + "&key=" + "YOUR_API_KEY");
                                    pass.setVisible(false);

                                    NotificationScheduler.scheduleAlarm(getActivity(), getActivity().getString(R.string.app_name),
                                                                        getActivity().getString(R.string.non_visible_pass_alarm_message),
                                                                        calTime, "pass", alarmRequestCode + 200, 1002, false);
                                }
                                if (pass != null) {
                                    // A header precedes the first pass of each later day; its
                                    // title is today or tomorrow when the pass start matches the
                                    // server's current or next day, else a DateFormat style 0
                                    // (FULL) date in the configured locale.
                                    if (isLaterDay(pass.getStartTimeIlumCalendar(), getActivity().lastPassDay)) {
                                        PassHeader header = new PassHeader(3);
                                        final Calendar today = ServerClock.getInstance().getServerCalendar();
                                        today.add(Calendar.DATE, 1);
                                        header.setTitle(isSameDay(ServerClock.getInstance().getServerCalendar(),
                                                                  pass.getStartTimeCalendar()) ? getActivity().getString(R.string.text_today) :
                                                        (isSameDay(today, pass.getStartTimeCalendar())
                                                        ? getActivity().getString(R.string.text_tomorrow) : DateFormat.getDateInstance(0,
                                                                                                                                        getActivity().getResources().getConfiguration().locale).format(pass.getStartTimeIlumCalendar().getTime())));
                                        // Header and pass share passOrder and are inserted at that
                                        // position, which equals their index only because the
                                        // adapter started empty. Example: two passes today and one
                                        // tomorrow give header 0, pass 1, pass 2, header 3, pass
                                        // 4.
                                        header.setOrder(passOrder[0]++);
                                        getActivity().adapter.items.add(header);
                                        getActivity().adapter.notifyItemInserted(header.getOrder());
                                        // The cursor moves to this pass's start, so further passes
                                        // that day get no header.
                                        getActivity().lastPassDay = pass.getStartTimeCalendar();
                                    }
                                    pass.setOrder(passOrder[0]++);
                                    passList.add(pass);
                                    getActivity().adapter.items.add(pass);
                                    getActivity().adapter.notifyItemInserted(pass.getOrder());
                                    // Stores the counter then increments it, so the stored value
                                    // equals the number of passes added, an auto-opened one
                                    // included, and the next run cancels that many codes.
                                    PreferencesHelper.saveInt(getActivity(), "pass_alarm_request_code_count", alarmRequestCodeCounter[0]++);
                                }
                            }
                        }
                    });
                }

                @Override
                public final void onSearchDone() {

                    if (activityRef.get() == null) {
                        try {
                            ErrorReporter2.log(SunsetCountdown.class.getName());
                        } catch (Exception exception) {
                            ErrorReporter2.logException(exception);
                        }
                        ErrorReporter2.logException(new WeakReferenceException());
                        return;
                    }

                    // isRetrieving becomes the opposite of the tracker's done flag, blocking
                    // retrievePasses2 until a search reports done.
                    if (getActivity().calculator.tracker.done) {
                        isRetrieving = false;
                    } else {
                        isRetrieving = true;
                    }

                    isLoading = false;
                }
            };


            // Checked again because the activity can be gone by now; the list returned is the same
            // one the listener fills.
            if (getActivity() == null) {
                try {
                    ErrorReporter2.log(SunsetCountdown.class.getName());
                } catch (Exception exception) {
                    ErrorReporter2.logException(exception);
                }
                ErrorReporter2.logException(new WeakReferenceException());
                return passList;
            }
            // Reset again just before the listener is attached, so alarm codes in this run start
            // at 201.
            PreferencesHelper.saveInt(getActivity(), "pass_alarm_request_code_count", 0);
            getActivity().calculator.setListener(getActivity().passListener);
            // The number of passes to search for (remote config number_of_day_passes, 20 by
            // default) is passed as the accuracy.
            getActivity().calculator.setAccuracy(Integer.valueOf(PreferencesHelper.getString2(getActivity(), "number_of_day_passes", "20")));
            return passList;
        }

        @Override
        protected final void onPostExecute(List<PassCardObject> result) {
            super.onPostExecute(result);
            if (activityRef.get() == null) {
                try {
                    ErrorReporter2.log(SunsetCountdown.class.getName());
                } catch (Exception exception) {
                    ErrorReporter2.logException(exception);
                }
                ErrorReporter2.logException(new WeakReferenceException());
            } else if (!getActivity().isStopped) {
                getActivity().progressBar.setVisibility(View.GONE);
                getActivity().adapter.items.size();
                // result is the listener's list, so its emptiness here counts only passes added
                // before this runs; an empty result appends a no-passes message card.
                if (result.isEmpty()) {
                    VisiblePassMessageInfo info = new VisiblePassMessageInfo(2);
                    info.setCaption("");
                    info.setTitle(getActivity().getString(R.string.no_visible_passes_message_headline));
                    info.setContentText(getActivity().getString(R.string.pass_list_empty_message));
                    getActivity().adapter.items.add(info);
                    getActivity().adapter.notifyDataSetChanged();
                }
                getActivity().passList.setVisibility(View.VISIBLE);
                if (!getActivity().nativeAdShown && !getActivity().isScrolling) {
                    if (!getActivity().nativeAdShown) {
                        PreferencesHelper.getBoolean2(getActivity(), "show_native_ads_passes_screen", true);
                    }
                }
                getActivity().progressBar.setVisibility(View.GONE);
                Logger.log("PassesActivity", "calculation new onPostUpdate");
                // From API 23, unless is_xpc is set, an app not exempt from battery optimization
                // is offered a dialog gated by CheckDialog.shouldShow for the whiteListApp key,
                // with WhiteListCallback handling confirmation.
                if (Build.VERSION.SDK_INT >= 23 && !PreferencesHelper.getBoolean2(getActivity().getApplicationContext(), "is_xpc", false)) {
                    PowerManager pm = (PowerManager) getActivity().getSystemService("power");
                    String packageName = getActivity().getPackageName();
                    if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                        CheckDialog dialog = new CheckDialog();
                        if (CheckDialog.shouldShow(getActivity(), "whiteListApp")) {
                            dialog.confirmListener = new WhiteListCallback(getActivity());
                            dialog.showDontAskAgainDialog(getActivity(), getActivity().getString(R.string.check_dialog_title_white_list_text),
                                                          getActivity().getString(R.string.check_dialog_description_white_list_text), "whiteListApp");
                        }
                    }
                }
            }
        }
    }

    /**
     * Confirm handler for the battery dialog: requests the system prompt exempting this package,
     * falls back to the general battery optimization settings screen if that throws, and shows a
     * toast if both fail; each failure is reported.
     */
    static final class WhiteListCallback implements CheckDialog.ConfirmListener {
        private WeakReference<PassesActivity> activityRef;

        public WhiteListCallback(PassesActivity passesActivity) {
            activityRef = new WeakReference<>(passesActivity);
        }

        @Override
        public final void onConfirm() {

            PassesActivity activity = activityRef.get();
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    Intent intent = new Intent();
                    String packageName = activity.getPackageName();
                    PowerManager pm = (PowerManager) activity.getSystemService("power");
                    if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                        intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                        intent.setData(Uri.parse("package:" + packageName));
                        activity.startActivity(intent);
                    }
                } catch (Exception exception) {
                    ErrorReporter2.logException(exception);
                    try {
                        Intent openBatterIntent = new Intent();
                        openBatterIntent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                        activity.startActivity(openBatterIntent);
                    } catch (Exception exception2) {
                        ErrorReporter2.logException(exception2);
                        Toast.makeText(activity, activity.getString(R.string.menu_item_powertip_title),
                                       Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
