/*
 * Application subclass that sets up process-wide state when the app starts and holds static flags.
 * onCreate stores the singleton, runs helper initializers, starts AppLovin and, when afk.a()
 * allows, runs an agent setup that copies builder settings and queues tasks. It then installs the
 * emoji provider, turns on Firebase offline persistence according to a preference, and on Android
 * O and later replaces old notification channels. The static active, enabled and per-tag flags are
 * separate from startup; they change only through their setters.
 */
package com.talnotor.iss.application;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss.R;
import com.talnotor.iss.activies.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.afj;
import unnamed.afk;
import unnamed.afl;
import unnamed.afn;
import unnamed.afp;
import unnamed.afp$1;
import unnamed.afp$3;
import unnamed.afp$4;
import unnamed.afp$5;
import unnamed.afp$7;
import unnamed.afp$8;
import unnamed.afp$9;
import unnamed.agq;
import unnamed.ahb;
import unnamed.ahv;
import unnamed.ajd;
import unnamed.alm;
import unnamed.ant;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;

import unnamed.ContextInitializer;
import unnamed.PreferencesHelper;
import unnamed.AppInitializer;
import unnamed.ErrorReporter2;

public class IssHdLiveApplication extends MultiDexApplication {


    /**
     * Null until onCreate runs; getInstance() returns this field as it is.
     */
    private static IssHdLiveApplication instance;

    public MainActivity mainActivity;

    /**
     * Disabling a tag stores false and keeps the key, so the map only grows and isAnyTagEnabled
     * must scan every entry.
     */
    private static Map<String, Boolean> tagStates = new HashMap<>();

    private static boolean active;

    private static boolean enabled;

    /**
     * Returns on the first true value; an empty map gives false. Example: enableTag("a"),
     * disableTag("b") gives true; a later disableTag("a") gives false.
     */
    public static boolean isAnyTagEnabled () {
        for (Map.Entry<String, Boolean> entry : tagStates.entrySet()) {
            if (entry.getValue()) {
                return true;
            }
        }
        return false;
    }


    public static boolean isActive () {
        return active;
    }

    /**
     * Calling this again with the same tag overwrites the entry, so duplicate tags collapse into
     * one key.
     */
    public static void enableTag (String tag) {
        tagStates.put(tag, true);
    }

    public static void disableTag (String tag) {
        tagStates.put(tag, false);
    }

    public static void activate () {
        active = true;
    }

