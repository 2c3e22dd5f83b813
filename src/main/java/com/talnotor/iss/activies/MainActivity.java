/*
 * Runs a screen that combines a live video player fragment with an orbit map, which the toolbar
 * can swap for a chat, and a navigation drawer whose items pick camera channels or open other
 * screens. onCreate applies the stored locale and builds the fragments. It then hands follow-up
 * work to a remote configuration callback that downloads the emoji sheet, checks for updates and
 * selects channels. Most shared state lives in preferences read through PreferencesHelper, such as
 * 'last_menu_selection', 'is_chating' and 'is_xpc'; the last of these hides several features.
 * updateLayout arranges the full-screen, portrait and landscape modes. onResume and onPause add
 * and remove the cast listener, and onResume renews the Firebase topic subscriptions.
 */
package com.talnotor.iss.activies;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talnotor.iss.R;
import com.talnotor.iss.application.IssHdLiveApplication;
import com.talnotor.iss.entity.RemoteEventsValue;
import com.talnotor.iss.entity.UserValue;
import com.talnotor.iss.entity.WhatsNewValue;
import com.talnotor.iss.entity.WhatsNewVersionValue;
import com.talnotor.iss.exceptions.WeakReferenceException;
import com.talnotor.iss.fragments.ShowBlockedUsersDialogFragment;
import com.talnotor.iss.receivers.ConnectivityReceiver;
import com.talnotor.iss.util.MarqueeToolbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import unnamed.Analytics;
import unnamed.AnalyticsEvents;
import unnamed.AppStateChecker;
import unnamed.BillingManager;
import unnamed.CameraView;
import unnamed.CastSupport;
import unnamed.ChannelUrlRetriever;
import unnamed.CheckDialog;
import unnamed.ChatFragment;
import unnamed.DeviceInfo;
import unnamed.DeviceInfoFragment;
import unnamed.DismissClickListener;
import unnamed.ErrorReporter;
import unnamed.ErrorReporter2;
import unnamed.ExternalAppLauncher;
import unnamed.FileDownloader;
import unnamed.InterstitialAdManager;
import unnamed.KeyboardVisibilityDetector;
import unnamed.Logger;
import unnamed.MapFragment;
import unnamed.MapsErrorHandler;
import unnamed.NetworkUtils;
import unnamed.PreferencesHelper;
import unnamed.RemoteConfigManager;
import unnamed.RemoteEventsDatabase;
import unnamed.RestrictionChecker;
import unnamed.SupportedLanguage;
import unnamed.TimeTagFormatter;
import unnamed.TranslateClickListener;
import unnamed.TranslationHelper;
import unnamed.UserActivityRecorder;
import unnamed.VideoFragment;
import unnamed.WhatsNewDatabase;
import unnamed.abd;
import unnamed.abe;
import unnamed.adg;
import unnamed.dkz;
import unnamed.dla;
import unnamed.dlk;
import unnamed.dnq;
import unnamed.doi;
import unnamed.ggk;
import unnamed.zu;

