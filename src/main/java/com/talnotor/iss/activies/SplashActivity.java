/*
 * Launch screen that sets up app-wide services and then hands over to MainActivity. onCreate
 * initializes Firebase, error reporting and the ad SDK. onStart arms a 10-second timeout, starts a
 * server-time fetch and stores the Firebase token. Unless config_loaded is already set, it also
 * runs LoadRemoteConfigAsyncTask, which fetches the remote config and applies it. Loaded config, a
 * config fallback, no connection, the timeout and already-loaded config all end in
 * skipInterstitial or openMainActivity, which start MainActivity and finish the splash. The static
 * visible flag and cancelTimeout stop late callbacks from acting after the screen has stopped.
 */
package com.talnotor.iss.activies;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.talnotor.iss.R;
import com.talnotor.iss.exceptions.MainActivityNotLoadedException;
import com.talnotor.iss.exceptions.NoInternetConnectionException;
import com.talnotor.iss.exceptions.WeakReferenceException;

import java.lang.ref.WeakReference;
import java.util.Locale;

import unnamed.AdsSetup;
import unnamed.AppInitializer;
import unnamed.InterstitialAdManager;
import unnamed.Logger;
import unnamed.PlayServicesChecker;
import unnamed.RemoteConfigManager;
import unnamed.PreferencesHelper;
import unnamed.ServerClock;
import unnamed.SunsetCountdown;
import unnamed.ErrorReporter2;
import unnamed.RemoteConfigApplier;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static, so all instances share it. It is true between onStart and onStop, and
     * LoadRemoteConfigAsyncTask reads it to drop a result that arrives while no splash is on
     * screen.
     */
    private static boolean visible = false;
    private InterstitialAdManager adManager;
    /**
     * Captured once in onCreate, before this launch can set config_loaded, so applyIntentExtras
     * knows whether this launch started without loaded config.
     */
    private boolean configNotLoaded;
    private Handler handler;
    private Runnable timeoutRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Logging is switched on for the splash and switched off again in openMainActivity just
        // before MainActivity starts.
        Logger.enabled = true;
        ServerClock.getInstance();
        Logger.log("SplashActivityTrack", "OnCreate called");

        // setNavigationBarColor exists only from API 21.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        setContentView(R.layout.activity_splash);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Logger.log("SplashActivityTrack", "Initializing Firebase and crashlytics");

        FirebaseApp.initializeApp(this);
        AppInitializer.init(this, new ErrorReporter2());

        Logger.log("SplashActivityTrack", "Initialized");
        Logger.log("SplashActivityTrack", "locale: " + Locale.getDefault().getLanguage());

        PreferencesHelper.saveBoolean(this, "use_alternative_ad_units", true);

        configNotLoaded = !PreferencesHelper.getBoolean2(SplashActivity.this, "config_loaded", false);
        // The ad SDK app id is chosen by use_alternative_ad_units, which is written as true just
        // above.
        if(PreferencesHelper.getBoolean2(this, "use_alternative_ad_units", false))
        {
            AdsSetup.initialize(SplashActivity.this, "YOUR_ALTERNATIVE_ADMOB_APP_ID");
        }
        else
        {
            AdsSetup.initialize(SplashActivity.this, "YOUR_ADMOB_APP_ID");
        }
        try {
            // Interstitial sound counts as muted when should_mute_interstitial was never stored. A
            // failure here is reported and does not stop the launch.
            AdsSetup.setMuted(PreferencesHelper.getBoolean2(this, "should_mute_interstitial", true));
        } catch (Exception ef) {
            ErrorReporter2.logException(ef);
        }

        LinearLayout logoLayout =  findViewById(R.id.activated_splash_logo);
        logoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PreferencesHelper.getBoolean2(SplashActivity.this, "config_loaded", false);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Any timeout left from an earlier start is removed first, so at most one is pending.
        cancelTimeout();
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs if MainActivity has not opened within 10000 ms: it reports the failure,
                // shows a toast and opens MainActivity anyway.
                ErrorReporter2.logException(new MainActivityNotLoadedException());

                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SplashActivity.this, SplashActivity.this.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    }
                });
                skipInterstitial();
            }

        };
        // Created in onStart on the main thread, so the timeout also runs on that thread.
        handler = new Handler();
        handler.postDelayed(timeoutRunnable, 10000);

        visible = true;

        Logger.log("SplashActivityTrack", "OnResume called");

        Logger.log("SplashActivityTrack", "Retrieving Server time async");
        try {
            // Started on the thread pool; nothing here waits for the server time before the
            // handover.
            new ServerClock.ServerTimeFetcher(ServerClock.getInstance(), SplashActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ef) {
            ErrorReporter2.logException(ef);
        }

        Logger.log("SplashActivityTrack", "Setup Firebase token");
        try {
            // Only a non-null token overwrites the stored firebase_device_token, and any error is
            // reported and ignored.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            if (refreshedToken != null) {
                PreferencesHelper.saveString(SplashActivity.this, "firebase_device_token", refreshedToken);
            }
        } catch (Exception ef) {
            try{ ErrorReporter2.logException(ef); } catch(Exception efa) {}
        }

        boolean configLoaded = PreferencesHelper.getBoolean2(this, "config_loaded", false);

        // With config already loaded, the task is skipped and MainActivity opens at once.
        // Otherwise the task, or the timeout, decides when it opens.
        if (configLoaded) {
            Logger.log("SplashActivityTrack", "Remote config already loaded.");
            skipInterstitial();
        }
        else
        {
            Logger.log("SplashActivityTrack", "Remote config not loaded yet.");

            Logger.log("SplashActivityTrack", "Calling LoadRemoteConfigAsyncTask");
            // A new task starts on each onStart while config_loaded is unset, for example when a
            // stopped splash is shown again.
            new LoadRemoteConfigAsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        visible = false;
        // Cancelling here keeps the timeout from opening MainActivity while the splash is in the
        // background.
        cancelTimeout();
        Logger.log("SplashActivityTrack", "onstop called");
    }

    final void skipInterstitial() {
        // The timeout or a late remote config answer may come after MainActivity was opened.
        if (isFinishing()) return;

        // Launch extras are written to preferences before MainActivity is started, so they are
        // already saved when it opens.
        applyIntentExtras();

        Logger.log("SplashActivityTrack", "Should not show interstitial. Calling Main activity");
        openMainActivity();
    }

    private void applyIntentExtras() {

        // With is_xpc set, no startup channel and no launch extra is applied.
        if(PreferencesHelper.getBoolean2(this, "is_xpc", false)) return;

        try {

            // last_menu_selection can be written up to three times, and the last write wins: first
            // the first-run default camera, then the startup channel from settings, then a channel
            // extra. For example, a first-run default of 2, a settings value of -1 and a channel
            // extra of 5 leave 5; without the extra they leave 2.
            if(configNotLoaded) {
                //Set default channel
                int startupCamera = Integer.valueOf(PreferencesHelper.getFirstTimeDefaultCamera(SplashActivity.this));
                // A negative value writes nothing.
                if (startupCamera >= 0) {
                    PreferencesHelper.saveInt(SplashActivity.this, "last_menu_selection", startupCamera);
                }
            }

            //Apply Video Channel
            int cameraFromSettings = Integer.valueOf(PreferencesHelper.getVideoChannelAtStartup(SplashActivity.this));
            // set default channel to preferences from settings
            if (cameraFromSettings >= 0) {
                PreferencesHelper.saveInt(SplashActivity.this, "last_menu_selection", cameraFromSettings);
            }

            //Save default channel
            String channel = getIntent().getStringExtra("channel");
            if (channel != null && !channel.isEmpty()) {
                // A non-numeric channel extra throws NumberFormatException and likewise skips the
                // prefixed extras.
                PreferencesHelper.saveInt(SplashActivity.this, "last_menu_selection", Integer.parseInt(channel));
            }

            //Prefixed extras to preferences
            try {
                // An extra named pref_<type>_<key> is copied into default shared preferences under
                // <key> with that type, and keys without one of the four prefixes are ignored. For
                // example, pref_int_zoom with extra value 3 stores the int 3 under zoom. replace
                // removes every occurrence of the prefix, not only the leading one.
                Bundle extras = getIntent().getExtras();
                if (extras != null && extras.size() > 0) {
                    final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
                    for (String key : extras.keySet()) {
                        // The purchase flags are written by the purchase alone, never by a launch extra,
                        // whatever name the key has once its prefixes are stripped.
                        if (key.replaceAll("pref_(string|int|long|boolean)_", "").contains("pro_version")) continue;
                        // The skip check above strips the prefix patterns wherever they occur, so
                        // pref_string_pro_pref_int_version also reduces to pro_version and is
                        // skipped.
                        if (key.startsWith("pref_string_")) {
                            String strippedKey = key.replace("pref_string_", "");
                            // On a type mismatch, Bundle getters return their default (null, 0 or
                            // false), and that default is what gets stored.
                            settings.edit().putString(strippedKey, extras.getString(key)).apply();
                        }

                        if (key.startsWith("pref_int_")) {
                            String strippedKey = key.replace("pref_int_", "");
                            settings.edit().putInt(strippedKey, extras.getInt(key)).apply();
                        }

                        if (key.startsWith("pref_long_")) {
                            String strippedKey = key.replace("pref_long_", "");
                            settings.edit().putLong(strippedKey, extras.getLong(key)).apply();
                        }

                        if (key.startsWith("pref_boolean_")) {
                            String strippedKey = key.replace("pref_boolean_", "");
                            settings.edit().putBoolean(strippedKey, extras.getBoolean(key)).apply();
                        }
                    }
                }
            } catch (Exception ex) {
                ErrorReporter2.logException(ex);
            }
        } catch (Exception ex) {
            ErrorReporter2.logException(ex);
        }
    }

    @Override
    public void finish() {
        adManager = null;
        super.finish();
    }

    public final void openMainActivity() {

        Logger.log("SplashActivityTrack", "Checking Google Play services");
        PlayServicesChecker.check(SplashActivity.this);
        Logger.log("SplashActivityTrack", "Google Play services available");
        final Intent openMain = new Intent(this, MainActivity.class);

        // The requested target activity and the shortcut action are forwarded unchanged, so
        // MainActivity sees the same launch request.
        Object openActivity = getIntent().getSerializableExtra("extraOpenActivity");
        if (openActivity != null) {
            openMain.putExtra("extraOpenActivity", (Class) openActivity);
        }

        String shortcutAction = getIntent().getStringExtra("shortcutAction");
        if (shortcutAction != null) {
            openMain.putExtra("shortcutAction", shortcutAction);
        }

        Logger.log("SplashActivityTrack", "Calling main activity");
        Logger.enabled = false;
        // The timeout is cancelled before startActivity so it cannot open MainActivity a second
        // time; the isFinishing check in skipInterstitial covers callbacks that arrive later.
        cancelTimeout();
        startActivity(openMain);

        if (adManager != null) {
            adManager.clearListeners();
        }

        // Zero animations make the switch to MainActivity immediate, and finish removes the splash
        // from the back stack.
        overridePendingTransition(0, 0);
        finish();

    }

    private void cancelTimeout() {
        // Does nothing until onStart has created both the handler and the runnable.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Holds the activity weakly. The background step only sets hasInternet, and onPostExecute, on
     * the main thread, either starts the remote config fetch or falls back.
     */
    static final class LoadRemoteConfigAsyncTask extends AsyncTask<Void, Void, Void> {

        WeakReference<SplashActivity> activityRef;
        boolean hasInternet;

        public LoadRemoteConfigAsyncTask(SplashActivity activity) {
            activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        protected final Void doInBackground(Void[] arg0) {
            return runInBackground();
        }

        @Override
        protected final void onPostExecute(Void result) {
            Logger.log("SplashActivityTrack", "onPostExecute called: ");

            // A result that arrives after onStop is dropped; the next onStart starts a new task.
            if (!visible) {
                Logger.log("SplashActivityTrack", "Activity is not visible");
                return;
            }

            // If the activity was collected, only error reports are sent and nothing opens.
            if(activityRef.get()==null)
            {
                try {
                    Logger.log("SplashActivityTrack", "Weak reference is null");
                    ErrorReporter2.log(SunsetCountdown.class.getName());
                } catch (Exception er) {
                    ErrorReporter2.logException(er);
                }
                ErrorReporter2.logException(new WeakReferenceException());
                return;
            }

            super.onPostExecute(result);

            //Fetch Remote config

            RemoteConfigManager remoteConfigManager = new RemoteConfigManager(activityRef.get());
            // On success, the config is applied to the activity before the handover.
            remoteConfigManager.listener = new RemoteConfigManager.ConfigLoadedListener() {
                @Override
                public final void onConfigLoaded() {
                    Logger.log("SplashActivityTrack", "Remote config fetched");
                    RemoteConfigApplier.apply(activityRef.get(), null);
                    activityRef.get().skipInterstitial();
                }
            };
            // A failed fetch is reported and still leads to MainActivity.
            remoteConfigManager.fallbackListener = new RemoteConfigManager.FallbackListener() {
                @Override
                public final void onFallback() {
                    Logger.log("SplashActivityTrack", "Remote config failed");
                    ErrorReporter2.logException(new NoInternetConnectionException());
                    activityRef.get().skipInterstitial();
                }
            };

            // Without internet, MainActivity opens directly through openMainActivity, which
            // bypasses applyIntentExtras.
            if (hasInternet) {
                Logger.log("SplashActivityTrack", "has internet, calling remote config");
                remoteConfigManager.init();
            }
            else
            {
                Logger.log("SplashActivityTrack", "no internet connection, calling Main Activity");
                ErrorReporter2.logException(new NoInternetConnectionException("No Internet connection at first time"));
                Toast.makeText(activityRef.get(), activityRef.get().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                activityRef.get().openMainActivity();
            }
        }

        private Void runInBackground() {
            try {
                Logger.log("SplashActivityTrack", "run in background called");
                activityRef.get();
                // hasInternet becomes true unless a line before it throws; an exception leaves it
                // false, which sends onPostExecute to the no-connection branch.
                hasInternet = true;
                Logger.log("SplashActivityTrack", "hasInternet: " + hasInternet);
            } catch (Exception ex) {
                ErrorReporter2.logException(ex);
            }
            return null;
        }
    }
}