    public static void deactivate () {
        active = false;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        // The parameter shadows the field, so the assignment names the class to reach the static
        // field.
        IssHdLiveApplication.enabled = enabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any other step, so getInstance() is non-null for all of the startup work
        // that follows.
        IssHdLiveApplication.instance = this;

        ContextInitializer.init(this);

        ErrorReporter2 errorReporter = new ErrorReporter2();
        AppInitializer.initialize(this, errorReporter);


        // A failure here is logged and swallowed, so the rest of onCreate still runs.
        try {
            AppLovinSdk.initializeSdk(this);
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }


        // Only field b is set. It is read below as verboseLogging, so the verbose branch at
        // ahv.b() is taken. Every other builder field keeps its constructor value.
        afk.a builder=new afk.a();
        builder.b=true;

        // The whole agent setup below is skipped when afk.a() returns false.
        boolean flurryStartEnabled=afk.a();
        if(flurryStartEnabled){
            if (TextUtils.isEmpty("YOUR_FLURRY_API_KEY")) {
                throw new IllegalArgumentException("API key not specified");
            }

            agq.a(this);
            ahb.a().b = "YOUR_FLURRY_API_KEY";
            afp agentImpl = afp.a();
            afl sessionConfig = builder.a;
            boolean verboseLogging = builder.b;
            int logLevel = builder.c;
            long sessionContinueWindowMillis = builder.d;
            boolean captureUncaughtExceptions = builder.e;
            boolean includeBackgroundSessionsInMetrics = builder.f;
            boolean isCrashEnabled = builder.g;
            int listSizeLimitCustomSurvey = builder.h;
            List<afn> reportProviders = builder.i;
            afj announcementListener = builder.j;
            boolean enableProton = builder.k;
            boolean startSessionOnFlurryInit = builder.l;
            // afp.b acts as a once-only flag. It is set true only after all setup tasks are
            // queued, so a second pass through this code only logs.
            if (afp.b.get()) {
                ahv.d("FlurryAgentImpl", "Invalid call to Init. Flurry is already initialized");
            } else {
                String logTag = "FlurryAgentImpl";
                ahv.d(logTag, "Initializing Flurry SDK");
                if (afp.b.get()) {
                    ahv.d(logTag, "Invalid call to register. Flurry is already initialized");
                } else {
                    // The report providers are stored on the agent before any task is queued. The
                    // same list is passed again to the first queued task.
                    agentImpl.a_6 = reportProviders;
                }
                ajd.a();
                // Setup work is handed to agentImpl.b as task objects. They are submitted in this
                // order: init, announcement listener, session window, background/crash metrics,
                // list-size limit, then the last flag.
                agentImpl.b(new afp$1(agentImpl, this, reportProviders));
                alm source = alm.a();
                ant target = ant.a();
                // Copies sixteen values from source into the matching target fields, one a() call
                // each. The copy is skipped when ant.a() returns null.
                if (target != null) {
                    target.a.a(source.h);
                    target.b.a(source.i);
                    target.c.a(source.f);
                    target.d.a(source.g);
                    target.e.a(source.l);
                    target.f.a(source.d);
                    target.g.a(source.e);
                    target.h.a(source.k);
                    target.i.a(source.b);
                    target.j.a(source.j);
                    target.k.a(source.c);
                    target.l.a(source.m);
                    target.n.a(source.n);
                    target.o.a(source.o);
                    target.p.a(source.p);
                    target.q.a(source.q);
                }
                // This runs after the copy, and the capture flag on field f is applied right after
                // it.
                ahb.a().c();
                ant.a().f.b = captureUncaughtExceptions;
                // The listener task is queued only when the builder supplied a listener.
                if (announcementListener != null) {
                    agentImpl.b(new afp$3(agentImpl, announcementListener));
                }
                if (verboseLogging) {
                    ahv.b();
                } else {
                    ahv.a();
                }
                ahv.a(logLevel);
                agentImpl.b(new afp$4(agentImpl, sessionContinueWindowMillis, sessionConfig));
                agentImpl.b(new afp$9(agentImpl, includeBackgroundSessionsInMetrics, isCrashEnabled));
                agentImpl.b(new afp$7(agentImpl, listSizeLimitCustomSurvey, this));
                agentImpl.b(new afp$8(agentImpl, enableProton));
                afp.b.set(true);
                if (startSessionOnFlurryInit) {
                    String sessionLogTag = "FlurryAgentImpl";
                    ahv.d(sessionLogTag, "Force start session");
                    if (getApplicationContext() instanceof Activity) {
                        ahv.a(sessionLogTag, "Activity's session is controlled by Flurry SDK");
                    } else if (afp.b.get()) {
                        agentImpl.b(new afp$5(agentImpl));
                    } else {
                        ahv.d("FlurryAgentImpl", "Invalid call to onStartSession. Flurry is not initialized");
                    }
                }
            }
        }

        // Installs the emoji provider that EmojiEditText (chat) requires (the served
        // com.vanniktech:emoji-ios 0.6.0, the iOS set the app's emoji sheet is); installing again
        // replaces the same provider.
        EmojiManager.install(new IosEmojiProvider());


        // The preference defaults to true when it was never stored, so persistence is on unless it
        // was turned off explicitly.
        boolean enablePersistence = PreferencesHelper.getBoolean2(this, "enable_firebase_offline_capabilities", true);

        if (enablePersistence) {
            // Firebase requires setPersistenceEnabled before any other use of that
            // FirebaseDatabase instance, or it throws. Application.onCreate runs before any
            // activity code.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        }


        //Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            //Delete channel in case it exists
            if (notificationManager.getNotificationChannel("default_notification_channel_1") != null) {
                notificationManager.deleteNotificationChannel("default_notification_channel_1");
            }

            //Delete channel in case it exists
            if (notificationManager.getNotificationChannel("silent_notification_channel") != null) {
                notificationManager.deleteNotificationChannel("silent_notification_channel");
            }

            // Both new channels are created only while the default _2 channel is missing. If only
            // silent_notification_channel_2 is missing, it is not recreated.
            if(notificationManager.getNotificationChannel("default_notification_channel_2") == null) {
                // Android fixes a channel's light, vibration and sound settings once the channel
                // exists. Changes to these values reach users only through a new channel ID.
                NotificationChannel channel = new NotificationChannel("default_notification_channel_2", getString(R.string.alerts_channel), NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setShowBadge(true);
                channel.setLightColor(Color.BLUE);
                channel.enableVibration(true);
                // The first value is the initial delay, then vibration and pause alternate: 0 ms
                // wait, 250 ms on, 250 ms off, 250 ms on.
                channel.setVibrationPattern(new long[]{0, 250, 250, 250});
                channel.setImportance(NotificationManager.IMPORTANCE_HIGH);

                notificationManager.createNotificationChannel(channel);

                NotificationChannel silentChannel = new NotificationChannel("silent_notification_channel_2", getString(R.string.silent_channel), NotificationManager.IMPORTANCE_HIGH);
                silentChannel.setLightColor(Color.BLUE);
                silentChannel.enableLights(true);
                silentChannel.enableVibration(false);
                // A null sound and null audio attributes make this channel play no sound.
                // Vibration is also off, while lights stay on.
                silentChannel.setSound(null, null);
                silentChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);

                notificationManager.createNotificationChannel(silentChannel);
            }
        }
    }

    /**
     * Returns null if it is called before onCreate has run.
     */
    public static IssHdLiveApplication getInstance() {
        return instance;
    }

}