/**
 * Besides the drawer callbacks, the activity acts as the connectivity listener: onResume stores it
 * in the static ConnectivityReceiver.listener and onDestroy sets that field back to null.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ConnectivityReceiver.ConnectivityReceiverListener {

    // Language
    private static final String SYSTEM_DEFAULT = "system_default";
    /**
     * Locale code read from PreferencesHelper in onCreate and again just before the settings
     * screen opens. onStart compares it with the stored value and restarts the app when they
     * differ. SYSTEM_DEFAULT means follow the device locale.
     */
    private String language = SYSTEM_DEFAULT;

    /**
     * Watches main_content for the soft keyboard. onBackPressed and exitChatOrMapFullScreen read
     * its keyboardShown flag, so it must exist before either can run.
     */
    private KeyboardVisibilityDetector layoutChangeDetector;
    private int fullScreenHeight;
    private boolean emojiEnabled;
    /**
     * Last remote event that carried a channel input URL. The config-loaded callback replays it
     * through handleRemoteEvent, so a channel change that arrived before configuration finished is
     * applied again afterwards.
     */
    RemoteEventsValue pendingRemoteEvent;
    /**
     * Set by onStop when the application's picture-in-picture flag is on, and consumed by onStart
     * to send a synthetic tap to the player.
     */
    private boolean stoppedInPipMode;

    /**
     * Obtained from dla.a in onCreate. onResume and onPause use it to add and remove
     * castStateListener; when it is null, those blocks throw inside their try and the error is
     * only logged.
     */
    private dla castContext;
    private CastStateListener castStateListener;
    /**
     * Cast button from the toolbar menu, set in onCreateOptionsMenu. The cast-state listener
     * anchors the introductory overlay to it only while the item is visible.
     */
    MenuItem castMenuItem;
    /**
     * Overlay currently shown, or null. Its dismiss listener clears the field, and each qualifying
     * cast-state change removes the old overlay before building a new one.
     */
    IntroductoryOverlay introOverlay;

    /**
     * Shared interstitial manager, also handed to the video fragment. It is shown at startup if
     * already loaded, after enough drawer clicks, and when the layout is switched back to normal.
     */
    private InterstitialAdManager interstitialAd;
    /**
     * Rebuilt by initBilling on every options-menu creation and on resume once the no-ads item
     * exists; onDestroy disposes the current one.
     */
    private BillingManager billingHelper;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    /**
     * Created lazily by addLayoutListener. While it is still null, updateLayout skips the
     * notification step.
     */
    private List<LayoutListener> layoutListeners;

    // Drawer
    public NavigationView navigationView;
    public MarqueeToolbar toolbar;
    /**
     * Menu position of the checked camera item in the drawer, mirrored in the
     * 'last_menu_selection' preference with default 1. onResume also uses it to index
     * ChannelUrlRetriever.channels, so it must stay within that array.
     */
    public int lastMenuSelection;
    /**
     * Number of drawer selections made in this activity instance. It is compared with
     * 'count_before_show_interstitial_menu' to decide when an interstitial appears.
     */
    private int menuClickCount;
    /**
     * Set true in onCreate and on every handled configuration change. While it is true, the
     * toolbar no-ads item is hidden, menu interstitials are skipped, and onActivityResult does not
     * restart the app.
     */
    private boolean configurationChanged;
    /**
     * Plain-text copy of the toolbar subtitle, refreshed wherever the subtitle is changed.
     */
    private String subtitle;

    /**
     * Player fragment created in onCreate. updateLayout, enterPipLayout, the full-screen helpers
     * and the picture-in-picture handlers dereference it without a null check, so it must be
     * assigned before any of them runs.
     */
    public VideoFragment videoStreamFragment;
    /**
     * Set when the chat action creates a chat fragment, and it stays set after the map is
     * restored. onCreateOptionsMenu therefore tests isAdded, and the full-screen helpers test
     * hasChatButtons, rather than relying on null alone.
     */
    private ChatFragment chatFragment;
    /**
     * Map fragment tagged 'issOrbitMapFragment'. The map action replaces it with a new instance
     * whenever the chat is swapped out.
     */
    private MapFragment orbitMapFragment;
    private DeviceInfoFragment adFragment;

    // Menus
    private MenuItem noAdMenuItem;
    private MenuItem chatMenuItem;
    private MenuItem clearChatMenuItem;
    private MenuItem unreadMentionsMenuItem;
    private MenuItem blockedUsersMenuItem;
    private MenuItem mapMenuItem;

    /**
     * Static so it outlives activity recreation. onCreate points its activity field at the new
     * instance instead of building another handler.
     */
    private static MapsErrorHandler crashHandler;

    /**
     * Registered for connectivity-change broadcasts in onCreate and unregistered in onDestroy.
     */
    private ConnectivityReceiver connectivityReceiver;

    /**
     * Remote configuration loader created in onCreate. While 'config_loaded' is false, onResume
     * replaces its listener with a restart callback, which overrides the callback set in onCreate.
     */
    private RemoteConfigManager configLoader;

    private int pendingChannelIndex = 0;
    /**
     * Cleared when the user answers the pass notifications' snackbars (NotificationPublisher).
     */
    public boolean notAutoOpenApppPass;
    public boolean notAutoOpenAppPassVisible;
    private Long lastEventTime = 0l;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is applied before setContentView, so the inflated layout and every later
        // getString in onCreate use the chosen language.
        language = PreferencesHelper.getSystemLanguage(this);
        Locale locale = null;
        // With SYSTEM_DEFAULT the device locale comes from the system resources, taking the first
        // entry of the locale list on API 24 and later. Any other stored code, for example 'de',
        // becomes new Locale("de").
        if (language.equals(SYSTEM_DEFAULT)) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            } else {
                locale = Resources.getSystem().getConfiguration().locale;
            }
        } else {
            locale = new Locale(language);
        }
        Locale.setDefault(locale);
        // The new Configuration carries only the locale; the current display metrics are passed
        // through unchanged.
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        // When 'is_xpc' is set, the default crash handler is not installed; elsewhere the same
        // flag triggers applyRestrictedMenu and skips remote info, update checks and topic
        // subscriptions.
        boolean isXpc = PreferencesHelper.getBoolean2(this, "is_xpc", false);

        if (!isXpc) {
            if (crashHandler == null) {
                crashHandler = new MapsErrorHandler(this);
            } else {
                crashHandler.activity = this;
            }
            // The comparison avoids setting the handler again when an earlier instance already
            // installed it. Any other default handler present at this point is replaced.
            if (Thread.getDefaultUncaughtExceptionHandler() != crashHandler) {
                Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            }
        }

        // Writes a UserValue under the device id in Firebase. An empty id skips the write, and any
        // failure is logged without stopping startup.
        try {
            UserActivityRecorder recorder = new UserActivityRecorder();
            String deviceId = DeviceInfoFragment.getDeviceModelId(this);
            if (!deviceId.isEmpty()) {
                recorder.database = FirebaseDatabase.getInstance();
                recorder.userReference = recorder.database.getReference(recorder.userPath);
                UserValue userValue = new UserValue(this);
                recorder.userReference.child(deviceId).setValue(userValue);
            }
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }

        // Chat or map full screen never carries over into a new onCreate, because the flag is
        // reset before the layout is built.
        PreferencesHelper.saveBoolean(this, "chat_or_map_full_screen", false);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        applyRestrictionsIfNeeded();

        // Any non-null 'extraOpenActivity' extra opens PassesActivity, whatever class the extra
        // holds.
        Class cls = (Class) getIntent().getSerializableExtra("extraOpenActivity");
        if (cls != null) {
            Intent intent = new Intent(this, PassesActivity.class);
            startActivity(intent);
        }

        // Shortcut actions in the launch intent. Live feed clears 'is_chating' and opens the
        // drawer. Chat sets 'is_chating' so that onCreateOptionsMenu opens the chat. The remaining
        // actions start passes, the feedback mail or the module list; unknown actions do nothing.
        String action = getIntent().getStringExtra("shortcutAction");
        if (action != null) {
            switch (action) {
                case "shortcutActionOpenLiveFeed":
                    PreferencesHelper.saveBoolean(this, "is_chating", false);
                    DrawerLayout layout = findViewById(R.id.drawer_layout);
                    layout.openDrawer(GravityCompat.START);
                    break;
                case "shortcutActionOpenChat":
                    PreferencesHelper.saveBoolean(this, "is_chating", true);
                    break;
                case "shortcutActionOpenPasses":
                    Intent intent = new Intent(this, PassesActivity.class);
                    startActivity(intent);
                    break;
                case "shortcutActionReportProblem":
                    String feedbackAddress = getString(R.string.feedback_subject);

                    ExternalAppLauncher.sendFeedbackEmail(feedbackAddress, this);
                    break;
                case "shortcutActionIssTour":
                    ExternalAppLauncher.openModulesList(this, false);
                    break;
            }
        }

        // Updates the security provider through Google Play services. Both failure types are
        // logged and startup continues.
        try {
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            ErrorReporter2.logException(e);
        } catch (GooglePlayServicesNotAvailableException e) {
            ErrorReporter2.logException(e);
        }

        // Publishes this instance on the application object, and onDestroy sets it back to null.
        // If the cast through getApplication fails, the same cast is tried through
        // getApplicationContext, and a second failure is ignored.
        try {
            ((IssHdLiveApplication) getApplication()).mainActivity = this;
        } catch (Exception e) {
            try {
                ((IssHdLiveApplication) getApplicationContext()).mainActivity = this;
            } catch (Exception ex) {

            }
        }

        try {
            // The stored flag chooses which AdMob app id initialises the ads SDK; any exception is
            // logged and startup continues.
            boolean useAlternativeAdUnits = PreferencesHelper.getBoolean2(this, "use_alternative_ad_units", false);

            if (useAlternativeAdUnits) {
                MobileAds.initialize(this, "YOUR_ALTERNATIVE_ADMOB_APP_ID");
            } else {
                MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
            }

        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }

        PreferencesHelper.saveString(this, "app_version", DeviceInfo.getAppVersion(this));
        PreferencesHelper.saveString(this, "android_version", DeviceInfo.getOsVersion());
        PreferencesHelper.saveString(this, "device_model", DeviceInfo.getDeviceModel());

        // setEnabled(false) clears the flag that updateLayout reads through isEnabled, so the
        // first layout below is not skipped as picture-in-picture.
        IssHdLiveApplication.deactivate();
        IssHdLiveApplication.setEnabled(false);

        // Setup app bar and drawer navigation
        toolbar = (MarqueeToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.main_title));
        setSupportActionBar(toolbar);
        try {
            // Shows the Google Cast introductory overlay once a cast device shows up
            castStateListener =
                    new CastStateListener() {
                        @Override
                        public void onCastStateChanged(int state) {
                            // 1: no cast devices available
                            if (state != 1) {
                                // The overlay is only offered in portrait; in landscape the state
                                // change is ignored.
                                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                                    try {
                                        if (introOverlay != null) {
                                            introOverlay.remove();
                                        }
                                        if (castMenuItem != null && castMenuItem.isVisible()) {
                                            // Posted to a main-thread Handler, so the overlay is
                                            // built after the current callback has returned.
                                            new Handler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    IntroductoryOverlay.Builder builder = new IntroductoryOverlay.Builder(MainActivity.this, castMenuItem);
                                                    builder.d = getString(R.string.cast_intro);
                                                    builder.f = true;
                                                    builder.e = new IntroductoryOverlay.OnOverlayDismissedListener() {
                                                        @Override
                                                        public void onOverlayDismissed() {
                                                            MainActivity.this.introOverlay = null;
                                                        }
                                                    };
                                                    introOverlay = new ggk(builder);
                                                    // The overlay is built but not shown once the
                                                    // activity is finishing.
                                                    if (!isFinishing()) {
                                                        introOverlay.show();
                                                    }
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        Logger.log("MainActivity", "Error showing Introductory Google Cast Overlay");
                                    }
                                }
                            }
                        }
                    };
            // If this throws, castContext stays null, and the cast-listener calls in onResume and
            // onPause fail inside their try blocks and are only logged.
            castContext = dla.a(this);
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }

        // The toggle ties the toolbar's navigation icon to the drawer, and syncState makes the
        // icon match the drawer's current open or closed state.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // With nothing stored, the default 1 checks the second drawer item.
        lastMenuSelection = PreferencesHelper.getInt2(this, "last_menu_selection", 1);

        updateCameraTitles();

        // getItem throws when the stored position is beyond the menu size. The fallback resets the
        // selection to 1 in both the field and the preference, then checks again.
        try {
            checkSelectedMenuItem();
        } catch (Exception e) {
            PreferencesHelper.saveInt(this, "last_menu_selection", 1);
            lastMenuSelection = 1;
            checkSelectedMenuItem();
        }

        configurationChanged = true;
        configurationChanged = true;

        // The map is added hidden and the video fragment visible. updateLayout shows the map again
        // unless the full-screen flag is active.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        orbitMapFragment = new MapFragment();
        transaction.add(R.id.orbit_map_fragment, orbitMapFragment, "issOrbitMapFragment");
        transaction.hide(orbitMapFragment);

        videoStreamFragment = new VideoFragment();

        transaction.add(R.id.video_stream_fragment, videoStreamFragment, "videoStreamFragment");

        if (!configurationChanged) {
            adFragment = new DeviceInfoFragment();
            transaction.add(R.id.ad_fragment, adFragment, "adFragment");
        }

        // Committed now, so updateLayout below finds the map by its tag and shows it.
        transaction.commitNow();

        // updateLayout calls refreshLayout on videoStreamFragment at its end, so it can only run
        // after that field is assigned above.
        updateLayout();

        // The report button is visible only while ErrorReporter.enabled. On API 23 and later
        // without storage permission, a click asks for the permission with request code 788 and
        // sends nothing.
        final FloatingActionButton reportButton = findViewById(R.id.reportButton);
        reportButton.setBackgroundColor(ContextCompat.getColor(this, R.color.report_button));
        reportButton.setVisibility(ErrorReporter.enabled ? View.VISIBLE : View.GONE);

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoStreamFragment != null) {
                    VideoFragment fragment = videoStreamFragment;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !fragment.hasStoragePermission()) {
                        fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 788);
                        return;
                    }
                    ErrorReporter.getInstance().sendReport(fragment.getActivity(), "Report");
                }
            }
        });
        // The log buffer is replaced only when one already exists, which empties it for this run.
        if (ErrorReporter.enabled) {
            ErrorReporter reporter = ErrorReporter.getInstance();
            if (reporter.logBuffer != null) {
                reporter.logBuffer = new StringBuilder();
            }

            // While ErrorReporter.enabled, each onCreate shows a notice dialog whose only button
            // just closes it.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setTitle("Test Version")
                    .setMessage("This is a test version. After finish the tests, please install the version available on Google Play Store")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
            alertDialogBuilder.show();

        }

        // Runs once remote configuration has loaded, in this order: emoji sheet download, drawer
        // menu updates, daily update check, startup channel, forced channel, pending remote event
        // and finally the restriction check. Any exception skips every remaining step and is only
        // logged.
        configLoader = new RemoteConfigManager(this);
        configLoader.listener = new RemoteConfigManager.ConfigLoadedListener() {
            @Override
            public void onConfigLoaded() {
                try {
                    // The emoji sheet is fetched only when it is not already on disk.
                    // 'emoji_available' stays false until a download completes and the file
                    // exists, and it is set to true at once when the file is already present.
                    String downloadUrl = PreferencesHelper.getEmojiSheetDownloadUrl(MainActivity.this);

                    final FileDownloader downloader = new FileDownloader(MainActivity.this, "ios_emoji_sheet.png", downloadUrl);

                    if (!downloader.exists(MainActivity.this)) {
                        PreferencesHelper.saveBoolean(getApplicationContext(), "emoji_available", false);

                        downloader.listener = new FileDownloader.CompletionListener() {
                            @Override
                            public void onComplete() {
                                if (downloader.exists(getApplicationContext())) {
                                    PreferencesHelper.saveBoolean(getApplicationContext(), "emoji_available", true);
                                } else {
                                    PreferencesHelper.saveBoolean(getApplicationContext(), "emoji_available", false);
                                }
                            }
                        };

                        Logger.log("Downloader", "downloadUrl: " + downloader.url);
                        // A download starts only with a non-empty URL and none already running on
                        // this downloader. The flag is set before executing, so a repeat call on
                        // the same object does nothing.
                        if (!TextUtils.isEmpty(downloader.url) && !downloader.downloading) {
                            downloader.downloading = true;
                            downloader.task = downloader.new DownloadTask((byte) 0);
                            // Runs on the thread-pool executor, so the download does not queue
                            // behind other AsyncTasks on the default serial executor.
                            downloader.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{downloader.url});
                        }
                    } else {
                        PreferencesHelper.saveBoolean(getApplicationContext(), "emoji_available", true);
                    }

                    updateCameraMenu();
                    updateMenuVisibility();

                    // The update check is skipped entirely when 'is_xpc' is set.
                    if (!PreferencesHelper.getBoolean2(MainActivity.this, "is_xpc", false)) {
                        try {
                            // Check version

                            long lastCheck = PreferencesHelper.getLong2(MainActivity.this, "current_production_version_last_time_check");
                            long currentTime = System.currentTimeMillis();

                            // The interval is 24*60*60*1000 = 86,400,000 ms. A stored time of 0 or
                            // less counts as never checked, so the first run always checks.
                            long interval = 24 * 60 * 60 * 1000;

                            boolean shouldCheckForVersionUpdate = lastCheck <= 0 || currentTime - lastCheck >= interval;

                            if (shouldCheckForVersionUpdate) {

                                // The time is saved before parsing, so a parse failure below still
                                // postpones the next check by a full day.
                                PreferencesHelper.saveLong(MainActivity.this, "current_production_version_last_time_check", currentTime);

                                // Both versions are reduced to their digits with the dots dropped.
                                // For example, '5.6.8' becomes 568 and a production '5.7.0'
                                // becomes 570; 568 is below 570, so the dialog is offered.
                                String current = DeviceInfo.getAppVersion(MainActivity.this).replaceAll("[^\\d.]", "").replace(".", "");
                                String production = PreferencesHelper.getCurrentProductionVersion(MainActivity.this).replaceAll("[^\\d.]", "").replace(".", "");
                                Double currentVersion = Double.parseDouble(current);
                                Double productionVersion = Double.parseDouble(production);
                                // The dialog appears only when the installed number is lower and
                                // the activity is not finishing. 'Later' just closes it, and
                                // 'update' opens the store page.
                                if (!(currentVersion >= productionVersion) && !isFinishing()) {

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme)
                                            .setTitle(MainActivity.this.getString(R.string.update_title))
                                            .setMessage(MainActivity.this.getString(R.string.update_available_message))
                                            .setNegativeButton(MainActivity.this.getString(R.string.later), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                }
                                            })
                                            .setPositiveButton(MainActivity.this.getString(R.string.update), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    ExternalAppLauncher.openGooglePlay(MainActivity.this);
                                                }
                                            });

                                    alertDialogBuilder.show();
                                }
                            }
                        } catch (Exception e) {
                            ErrorReporter2.logException(e);
                        }
                    }

                    // If 'config_loaded' is still false at this point, the startup channel
                    // preference is parsed and selected, and a negative value keeps the current
                    // channel. A non-numeric value throws, and the outer catch then skips all
                    // later steps.
                    if (videoStreamFragment != null) {
                        boolean configLoaded = PreferencesHelper.getBoolean2(MainActivity.this, "config_loaded", false);
                        if (!configLoaded) {
                            String channelAtStartup = PreferencesHelper.getVideoChannelAtStartup(MainActivity.this);
                            int channel = Integer.valueOf(channelAtStartup);
                            if (channel >= 0) {
                                selectChannel(channel);
                            }
                        }
                        VideoFragment videoFragment = videoStreamFragment;
                        // An active player is refreshed, and a camera change deferred with
                        // configPending is replayed using the stored selection.
                        if (videoFragment.isActive()) {
                            videoFragment.refreshUi();
                            videoFragment.updatePipButton();
                            if (videoFragment.configPending) {
                                videoFragment.configPending = false;
                                int selection = PreferencesHelper.getInt2(
                                        videoFragment.getContext(), "last_menu_selection", 1);
                                videoFragment.selectCamera(selection);
                            }
                        }
                    }

                    // The default -1 disables forcing. Otherwise the item is checked now and
                    // selected 10 seconds later, provided the stored selection differs from the
                    // forced channel.
                    int channel = PreferencesHelper.getInt2(MainActivity.this, "force_play_channel_number", -1);
                    if (channel >= 0 && videoStreamFragment != null
                            && PreferencesHelper.getInt2(MainActivity.this, "last_menu_selection", 1) != channel) {

                        final MenuItem item = checkMenuItem(channel);

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delayed selection runs only if IssHdLiveApplication still
                                // has a tag enabled; this activity enables its tag in onStart and
                                // disables it in onStop.
                                if (IssHdLiveApplication.isAnyTagEnabled()) {

                                    onNavigationItemSelected(item);
                                }
                            }
                        }, 10 * 1000);
                    }

                    // Replays a remote channel event stored earlier by applyRemoteChannelInfo.
                    if (pendingRemoteEvent != null) {
                        handleRemoteEvent(pendingRemoteEvent);
                    }

                    // The checker's callback is handed to runOnUiThread because
                    // applyRestrictedMenu changes drawer items, which must happen on the main
                    // thread.
                    RestrictionChecker.check(MainActivity.this, new RestrictionChecker.Listener() {
                        @Override
                        public void onChecked() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    applyRestrictionsIfNeeded();
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    ErrorReporter2.logException(e);
                }
            }
        };

        // With configuration already loaded, loadConfig starts the loader whose listener is the
        // callback above. Otherwise the restricted menu applies, the selection resets to 1, and a
        // dialog reports that configuration did not load.
        boolean configLoaded = PreferencesHelper.getBoolean2(this, "config_loaded", false);
        if (configLoaded) {
            loadConfig();
        } else {

            applyRestrictedMenu();
            PreferencesHelper.saveInt(this, "last_menu_selection", 1);

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            String title = getString(R.string.no_connection);
            builder.setTitle(title);
            String message = getString(R.string.config_not_loaded);

            builder.setMessage(message);
            builder.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            builder.show();
        }

        // The first launch of this version opens the drawer and sets 'already_switch_channels', so
        // onBackPressed will not force the drawer open later.
        boolean firstAccess = PreferencesHelper.getBoolean2(this, "first_open_version_5.6.8", true);
        if (firstAccess) {
            openDrawer();

            PreferencesHelper.saveBoolean(this, "already_switch_channels", true);
            PreferencesHelper.saveBoolean(this, "first_open_version_5.6.8", false);

            // Under 'is_xpc' the item at position 1 is checked and its title becomes the subtitle.
            if (PreferencesHelper.getBoolean2(this, "is_xpc", false)) {
                PreferencesHelper.saveInt(this, "last_menu_selection", 1);

                final MenuItem menuItem = navigationView.getMenu().getItem(1);

                menuItem.setChecked(true);
                toolbar.setSubtitle(menuItem.getTitle());

                subtitle = toolbar.getSubtitle().toString();
            }
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                try {
                    if (key.equals("notify_events")) {
                        prefs.getBoolean("notify_events", true);
                    }
                } catch (Exception e) {
                    ErrorReporter2.logException(e);
                }
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);

        // When the keyboard shows, the video and ad frames are hidden to give the chat room. When
        // it hides, both fade back in, but the video frame returns only when chat or map is not
        // full screen, and the ad frame only when an ad fragment exists and configurationChanged
        // is false.
        layoutChangeDetector = new KeyboardVisibilityDetector(findViewById(R.id.main_content), this);
        KeyboardVisibilityDetector.KeyboardListener listener = new KeyboardVisibilityDetector.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
                FrameLayout videoFrame = findViewById(R.id.video_stream_fragment);
                FrameLayout adFrame = findViewById(R.id.ad_fragment);
                fullScreenHeight = videoFrame.getHeight();
                // Alpha is zeroed as well as visibility, so the fades in onKeyboardHidden start
                // from fully transparent.
                adFrame.setAlpha(0);
                videoFrame.setAlpha(0);
                videoFrame.setVisibility(View.GONE);
                adFrame.setVisibility(View.GONE);

                if (videoStreamFragment != null) {
                    videoStreamFragment.setSnackbarVisible(true);
                }
            }

            @Override
            public void onKeyboardHidden() {
                final FrameLayout videoFrame = findViewById(R.id.video_stream_fragment);
                final FrameLayout adFrame = findViewById(R.id.ad_fragment);

                // Visibility is restored from the ad frame animation's start callback, so the
                // frames reappear as both begin fading in.
                videoFrame.animate().alpha(1);
                adFrame.animate().alpha(1).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        super.onAnimationEnd(animator);
                        if (!videoStreamFragment.chatOrMapFullScreen) {
                            videoFrame.setVisibility(View.VISIBLE);
                            videoFrame.setAlpha(1);
                        }

                        if (adFragment != null && !configurationChanged) {
                            adFrame.setVisibility(View.VISIBLE);
                        }
                    }
                });

                if (videoStreamFragment != null) {
                    videoStreamFragment.setSnackbarVisible(false);
                }

            }
        };
        layoutChangeDetector.listeners.add(listener);

        // The receiver is registered at runtime for connectivity changes and reaches this activity
        // through the static ConnectivityReceiver.listener set in onResume.
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, intentFilter);

        try {
            // Interstitial ads play muted unless 'should_mute_interstitial' is false.
            MobileAds.setAppMuted(PreferencesHelper.getBoolean2(this, "should_mute_interstitial", true));
        } catch (Exception e){
            ErrorReporter2.logException(e);
        }

        // The manager is a shared instance initialised with this activity. Every later show call
        // uses it, so it must be set before the menu or layout actions run.
        interstitialAd = InterstitialAdManager.getInstance().init(this);

        if (videoStreamFragment != null) {
            videoStreamFragment.interstitialAd = interstitialAd;
        }

        // An interstitial already loaded is shown at startup. The player's volume-off flag is
        // forced on for the ad, and its earlier value goes to InterstitialCallback, which restores
        // sound on close only if it was on before.
        if (interstitialAd.isLoaded()) {

            boolean volumeActivated = PreferencesHelper.getBoolean2(this, "media_player_volume_off", false);
            if (videoStreamFragment != null) {
                PreferencesHelper.saveBoolean(this, "media_player_volume_off", true);
            }

            interstitialAd.show();

            interstitialAd.closeListener = new InterstitialCallback(this, volumeActivated);
        }

        // Live remote events. A value whose id is above 'last_remote_info_id' is shown once and
        // its id stored: with 41 stored, an incoming 42 shows a dialog, and 42 again does not.
        // Channel info is applied for every non-null value.
        if (!PreferencesHelper.getBoolean2(this, "is_xpc", false)) {
            RemoteEventsDatabase eventsDatabase = new RemoteEventsDatabase();
            eventsDatabase.listener = new RemoteEventsDatabase.RemoteEventsListener() {
                @Override
                public void onValue(RemoteEventsValue value) {

                    if (value != null && PreferencesHelper.getLong2(MainActivity.this, "last_remote_info_id") < value.getId()) {
                        PreferencesHelper.saveLong(MainActivity.this, "last_remote_info_id", value.getId());
                        showRemoteInfoDialog(value.getTitle(), value.getText());
                    }

                    if (value != null) {
                        applyRemoteChannelInfo(value);
                    }

                }
            };
            eventsDatabase.start();
        }

        // Mark these navigation items as new
        showNewBadge(8);
        showNewBadge(11);
        showNewBadge(14);
        showNewBadge(17);

        // Dark mode paints the toolbar and drawer opaque black, with white item text and icons.
        if(PreferencesHelper.getBoolean2(this, "is_dark_mode", false)){
            toolbar.setBackgroundColor(0xFF000000);
            navigationView.setBackgroundColor(0xFF000000);
            navigationView.setItemTextColor(ColorStateList.valueOf(0xFFFFFFFF));
            navigationView.setItemIconTintList(ColorStateList.valueOf(0xFFFFFFFF));
        }

        // When layout inversion is disabled, the stored inversion is cleared, so the swap below
        // puts the map back in its default position.
        boolean isLayoutInversionEnabled = PreferencesHelper.getBoolean2(this, "is_layout_inversion_enabled", true);
        if(!isLayoutInversionEnabled){
            PreferencesHelper.saveBoolean(this, "is_layout_inversed", false);
        }

        boolean isLayoutInversed = PreferencesHelper.getBoolean2(this, "is_layout_inversed", false);
        // true moves the map frame to index 2 of fragments_container, and false puts it back at
        // index 0.
        swapMapAndChat(isLayoutInversed);
    }

    /**
     * Checks the drawer item at position lastMenuSelection and copies its title into the toolbar
     * subtitle. getItem throws for an out-of-range position, which onCreate catches and recovers
     * from.
     */
    private void checkSelectedMenuItem() {
        MenuItem item = navigationView.getMenu().getItem(lastMenuSelection);
        item.setChecked(true);
        toolbar.setSubtitle(item.getTitle());
        subtitle = toolbar.getSubtitle().toString();
    }

    /**
     * Only checks the item. Callers such as selectChannel then pass it to
     * onNavigationItemSelected, which stores the selection and updates the subtitle.
     */
    private MenuItem checkMenuItem(int index) {
        MenuItem item = navigationView.getMenu().getItem(index);
        item.setChecked(true);
        return item;
    }

    /**
     * Does nothing while configLoader is null, that is, before onCreate builds it.
     */
    public final void loadConfig() {
        RemoteConfigManager loader = this.configLoader;
        if (loader != null) {
            loader.init();
        }
    }

    /**
     * Drawer 'news' action. Unlike the startup listener, it shows the latest remote info even when
     * its id was already seen, and a null value shows a no-info message instead. It is skipped
     * under 'is_xpc', and offline it only shows a toast.
     */
    private void loadRemoteInfo() {
        if (PreferencesHelper.getBoolean2(this, "is_xpc", false)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_LONG).show();
            return;
        }
        RemoteEventsDatabase eventsDatabase = new RemoteEventsDatabase();
        eventsDatabase.listener = new RemoteEventsDatabase.RemoteEventsListener() {
            @Override
            public void onValue(RemoteEventsValue value) {
                if (value != null) {
                    PreferencesHelper.saveLong(MainActivity.this, "last_remote_info_id", value.getId());
                    showRemoteInfoDialog(value.getTitle(), value.getText());
                    applyRemoteChannelInfo(value);
                    return;
                }
                showRemoteInfoDialog(getString(R.string.no_remote_info_title), getString(R.string.no_remote_info_message));
            }
        };
        eventsDatabase.start();
    }

    /**
     * Reads the what's-new record once and shows the matching version texts in the remote info
     * dialog. Offline it only shows a toast, and under 'is_xpc' it does nothing.
     */
    private void showWhatsNew() {
        if (PreferencesHelper.getBoolean2(this, "is_xpc", false)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_LONG).show();
            return;
        }
        final WhatsNewDatabase whatsNewDatabase = new WhatsNewDatabase();
        whatsNewDatabase.listener = new WhatsNewDatabase.WhatsNewListener() {
            @Override
            public void onValue(WhatsNewValue value) {
                if (value != null) {
                    StringBuilder builder = new StringBuilder();
                    // Newest versions first, skipping versions above the installed one
                    for (Map.Entry entry : new TreeMap<>(value.getVersionValue()).descendingMap().entrySet()) {
                        WhatsNewVersionValue versionValue = (WhatsNewVersionValue) entry.getValue();
                        // Keys and the installed version are compared as numbers with the dots
                        // dropped. Key '5.6.8' (568) is included when the app is '5.7.0' (570),
                        // and key '5.8.0' (580) is not. Any other character makes Long.valueOf
                        // throw.
                        if (Long.valueOf(entry.getKey().toString().replace(".", ""))
                                <= Long.valueOf(DeviceInfo.getAppVersion(MainActivity.this).replace(".", ""))) {
                            builder.append(versionValue.getText());
                        }
                    }
                    showRemoteInfoDialog(value.getTitle(), builder.toString());
                    // Removing the listener after the first value keeps the dialog from appearing
                    // twice for one request.
                    if (whatsNewDatabase.reference != null) {
                        whatsNewDatabase.reference.removeEventListener(whatsNewDatabase.valueEventListener);
                    }
                }
            }
        };
        // The database and reference are assigned here, right before the single-value read that
        // later calls the listener set above.
        whatsNewDatabase.database = FirebaseDatabase.getInstance();
        whatsNewDatabase.reference = whatsNewDatabase.database.getReference(whatsNewDatabase.path);
        whatsNewDatabase.reference.addListenerForSingleValueEvent(whatsNewDatabase.valueEventListener);
    }

    /**
     * Stores the event's input URL for its channel, updates the subtitle when that channel is
     * current, and reselects a channel when needed. With channel 2 current, a new URL for 2
     * reloads 2, a forced event for 3 switches to 3, and an unforced event for 3 only saves the
     * URL.
     */
    private void handleRemoteEvent(RemoteEventsValue value) {
        try {
            boolean forcePlayChannel = value.isForcePlayChannel();
            int channelNumber = Long.valueOf(value.getChannelNumber()).intValue();
            String channelInputUrl = value.getChannelInputUrl();
            int lastSelection = PreferencesHelper.getInt2(this, "last_menu_selection", 1);
            // The previous URL is read before the new one is saved, so the condition below
            // compares old and new.
            String previousUrl = PreferencesHelper.getInputUrlCamera(this, channelNumber);
            PreferencesHelper.setInputUrlCamera(this, channelNumber, channelInputUrl);
            if (lastSelection == channelNumber && toolbar != null && value.getChannelTitle() != null && !value.getChannelTitle().isEmpty()) {
                toolbar.setSubtitle(value.getChannelTitle());
                subtitle = toolbar.getSubtitle().toString();
            }
            // && binds tighter than ||, so this reads as (same channel and URL changed) or (other
            // channel and forced).
            if (lastSelection == channelNumber && !channelInputUrl.equals(previousUrl) || lastSelection != channelNumber && forcePlayChannel) {
                selectChannel(channelNumber);
            }
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }

    /**
     * Checks the drawer item at position index and runs it through onNavigationItemSelected as if
     * tapped. That includes the badge, click-counting and interstitial logic.
     */
    public final void selectChannel(int index) {
        onNavigationItemSelected(checkMenuItem(index));
    }

    /**
     * Shows a dialog stored under the 'ehdc_info' key that the user can opt out of; it is skipped
     * under 'is_xpc'.
     */
    private void showHdevInfo() {
        if (PreferencesHelper.getBoolean2(this, "is_xpc", false)) {
            return;
        }
        new CheckDialog().showDontAskAgainDialog(this, getString(R.string.hdev_info_title), getString(R.string.hdev_info_message), "ehdc_info");
    }

    /**
     * Each call builds a new BillingManager bound to the given menu item and replaces the field.
     */
    private void initBilling(MenuItem item) {
        billingHelper = new BillingManager(this, item);
    }

    /**
     * Each handled configuration change, such as a rotation, sets the flag and re-runs
     * updateLayout, which switches between the portrait and landscape arrangements.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configurationChanged = true;
        updateLayout();
    }

    /**
     * Returns at once in picture-in-picture (isEnabled). When the full-screen flag (isActive) is
     * set, it hides the map and chat, the toolbar and the system-bar fitting; otherwise it
     * restores them and shows the map. It then sizes the map and video frames for the orientation,
     * notifies layout listeners, hides the ad frame and refreshes the player.
     */
    private void updateLayout() {
        Logger.log("PipMode", "updateLayout called");
        if (IssHdLiveApplication.isEnabled()) {
            Logger.log("PipMode", "is in pip mode, ignoring");
            return;
        }
        Logger.log("PipMode", "updateLayout, not in pip mode");
        int orientation = getResources().getConfiguration().orientation;
        Toolbar appBar = findViewById(R.id.toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Fragments are looked up by tag, so after a chat and map swap this finds whichever
        // instance is currently added.
        MapFragment mapFragment = (MapFragment) supportFragmentManager.findFragmentByTag("issOrbitMapFragment");
        ChatFragment chat = (ChatFragment) supportFragmentManager.findFragmentByTag("chatFragment");
        supportFragmentManager.findFragmentByTag("adFragment");
        RelativeLayout mainContent = findViewById(R.id.main_content);
        LinearLayout fragmentsContainer = findViewById(R.id.fragments_container);
        FrameLayout mapFrame = findViewById(R.id.orbit_map_fragment);
        FrameLayout videoFrame = findViewById(R.id.video_stream_fragment);
        FrameLayout adFrame = findViewById(R.id.ad_fragment);
        if (IssHdLiveApplication.isActive()) {
            Logger.log("PipMode", "updateLayout, is full screen");
            if (mapFragment != null) {
                transaction.hide(mapFragment);
            }
            if (!configurationChanged) {
                adFrame.setVisibility(View.GONE);
            }
            if (chat != null && chat.isVisible()) {
                transaction.hide(chat);
            }
            transaction.commit();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // FLAG_FULLSCREEN is OR-ed in here and masked out in the other branch, so other window
            // flags such as keep-screen-on are left as they were.
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attributes);
            appBar.setVisibility(View.GONE);
            mainContent.setSystemUiVisibility(4871);
            // fitsSystemWindows is turned off on the drawer, the coordinator and the navigation
            // view so content can extend under the system bars. The normal branch turns it back
            // on.
            drawer.setFitsSystemWindows(false);
            coordinatorLayout.setFitsSystemWindows(false);
            navigationView.setFitsSystemWindows(false);
        } else {
            Logger.log("PipMode", "updateLayout, is not full screen");
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attributes);
            appBar.setVisibility(View.VISIBLE);
            mainContent.setSystemUiVisibility(0);
            drawer.setFitsSystemWindows(true);
            coordinatorLayout.setFitsSystemWindows(true);
            navigationView.setFitsSystemWindows(true);
            if (mapFragment != null) {
                transaction.show(mapFragment);
            }
            transaction.commit();
        }
        LinearLayout.LayoutParams mapParams;
        LinearLayout.LayoutParams videoParams;
        // In landscape the frames sit side by side. Full screen gives the video MATCH_PARENT and
        // the map 0 by 0. Chat or map full screen gives the map weight 1 and the video 0.
        // Otherwise each gets weight 0.5, half the width.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.log("PipMode", "updateLayout, is landscape");
            if (IssHdLiveApplication.isActive()) {
                mapParams = new LinearLayout.LayoutParams(0, 0);
                videoParams = new LinearLayout.LayoutParams(-1, -1);
            } else if (videoStreamFragment.chatOrMapFullScreen) {
                mapParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
                videoParams = new LinearLayout.LayoutParams(0, -1, 0.0F);
            } else {
                mapParams = new LinearLayout.LayoutParams(0, -1, 0.5F);
                videoParams = new LinearLayout.LayoutParams(0, -1, 0.5F);
            }
            fragmentsContainer.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            Logger.log("PipMode", "updateLayout, is portrait");
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // In portrait the video height is the screen width times 0.5625: 1080 px gives 607.5,
            // truncated to 607. The map takes the remaining height through height 0 and weight 1.
            double screenWidth = metrics.widthPixels;
            mapParams = new LinearLayout.LayoutParams(-1, 0, 1.0F);
            // 16:9 video height
            videoParams = new LinearLayout.LayoutParams(-1, (int) (screenWidth * 0.5625));
            fragmentsContainer.setOrientation(LinearLayout.VERTICAL);
        }
        mapFrame.setLayoutParams(mapParams);
        videoFrame.setLayoutParams(videoParams);
        // Listeners run after the new params are applied, and null entries are skipped.
        List<LayoutListener> listeners = this.layoutListeners;
        if (listeners != null) {
            for (LayoutListener layoutListener : listeners) {
                if (layoutListener != null) {
                    layoutListener.onLayoutUpdated();
                }
            }
        }
        // The ad frame ends hidden after every pass that is not skipped, whatever the branches
        // above did to it.
        adFrame.setVisibility(View.GONE);
        videoStreamFragment.refreshLayout();
    }

    /**
     * Opens the drawer unless 'is_xpc' is set.
     */
    public final void openDrawer() {
        if (PreferencesHelper.getBoolean2(this, "is_xpc", false)) {
            return;
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
    }

    /**
     * Back is handled in this order: close an open drawer; leave full screen through the player;
     * leave chat or map full screen unless the keyboard is up; or, for users who never switched
     * channels, open the drawer once. Only after all of these does the default back behaviour run.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        if (IssHdLiveApplication.isActive()) {
            videoStreamFragment.showAdThenFullscreen();
            return;
        }
        VideoFragment videoFragment = videoStreamFragment;
        if (videoFragment != null && videoFragment.chatOrMapFullScreen && !layoutChangeDetector.keyboardShown) {
            exitChatOrMapFullScreen();
            return;
        }
        if (!PreferencesHelper.getBoolean2(this, "already_switch_channels", false)) {
            drawer.openDrawer(GravityCompat.START);
            PreferencesHelper.saveBoolean(this, "already_switch_channels", true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key toggles the drawer and is consumed; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else if (!drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.openDrawer(GravityCompat.START);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on each menu creation. It rebuilds billing for the no-ads item, attaches the cast
     * button, keeps references to the items that are toggled later, and passes the mentions and
     * blocked-users items to an existing chat.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_no_ads);
        initBilling(item);
        try {
            // If the cast button cannot be attached, CastSupport.disable is called and the menu
            // continues without it.
            castMenuItem = dkz.a(getApplicationContext(), menu);
        } catch (Exception e) {
            CastSupport.disable(this);
        }
        // While configurationChanged is true, the toolbar no-ads item stays hidden.
        if (configurationChanged) {
            item.setVisible(false);
        }
        mapMenuItem = menu.findItem(R.id.action_map);
        chatMenuItem = menu.findItem(R.id.action_chat);
        clearChatMenuItem = menu.findItem(R.id.action_clear_chat);
        unreadMentionsMenuItem = menu.findItem(R.id.action_unread_mentions);
        blockedUsersMenuItem = menu.findItem(R.id.action_blocked_users);
        noAdMenuItem = menu.findItem(R.id.action_no_ads);
        Logger.log("setupUnreadItem",
                new StringBuilder("Calling from onCreateOptionsMenu,  unreadMentionsMenuItem:")
                .append(unreadMentionsMenuItem != null ? "not null" : "null").toString());
        Logger.log("setupUnreadItem",
                new StringBuilder("Calling from onCreateOptionsMenu,  unreadMentionsMenuItem:")
                .append(chatFragment == null ? " null" : "not null").toString());
        ChatFragment chat = chatFragment;
        if (chat != null) {
            chat.setUpUnreadMentionsMenuItem(unreadMentionsMenuItem);
            chatFragment.blockMenuItem = blockedUsersMenuItem;
        }
        // The chat item shows while the map shows, the map item while the chat shows; a stored
        // "is_chating" (open-chat shortcut, or chat left open) opens the chat.
        boolean chatShown = chat != null && chat.isAdded();
        chatMenuItem.setVisible(!chatShown);
        mapMenuItem.setVisible(chatShown);
        if (!chatShown && PreferencesHelper.getBoolean2(this, "is_chating", false)) {
            onOptionsItemSelected(chatMenuItem);
        }
        updateClearChatMenuItem();
        // The rate item is hidden under 'is_xpc'.
        if (PreferencesHelper.getBoolean2(this, "is_xpc", false)) {
            menu.findItem(R.id.action_rate).setVisible(false);
        }
        return true;
    }

    /**
     * Handles toolbar actions. After every branch the superclass handler still runs, and its
     * result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_rate) {
            VideoFragment videoFragment = videoStreamFragment;
            // Rating is offered only while a camera is live. 'never_rate' is set to true before
            // the store page opens.
            if (videoFragment != null && videoFragment.isCameraLive()) {
                PreferencesHelper.saveBoolean(this, "never_rate", true);
                ExternalAppLauncher.openGooglePlay(this);
                AnalyticsEvents.send(this, "Rate from toolbar");
                Analytics.logEvent();
                Analytics.logEvent();
            } else {
                Toast.makeText(this, getString(R.string.video_unavailable), Toast.LENGTH_LONG).show();
            }
        } else if (itemId == R.id.action_no_ads) {
            onNoAdSelected(item);
            Analytics.logEvent();
        } else if (itemId == R.id.action_chat) {
            // The chat replaces the map in the same container. The map removal is executed before
            // the chat's add is queued, so the container does not hold both.
            try {
                chatFragment = new ChatFragment();
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                supportFragmentManager.beginTransaction();
                supportFragmentManager.popBackStackImmediate();
                supportFragmentManager.beginTransaction().remove(orbitMapFragment).commit();
                supportFragmentManager.executePendingTransactions();
                supportFragmentManager.beginTransaction().add(R.id.orbit_map_fragment, chatFragment, "chatFragment").commit();
                RelativeLayout chatContainer = findViewById(R.id.chat_container);
                FrameLayout mapFrame = findViewById(R.id.orbit_map_fragment);
                if (chatContainer != null) {
                    // The colour int -1 is 0xFFFFFFFF, opaque white.
                    chatContainer.setBackgroundColor(-1);
                }
                if (mapFrame != null) {
                    mapFrame.setBackgroundColor(-1);
                }
                chatMenuItem.setVisible(false);
                mapMenuItem.setVisible(true);
                // 'is_chating' keeps the chat open across recreation, because onCreateOptionsMenu
                // reopens it from this flag.
                PreferencesHelper.saveBoolean(this, "is_chating", true);
                updateClearChatMenuItem();
                if (unreadMentionsMenuItem != null) {
                    chatFragment.setUpUnreadMentionsMenuItem(unreadMentionsMenuItem);
                    chatFragment.blockMenuItem = blockedUsersMenuItem;
                }
            } catch (Exception e) {
                ErrorReporter2.logException(e);
            }
            Analytics.logEvent();
        } else if (itemId == R.id.action_map) {
            // The map action puts a fresh MapFragment back under the map tag after removing the
            // chat. It hides any soft keyboard left from chat input and re-checks the stored
            // camera item.
            try {
                chatMenuItem.setVisible(true);
                mapMenuItem.setVisible(false);
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                orbitMapFragment = new MapFragment();
                transaction.add(R.id.orbit_map_fragment, orbitMapFragment, "issOrbitMapFragment");
                transaction.hide(orbitMapFragment);
                supportFragmentManager.popBackStackImmediate();
                supportFragmentManager.beginTransaction().remove(chatFragment).commit();
                supportFragmentManager.executePendingTransactions();
                supportFragmentManager.beginTransaction().add(R.id.orbit_map_fragment, orbitMapFragment, "issOrbitMapFragment").commit();
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                PreferencesHelper.saveBoolean(this, "is_chating", false);
                updateClearChatMenuItem();
                if (unreadMentionsMenuItem != null) {
                    unreadMentionsMenuItem.setVisible(false);
                }
                if (blockedUsersMenuItem != null) {
                    blockedUsersMenuItem.setVisible(false);
                }
                checkSelectedMenuItem();
            } catch (Exception e) {
                ErrorReporter2.logException(e);
            }
            Analytics.logEvent();
        } else if (itemId == R.id.action_unread_mentions) {
            ChatFragment chat = chatFragment;
            if (chat != null) {
                chat.showUnreadMessagesDialog();
            }
        } else if (itemId == R.id.action_blocked_users) {
            ChatFragment chat = chatFragment;
            if (chat != null) {
                try {
                    FragmentManager childFragmentManager = chat.getChildFragmentManager();
                    ShowBlockedUsersDialogFragment fragment = new ShowBlockedUsersDialogFragment();
                    fragment.userName = chat.displayName;
                    fragment.userId = chat.userId;
                    fragment.userEmail = chat.email;
                    fragment.userPhotoUrl = chat.photoUrl;
                    fragment.show(childFragmentManager, "showBlockedUsersDialogFragment");
                } catch (Exception e) {
                    ErrorReporter2.logException(e);
                }
            }
        } else if (itemId == R.id.action_clear_chat && chatFragment != null) {
            // Clearing runs 300 ms later on the main thread and uses whatever chatFragment holds
            // at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatFragment.clearChat();
                }
            }, 300L);
            Analytics.logEvent();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Moves the map frame within fragments_container: index 0 puts it first and index 2 after two
     * other children. Index 2 needs at least two other children present, or addView throws.
     */
    public final void swapMapAndChat(boolean inversed) {
        LinearLayout fragmentsContainer = findViewById(R.id.fragments_container);
        FrameLayout mapFrame = findViewById(R.id.orbit_map_fragment);
        if (inversed) {
            fragmentsContainer.removeView(mapFrame);
            fragmentsContainer.addView(mapFrame, 2);
            return;
        }
        fragmentsContainer.removeView(mapFrame);
        fragmentsContainer.addView(mapFrame, 0);
    }

    /**
     * The first tap hides the ad frame for 10 seconds with both no-ads items disabled, then
     * restores them and starts the purchase; later taps go straight to purchase. The shown flag is
     * saved before the delay, so a restart during the demonstration still skips it next time.
     */
    private void onNoAdSelected(final MenuItem noAdItem) {
        try {
            if (PreferencesHelper.getBoolean2(this, "is_no_ad_demostration_shown", false)) {
                billingHelper.purchase();
                zu.c().a(new abe().a("from", "Main activity, already tried one time").b());
            } else {
                // Hide the ad for a short demonstration before offering the purchase
                PreferencesHelper.saveBoolean(this, "is_no_ad_demostration_shown", true);
                final MenuItem navNoAdItem = navigationView.getMenu().findItem(R.id.nav_no_ads);
                navNoAdItem.setEnabled(false);
                noAdItem.setEnabled(false);
                final FrameLayout adFrame = findViewById(R.id.ad_fragment);
                adFrame.setVisibility(View.GONE);
                Toast.makeText(this, getString(R.string.no_ads_demo), Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            adFrame.setVisibility(View.VISIBLE);
                            adFrame.setAlpha(1.0F);
                            noAdItem.setEnabled(true);
                            navNoAdItem.setEnabled(true);
                            billingHelper.purchase();
                            zu.c().a(new abe().a("from", "Main activity after try").b());
                        } catch (Exception e) {
                            ErrorReporter2.logException(e);
                        }
                    }
                }, 10000L);
            }
            Analytics.logEvent();
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }

    /**
     * A stored 0 means the badge was cleared, and any other value shows it and stores 1.
     * onNavigationItemSelected looks for that 1 using the item's order, so order and menu position
     * must match for the badge to clear.
     */
    private void showNewBadge(int index) {
        if (PreferencesHelper.getNewFeatureMenu(this, index) == 0) {
            return;
        }
        navigationView.getMenu().getItem(index).setActionView(R.layout.menu_new_badge);
        PreferencesHelper.setNewFeatureMenu(this, index, 1);
    }

    /**
     * Removes the badge view and stores 0, so showNewBadge leaves the item without a badge on
     * later launches.
     */
    private void clearNewBadge(int index) {
        navigationView.getMenu().getItem(index).setActionView(null);
        PreferencesHelper.setNewFeatureMenu(this, index, 0);
    }

    /**
     * Starts the intent 256 ms later through a main-thread Handler. onNavigationItemSelected
     * closes the drawer before calling this.
     */
    void startActivityDelayed(final Intent intent) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
            }
        }, 256L);
    }

    /**
     * Closes the drawer, clears a new-feature badge, and routes utility items to their screens or
     * dialogs. Any item other than tools and what's-new is taken as a camera chosen by its order.
     * Each call that passes the cast check is counted toward the menu interstitial and sets
     * 'already_switch_channels'.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        int itemId = item.getItemId();
        int order = item.getOrder();
        if (PreferencesHelper.getNewFeatureMenu(this, order) == 1) {
            clearNewBadge(order);
        }
        VideoFragment videoFragment = videoStreamFragment;
        // The gopro item cannot be chosen while casting. The early return also skips click
        // counting and the 'already_switch_channels' flag.
        if (videoFragment != null && videoFragment.isCastConnected() && itemId == R.id.nav_action_gopro) {
            Toast.makeText(this, R.string.cannot_while_casting, Toast.LENGTH_LONG).show();
            return false;
        }
        if (itemId == R.id.nav_settings) {
            // language is re-read before settings open, so onStart can detect a change made there
            // and restart.
            language = PreferencesHelper.getSystemLanguage(this);
            startActivityDelayed(new Intent(this, PreferencesActivity.class));
            Analytics.logEvent();
        } else if (itemId == R.id.nav_iss_tour) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                Analytics.logEvent();
                ExternalAppLauncher.openModulesList(this, true);
            } else {
                Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_LONG).show();
            }
        } else if (itemId == R.id.nav_people_in_space) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                startActivityDelayed(new Intent(this, PeopleInSpaceActivity.class));
            } else {
                Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_LONG).show();
            }
        } else if (itemId == R.id.nav_help) {
            Analytics.logEvent();
            VideoFragment fragment = videoStreamFragment;
            boolean isVideoAvailable = fragment != null ? fragment.isCameraLive() : false;
            Intent intent = new Intent(this, HelpActivity.class);
            intent.putExtra("isVideoAvailable", isVideoAvailable);
            startActivityDelayed(intent);
        } else if (itemId == R.id.nav_share) {
            Analytics.logEvent();
            shareApp();
        } else if (itemId == R.id.nav_news) {
            Analytics.logEvent();
            loadRemoteInfo();
        } else if (itemId == R.id.nav_passes) {
            Analytics.logEvent();
            startActivityDelayed(new Intent(this, PassesActivity.class));
        } else if (itemId == R.id.nav_change_layout) {
            // The inversion is toggled and saved first. Without ad sessions, switching back to
            // normal shows an interstitial and swaps 500 ms later, while inverting swaps at once;
            // with sessions, the swap is immediate either way.
            boolean inversed = !PreferencesHelper.getBoolean2(this, "is_layout_inversed", false);
            PreferencesHelper.saveBoolean(this, "is_layout_inversed", inversed);
            if (!InterstitialAdManager.hasAdSessions(this)) {
                Analytics.logEvent();
                if (inversed) {
                    swapMapAndChat(true);
                } else {
                    interstitialAd.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swapMapAndChat(false);
                        }
                    }, 500L);
                }
            } else {
                swapMapAndChat(inversed);
            }
        } else if (itemId == R.id.nav_no_ads) {
            Analytics.logEvent();
            // noAdMenuItem is the toolbar item cached in onCreateOptionsMenu, and it is read after
            // the 500 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onNoAdSelected(noAdMenuItem);
                }
            }, 500L);
        } else if (itemId == R.id.nav_gallery) {
            Analytics.logEvent();
            openGallery();
        } else if (itemId != R.id.nav_tools) {
            if (itemId == R.id.nav_whats_new) {
                showWhatsNew();
            } else {
                Analytics.logEvent();
                lastMenuSelection = order;
                PreferencesHelper.saveInt(this, "last_menu_selection", lastMenuSelection);
                toolbar.setSubtitle(item.getTitle());
                subtitle = toolbar.getSubtitle().toString();
                if (NetworkUtils.isNetworkAvailable(this)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoStreamFragment.selectCamera(lastMenuSelection);
                        }
                    }, 256L);
                }
                // Choosing camera 0 shows the info dialog while 'should_show_hdev_info' is true.
                if (lastMenuSelection == 0 && PreferencesHelper.getBoolean2(this, "should_show_hdev_info", true)) {
                    showHdevInfo();
                }
            }
        }
        // Interstitial pacing, skipped while ad sessions exist or configurationChanged is true.
        // With the default 3, the second click only logs, and the third and every later click
        // shows an ad when the item's order is 7 or less.
        menuClickCount++;
        int clicksBeforeInterstitial = PreferencesHelper.getInt2(this, "count_before_show_interstitial_menu", 3);
        if (!InterstitialAdManager.hasAdSessions(this) && !configurationChanged) {
            int count = menuClickCount;
            if (count == clicksBeforeInterstitial - 1) {
                if (!interstitialAd.isLoaded() && order <= 7) {
                    Logger.log("LynxDebug", "Interstitial requested in menu from Main Activity");
                }
            } else if (count >= clicksBeforeInterstitial && order <= 7) {
                showInterstitialDelayed();
            }
        }
        // Any handled selection counts as having switched channels, which stops onBackPressed from
        // forcing the drawer open.
        PreferencesHelper.saveBoolean(this, "already_switch_channels", true);
        return true;
    }

    public final void openGallery() {
        startActivityDelayed(new Intent(this, GalleryActivity.class));
    }

    /**
     * Shows the extra-cameras group according to 'show_extra_cameras'. If that group is hidden
     * while the stored selection is CameraView.EVENTUAL, the selection falls back to position 1,
     * and the player switches when online.
     */
    private void updateCameraMenu() {
        try {
            if (PreferencesHelper.shouldSkipExtraCamerasUpdate(this)) {
                return;
            }
            boolean showExtraCameras = PreferencesHelper.getBoolean2(this, "show_extra_cameras", false);
            navigationView.getMenu().setGroupVisible(R.id.nav_group_extra_cameras, showExtraCameras);
            lastMenuSelection = PreferencesHelper.getInt2(this, "last_menu_selection", 1);
            if (!showExtraCameras && lastMenuSelection == CameraView.EVENTUAL.getValue()) {
                lastMenuSelection = 1;
                PreferencesHelper.saveInt(this, "last_menu_selection", lastMenuSelection);
                navigationView.getMenu().getItem(lastMenuSelection).setChecked(true);
                toolbar.setSubtitle(navigationView.getMenu().getItem(lastMenuSelection).getTitle());
                subtitle = toolbar.getSubtitle().toString();
                if (NetworkUtils.isNetworkAvailable(this)) {
                    videoStreamFragment.selectCamera(lastMenuSelection);
                }
            }
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }

    /**
     * The layout-change item follows 'is_layout_inversion_enabled', and disabling it also puts the
     * map back at index 0. Drawer items listed in the remote hidden-items string are then hidden.
     */
    private void updateMenuVisibility() {
        try {
            if (PreferencesHelper.getBoolean2(this, "is_layout_inversion_enabled", true)) {
                navigationView.getMenu().findItem(R.id.nav_change_layout).setVisible(true);
            } else {
                navigationView.getMenu().findItem(R.id.nav_change_layout).setVisible(false);
                swapMapAndChat(false);
            }
            // The string holds semicolon-separated positions: '3;9' hides items 3 and 9. Positions
            // at or beyond the menu size are ignored. A non-number throws into the catch, leaving
            // the entries after it visible.
            String hiddenItems = PreferencesHelper.getHideNavigationDrawerItems(this);
            if (hiddenItems.isEmpty()) {
                return;
            }
            String[] indexes = hiddenItems.split(";");
            Menu menu = navigationView.getMenu();
            for (int i = 0; i < indexes.length; i++) {
                int index = Integer.valueOf(indexes[i]);
                if (index < menu.size()) {
                    menu.getItem(index).setVisible(false);
                }
            }
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }

    /**
     * Acts only under 'is_xpc'. onCreate, onResume and the restriction checker callback call it.
     */
    final void applyRestrictionsIfNeeded() {
        if (PreferencesHelper.getBoolean2(this, "is_xpc", false)) {
            try {
                applyRestrictedMenu();
            } catch (Exception e) {
                ErrorReporter2.logException(e);
            }
        }
    }

    /**
     * Disables cast, hides the tour, help, gopro, people, news, layout, inside-ISS and what's-new
     * items, and swaps the passes item's icon and title. It needs navigationView assigned.
     */
    private void applyRestrictedMenu() {
        CastSupport.disable(this);
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_iss_tour).setVisible(false);
        menu.findItem(R.id.nav_help).setVisible(false);
        menu.findItem(R.id.nav_action_gopro).setVisible(false);
        menu.findItem(R.id.nav_people_in_space).setVisible(false);
        menu.findItem(R.id.nav_news).setVisible(false);
        menu.findItem(R.id.nav_change_layout).setVisible(false);
        menu.findItem(R.id.nav_inside_iss).setVisible(false);
        menu.findItem(R.id.nav_whats_new).setVisible(false);
        menu.findItem(R.id.nav_passes).setIcon(R.drawable.ic_passes_restricted).setTitle(R.string.passes_restricted);
    }

    private void updateClearChatMenuItem() {
        try {
            if (clearChatMenuItem == null) {
                return;
            }
            FirebaseAuth.getInstance().getCurrentUser();
            clearChatMenuItem.setVisible(false);
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }

    /**
     * Builds a plain-text share intent with the app title as subject and both share strings
     * followed by blank lines. Any failure is silently ignored.
     */
    private void shareApp() {
        try {
            zu.c().a(new abd().a("Share"));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.main_title));
            String text = getString(R.string.share_text_1) + "\n\n";
            intent.putExtra(Intent.EXTRA_TEXT, text + getString(R.string.share_text_2) + "\n\n");
            startActivity(Intent.createChooser(intent, getString(R.string.share_chooser)));
        } catch (Exception e) {
        }
    }

    /**
     * The ad-session check is repeated when the task runs 256 ms later, so a session started in
     * between suppresses the ad.
     */
    private void showInterstitialDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!InterstitialAdManager.hasAdSessions(MainActivity.this)) {
                    interstitialAd.show();
                }
            }
        }, 256L);
    }

    /**
     * Removes castStateListener from the cast context before pausing. onResume adds it back, so
     * the overlay logic only reacts while the activity is resumed.
     */
    @Override
    public void onPause() {
        Logger.log("CycleTest", "onPauseCalled");
        try {
            dla context = castContext;
            CastStateListener listener = castStateListener;
            Preconditions.checkMainThread("Must be called from the main thread.");
            if (listener != null) {
                dlk sessionManager = context.c;
                if (listener != null) {
                    try {
                        sessionManager.b.b(new dnq(listener));
                    } catch (RemoteException e) {
                        dlk.a.b("Unable to call %s on %s.", "removeCastStateListener", doi.class.getSimpleName());
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
        super.onPause();
    }

    /**
     * Brings the foreground state up to date. It arranges a restart if configuration is still
     * missing, refreshes titles and menus, re-adds the cast listener, renews Firebase topics from
     * the notification preferences, and reapplies restrictions and billing.
     */
    @Override
    public void onResume() {
        Logger.log("MainActivity", "onResume() was called");
        // While configuration is missing, the loader's listener becomes a full restart for when it
        // finishes, replacing the onCreate callback. loadConfig at the end of onResume starts the
        // loader again.
        if (!PreferencesHelper.getBoolean2(this, "config_loaded", false)) {
            configLoader.init();
            configLoader.listener = new RemoteConfigManager.ConfigLoadedListener() {
                @Override
                public void onConfigLoaded() {
                    restartApp();
                }
            };
        }
        updateCameraTitles();
        // Static field: only the most recently resumed instance receives connectivity callbacks
        // until onDestroy sets it to null.
        ConnectivityReceiver.listener = this;
        try {
            // ChannelUrlRetriever.channels is indexed by lastMenuSelection. An out-of-range index
            // throws here and is only logged.
            if (videoStreamFragment != null && videoStreamFragment.isCastConnected()) {
                if (videoStreamFragment != null && videoStreamFragment.isCastConnected()) {
                    String quality = PreferencesHelper.getBoolean2(this, "play_in_hd", true) ? "HD" : "SD";
                    Analytics.logEvent();
                    new StringBuilder("Casting - ").append(ChannelUrlRetriever.channels[lastMenuSelection].name).append(" - ").append(quality);
                }
            } else {
                String quality = PreferencesHelper.getSelectedResolution(this);
                String qualityLabel = quality.equals(getString(R.string.auto)) ? "Auto" : quality;
                new StringBuilder().append(ChannelUrlRetriever.channels[lastMenuSelection].name).append(" - ").append(qualityLabel);
                Analytics.logEvent();
            }
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
        try {
            dla context = castContext;
            CastStateListener listener = castStateListener;
            Preconditions.checkMainThread("Must be called from the main thread.");
            // checkNotNull throws when castStateListener is null, for example when onCreate failed
            // before creating it; the catch logs it.
            Preconditions.checkNotNull(listener);
            dlk sessionManager = context.c;
            Preconditions.checkNotNull(listener);
            try {
                sessionManager.b.a(new dnq(listener));
            } catch (RemoteException e) {
                dlk.a.b("Unable to call %s on %s.", "addCastStateListener", doi.class.getSimpleName());
            }
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
        updateCameraMenu();
        updateClearChatMenuItem();
        updateEventsSubscription();
        try {
            FirebaseMessaging.getInstance().subscribeToTopic("allow_change_camera");
            PreferencesHelper.saveBoolean(this, "subscribed_to_topic_change_camera", true);
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
        FirebaseMessaging.getInstance().subscribeToTopic("allow_remote_commands");
        try {
            FirebaseMessaging.getInstance().subscribeToTopic("allow_remote_commands");
            PreferencesHelper.saveBoolean(this, "subscribed_to_topic_remote_commands", true);
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
        try {
            // Sunset and sunrise topics follow their preferences, both on by default. Under
            // 'is_xpc' both are then unsubscribed regardless of those preferences.
            if (PreferencesHelper.getBoolean2(this, "notify_sunset", true)) {
                FirebaseMessaging.getInstance().subscribeToTopic("notify_sunset");
                PreferencesHelper.saveBoolean(this, "subscribed_to_topic_sunset", true);
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("notify_sunset");
                PreferencesHelper.saveBoolean(this, "subscribed_to_topic_sunset", false);
            }
            if (PreferencesHelper.getBoolean2(this, "notify_sunrise", true)) {
                FirebaseMessaging.getInstance().subscribeToTopic("notify_sunrise");
                PreferencesHelper.saveBoolean(this, "subscribed_to_topic_sunrise", true);
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("notify_sunrise");
                PreferencesHelper.saveBoolean(this, "subscribed_to_topic_sunrise", false);
            }
            if (PreferencesHelper.getBoolean2(this, "is_xpc", false)) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("notify_sunset");
                PreferencesHelper.saveBoolean(this, "subscribed_to_topic_sunset", false);
                FirebaseMessaging.getInstance().unsubscribeFromTopic("notify_sunrise");
                PreferencesHelper.saveBoolean(this, "subscribed_to_topic_sunrise", false);
            }
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
        // The drawer no-ads item is hidden on every resume.
        MenuItem navNoAdItem = navigationView.getMenu().findItem(R.id.nav_no_ads);
        if (navNoAdItem != null) {
            navNoAdItem.setVisible(false);
        }
        // emojiEnabled is refreshed only while 'emoji_remote_enabled' is true; otherwise it keeps
        // its previous value.
        if (PreferencesHelper.getBoolean2(this, "emoji_remote_enabled", true)) {
            PreferencesHelper.getBoolean2(this, "emoji_enabled", true);
            emojiEnabled = PreferencesHelper.getBoolean2(this, "emoji_enabled", true);
        }
        AppStateChecker.check(this);
        applyRestrictionsIfNeeded();
        MenuItem noAdItem = this.noAdMenuItem;
        // A billing manager is rebuilt here only after the first onCreateOptionsMenu has cached
        // the toolbar item.
        if (noAdItem != null) {
            initBilling(noAdItem);
        }
        updateMenuVisibility();
        if (!PreferencesHelper.getBoolean2(this, "config_loaded", false)) {
            loadConfig();
        }
        super.onResume();
    }

    /**
     * Uses the new or the old titles for the HD and SD camera items according to
     * 'use_new_cameras_names'; under 'is_xpc' the titles are left untouched. It needs
     * navigationView assigned.
     */
    private void updateCameraTitles() {
        if (PreferencesHelper.getBoolean2(this, "is_xpc", false)) {
            return;
        }
        Menu menu = navigationView.getMenu();
        if (PreferencesHelper.getBoolean2(this, "use_new_cameras_names", false)) {
            menu.findItem(R.id.nav_camera_hd).setTitle(getString(R.string.camera_hd_new));
            menu.findItem(R.id.nav_camera_sd).setTitle(getString(R.string.camera_sd_new));
            return;
        }
        menu.findItem(R.id.nav_camera_hd).setTitle(getString(R.string.camera_hd));
        menu.findItem(R.id.nav_camera_sd).setTitle(getString(R.string.camera_sd));
    }

    /**
     * Clears this activity's tag, which the delayed forced-channel selection checks through
     * isAnyTagEnabled. A stop while in picture-in-picture is remembered for onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        Logger.log("CycleTest", "onStopCalled");
        IssHdLiveApplication.disableTag(getLocalClassName());
        if (IssHdLiveApplication.isEnabled()) {
            stoppedInPipMode = true;
        }
    }

    /**
     * Restarts when the stored language differs from the one read earlier, for example
     * 'system_default' changed to 'fr'. An empty language skips the comparison.
     */
    @Override
    public void onStart() {
        super.onStart();
        IssHdLiveApplication.enableTag(getLocalClassName());
        String currentLanguage = PreferencesHelper.getSystemLanguage(this);
        if (!language.isEmpty() && !language.equals(currentLanguage)) {
            restartApp();
        }
        if (stoppedInPipMode) {
            stoppedInPipMode = false;
            VideoFragment videoFragment = videoStreamFragment;
            // Both events share one timestamp and the point (300, 20). videoStreamFragment and its
            // zoomLayout must already exist.
            long downTime = SystemClock.uptimeMillis();
            long eventTime = SystemClock.uptimeMillis();
            // Simulated tap on the player after returning from picture-in-picture
            MotionEvent downEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, 300.0F, 20.0F, 0);
            MotionEvent upEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, 300.0F, 20.0F, 0);
            videoFragment.zoomLayout.dispatchTouchEvent(downEvent);
            videoFragment.zoomLayout.dispatchTouchEvent(upEvent);
        }
        // If the activity is still in picture-in-picture on API 26 or later, the application flag
        // is set again, so updateLayout keeps returning early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode()) {
            IssHdLiveApplication.setEnabled(true);
        }
    }

    /**
     * Subscribes to or unsubscribes from one events topic according to 'notify_events', which
     * defaults to on. Under 'is_xpc' the topic is unsubscribed in every case.
     */
    private void updateEventsSubscription() {
        try {
            String deviceLanguage = Locale.getDefault().getLanguage();
            SupportedLanguage[] languages = SupportedLanguage.values();
            int length = languages.length;
            String supportedLanguage = null;
            for (int i = 0; i < length; i++) {
                if (deviceLanguage.equalsIgnoreCase(languages[i].getValue())) {
                    supportedLanguage = deviceLanguage;
                }
            }
            // The suffix is the device language when it matches a SupportedLanguage value,
            // otherwise English. A supported 'de' gives 'allow_events_notifications_de', and an
            // unsupported language gives '..._en'.
            String topic = "allow_events_notifications_"
                    .concat(String.valueOf(supportedLanguage == null || supportedLanguage.isEmpty() ? Locale.ENGLISH.getLanguage() : supportedLanguage));
            if (PreferencesHelper.getBoolean2(this, "notify_events", true)) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
                PreferencesHelper.saveBoolean(this, "subscribed_to_topic", true);
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
                PreferencesHelper.saveBoolean(this, "subscribed_to_topic", false);
            }
            if (PreferencesHelper.getBoolean2(this, "is_xpc", false)) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
                PreferencesHelper.saveBoolean(this, "subscribed_to_topic", false);
            }
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }

    /**
     * Disposes billing, unregisters the connectivity receiver, and sets the application's
     * mainActivity, ConnectivityReceiver.listener and adg.a.d_3 back to null. Any failure is
     * logged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (billingHelper != null) {
                billingHelper.dispose();
            }
            if (connectivityReceiver != null) {
                unregisterReceiver(connectivityReceiver);
            }
            try {
                ((IssHdLiveApplication) getApplication()).mainActivity = null;
            } catch (Exception e) {
            }
            ConnectivityReceiver.listener = null;
            adg.a.d_3 = null;
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("MainActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // A request with code 9696 that does not return RESULT_OK is logged as a failed update
        // flow before the result is dispatched.
        if (requestCode == 9696 && resultCode != RESULT_OK) {
            ErrorReporter2.log("Update flow failed! Result code: ".concat(String.valueOf(resultCode)));
        }
        // Results that billing does not handle go to the default handler, which hands a fragment's
        // result (the chat's sign-in) to it. Every other result may restart the app, but only
        // while configurationChanged is false.
        BillingManager billing = this.billingHelper;
        if (billing != null && billing.billingHelper != null) {
            if (!billingHelper.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            Logger.log("MainActivity", "onActivityResult handled by IABUtil.");
            restartIfNeeded();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        restartIfNeeded();
    }

    private void restartIfNeeded() {
        if (!configurationChanged) {
            restartApp();
        }
    }

    /**
     * Picture-in-picture arrangement. Only the video frame remains, sized MATCH_PARENT. Map, ad,
     * player controls and toolbar are hidden, and the system-bar fitting is turned off, as in the
     * full-screen branch of updateLayout.
     */
    public final void enterPipLayout() {
        Toolbar appBar = findViewById(R.id.toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);
        RelativeLayout mainContent = findViewById(R.id.main_content);
        FrameLayout mapFrame = findViewById(R.id.orbit_map_fragment);
        FrameLayout videoFrame = findViewById(R.id.video_stream_fragment);
        FrameLayout adFrame = findViewById(R.id.ad_fragment);
        mapFrame.setVisibility(View.GONE);
        adFrame.setVisibility(View.GONE);
        videoStreamFragment.hideControls();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attributes);
        appBar.setVisibility(View.GONE);
        mainContent.setSystemUiVisibility(4871);
        drawer.setFitsSystemWindows(false);
        coordinatorLayout.setFitsSystemWindows(false);
        navigationView.setFitsSystemWindows(false);
        LinearLayout.LayoutParams mapParams = new LinearLayout.LayoutParams(0, 0);
        LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(-1, -1);
        mapFrame.setLayoutParams(mapParams);
        videoFrame.setLayoutParams(videoParams);
    }

    /**
     * The application flag is updated first, so updateLayout, which returns early in
     * picture-in-picture, can run again on exit. Leaving restores the map, ad and toolbar, hides
     * the player's controls and clicks zoomLayout before rebuilding the layout.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        IssHdLiveApplication.setEnabled(isInPictureInPictureMode);
        if (isInPictureInPictureMode) {
            // The video frame is made visible explicitly because the keyboard handler or chat and
            // map full screen may have set it to GONE.
            enterPipLayout();
            ((FrameLayout) findViewById(R.id.video_stream_fragment)).setVisibility(View.VISIBLE);
            Analytics.logEvent();
            return;
        }
        FrameLayout mapFrame = findViewById(R.id.orbit_map_fragment);
        FrameLayout adFrame = findViewById(R.id.ad_fragment);
        mapFrame.setVisibility(View.VISIBLE);
        adFrame.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        VideoFragment videoFragment = videoStreamFragment;
        videoFragment.controlsOverlay.setVisibility(View.GONE);
        videoFragment.controlsFrame.setVisibility(View.GONE);
        videoFragment.zoomLayout.performClick();
        getResources().getConfiguration();
        updateLayout();
        Analytics.logEvent();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Logger.log("CycleTest", "OnLeaveHintCalled");
    }

    /**
     * Hides the video frame and flags the player so chat or map fills the screen. In landscape
     * updateLayout then gives the map frame full weight; in portrait the frame params stay and the
     * gone video frame leaves the space free. onCreate resets the saved flag.
     */
    public final void enterChatOrMapFullScreen() {
        ChatFragment chat = chatFragment;
        if (chat != null && chat.hasChatButtons()) {
            chatFragment.showFullScreenChat();
        }
        MapFragment mapFragment = orbitMapFragment;
        if (mapFragment != null && mapFragment.isActive()) {
            orbitMapFragment.controller.showChatState();
        }
        ((FrameLayout) findViewById(R.id.video_stream_fragment)).setVisibility(View.GONE);
        VideoFragment videoFragment = videoStreamFragment;
        videoFragment.chatOrMapFullScreen = true;
        videoFragment.onChatOrMapFullScreen();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateLayout();
        }
        PreferencesHelper.saveBoolean(this, "chat_or_map_full_screen", true);
    }

    /**
     * Reverses enterChatOrMapFullScreen. The player is unflagged in every case, and a stream that
     * never started is started with the stored camera.
     */
    public final void exitChatOrMapFullScreen() {
        ChatFragment chat = chatFragment;
        if (chat != null && chat.hasChatButtons()) {
            chatFragment.showFullScreenMap();
        }
        MapFragment mapFragment = orbitMapFragment;
        if (mapFragment != null && mapFragment.isActive()) {
            orbitMapFragment.controller.showMapState();
        }
        FrameLayout videoFrame = findViewById(R.id.video_stream_fragment);
        // With the keyboard up, the video frame stays hidden. onKeyboardHidden brings it back
        // later because chatOrMapFullScreen is now false.
        if (!layoutChangeDetector.keyboardShown) {
            videoFrame.setVisibility(View.VISIBLE);
            videoFrame.setAlpha(1.0F);
        }
        VideoFragment videoFragment = videoStreamFragment;
        videoFragment.chatOrMapFullScreen = false;
        if (!videoFragment.streamStarted) {
            videoStreamFragment.selectCamera(PreferencesHelper.getInt2(this, "last_menu_selection", 1));
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateLayout();
        }
        PreferencesHelper.saveBoolean(this, "chat_or_map_full_screen", false);
    }

    /**
     * Duplicates are kept, and each registration is notified once per updateLayout.
     */
    public final void addLayoutListener(LayoutListener layoutListener) {
        if (layoutListeners == null) {
            layoutListeners = new ArrayList<>();
        }
        layoutListeners.add(layoutListener);
    }

    /**
     * Relaunches the package's launch activity with CLEAR_TOP and finishes every activity in this
     * task affinity, so settings such as the locale take effect on a fresh start.
     */
    public final void restartApp() {
        Intent launchIntent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(launchIntent);
        ActivityCompat.finishAffinity(this);
    }

    /**
     * Renders the message as HTML after TimeTagFormatter.formatGmtTags, and shares one
     * TranslationHelper between the translate button and the OK button. Nothing is shown under
     * 'is_xpc' or once the activity is finishing.
     */
    private void showRemoteInfoDialog(String title, String message) {
        final TranslationHelper translationHelper = new TranslationHelper(this);
        if (!PreferencesHelper.getBoolean2(this, "is_xpc", false)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);

            final View inflatedLayout = getLayoutInflater().inflate(R.layout.dialog_remote_info, null);
            final TextView textView = inflatedLayout.findViewById(R.id.alert_text_view_message);
            textView.setText(Html.fromHtml(TimeTagFormatter.formatGmtTags(message)));
            builder.setView(inflatedLayout);

            TextView translateButton = inflatedLayout.findViewById(R.id.translate_button);
            translateButton.setOnClickListener(new TranslateClickListener(translationHelper, translateButton, textView));

            String currentLanguage = Locale.getDefault().getLanguage();
            String englishLanguage = Locale.ENGLISH.getLanguage();
            // Translation is not offered when the device language is already English.
            if (currentLanguage.equals(englishLanguage)) {
                translateButton.setVisibility(View.GONE);
            }

            builder.setCancelable(true);
            builder.setPositiveButton(getString(R.string.dialog_ok), new DismissClickListener(translationHelper));
            AlertDialog alertDialog = builder.create();
            alertDialog.setTitle(title);

            if (!isFinishing()) {
                alertDialog.show();
            }

        }
    }

    /**
     * A non-empty channel title renames the gopro drawer item.
     */
    private void applyRemoteChannelInfo(RemoteEventsValue value) {
        if (value.getChannelTitle() != null && !value.getChannelTitle().isEmpty()) {
            String title = value.getChannelTitle();
            Menu menu = navigationView.getMenu();

            MenuItem item = menu.findItem(R.id.nav_action_gopro);
            item.setTitle(title);
        }

        // A non-empty input URL is kept as pendingRemoteEvent for replay after configuration
        // loads. It is also handled right away when the channel number is 0 or more, so -1 only
        // stores it.
        if (value.getChannelInputUrl() != null && !value.getChannelInputUrl().isEmpty()) {
            pendingRemoteEvent = value;
            if (value.getChannelNumber() > -1L) {
                handleRemoteEvent(value);
            }
        }
    }

    @Override
    public final void onNetworkChanged(boolean isConnected) {
    }

    /**
     * Called at the end of each updateLayout pass that is not skipped for picture-in-picture.
     */
    public interface LayoutListener {
        void onLayoutUpdated();
    }

    /**
     * Restores sound after the startup interstitial closes. The activity is held weakly, so the ad
     * callback does not keep a destroyed activity alive. A cleared reference is logged together
     * with a WeakReferenceException.
     */
    static final class InterstitialCallback implements InterstitialAdManager.CloseListener {
        private WeakReference<MainActivity> activityReference;
        /**
         * Value of 'media_player_volume_off' before the ad forced it on. When true, the sound
         * stays off after the ad.
         */
        boolean volumeWasOff;

        public InterstitialCallback(MainActivity activity, boolean volumeWasOff) {
            activityReference = new WeakReference<>(activity);
            this.volumeWasOff = volumeWasOff;
        }

        @Override
        public final void onClosed() {
            Logger.log("InterstitialTrack", "onAdClosed called");
            if (activityReference.get() == null) {
                try {
                    ErrorReporter2.log(InterstitialAdManager.class.getName());
                } catch (Exception e) {
                    ErrorReporter2.logException(e);
                }
                ErrorReporter2.logException(new WeakReferenceException());
                return;
            }
            // Only when sound was on before is 'media_player_volume_off' set back to false and the
            // player's volume icons and mute state restored.
            if (volumeWasOff) {
                return;
            }
            PreferencesHelper.saveBoolean(activityReference.get(), "media_player_volume_off", false);
            activityReference.get().videoStreamFragment.updateVolumeIcons();
            activityReference.get().videoStreamFragment.unmute();
        }
    }
}
