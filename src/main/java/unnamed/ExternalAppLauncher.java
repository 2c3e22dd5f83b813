/*
 * Static helpers that send the user out of the app with intents. Targets include a store listing,
 * social profiles, arbitrary URLs, system settings screens, a feedback email chooser and the
 * modules list screen. Several methods try an app-specific target first and fall back to a web
 * page or another settings screen when that start fails. Many catch any failure and pass it to
 * ErrorReporter2 instead of throwing. No state is kept: each call works only from its Context or
 * Activity argument, StoreConfig and stored preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.talnotor.iss.R;
import com.talnotor.iss.activies.IssModulesListActivity;
import com.talnotor.iss.activies.ModuleNavigationWebViewActivity2;

public final class ExternalAppLauncher {

    /**
     * Store links are picked from StoreConfig.DEFAULT_STORE, the market link is tried first, and
     * the web link is opened only when no activity handles the market link. Only
     * ActivityNotFoundException is caught, so other start failures reach the caller.
     */
    public static void openGooglePlay(Context context) {

        String playStoreMarketLink = null;
        String playStoreWebLink = null;

        if (StoreConfig.DEFAULT_STORE.equals(StoreConfig.Store.GOOGLE_PLAY)) {
            playStoreMarketLink = "market://details?id=com.talnotor.iss";
            playStoreWebLink = "https://play.google.com/store/apps/details?id=com.talnotor.iss";
        }

        if (StoreConfig.DEFAULT_STORE.equals(StoreConfig.Store.AMAZON)) {
            playStoreMarketLink = "http://www.amazon.com/gp/mas/dl/android?p=com.talnotor.iss";
        }

        // The open is recorded before any start attempt, so it is counted even when neither intent
        // starts.
        new UserActivityRecorder().recordAppOpen(context);

        Uri uri = Uri.parse(playStoreMarketLink);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(playStoreWebLink));
            context.startActivity(webIntent);
        }
    }

    /**
     * setPackage restricts the profile URI to the Instagram app. If that package is absent, the
     * start throws ActivityNotFoundException and the web profile is opened by whatever handles
     * ACTION_VIEW.
     */
    public static void openInstagram(Context context) {

        Uri uri = Uri
                .parse("http://instagram.com/_u/orbitcamfeed");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("com.instagram.android");

        try {
            context.startActivity(likeIng);
        } catch (ActivityNotFoundException anf) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/orbitcamfeed"));
            context.startActivity(webIntent);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the Twitter app is not installed. That
     * exception, and any failure to start the app URI, falls through to the web profile.
     */
    public static void openTwitter(Context context) {

        try {
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=orbitcamfeed"));
            // FLAG_ACTIVITY_NEW_TASK lets this start work when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/orbitcamfeed"));
            context.startActivity(intent);
        }
    }

    /**
     * The URI depends on the installed Facebook app's versionCode. From 3002850 up, the web page
     * URL is wrapped in the facewebmodal form; below that, the page-id form is used; with no app
     * installed, the web URL is used as is. For example, versionCode 3002849 gives the page-id
     * form. A failure to start is reported, not rethrown.
     */
    public static void openFacebook(Context context) {

        String facebookUrl = "https://www.facebook.com/orbitcamfeed";
        String facebookPageId = "orbitcampage";
        String facebookUrlScheme;

        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                facebookUrlScheme = "fb://facewebmodal/f?href=" + facebookUrl;
            } else { //older versions of fb app
                facebookUrlScheme = "fb://page/" + facebookPageId;
            }
        } catch (PackageManager.NameNotFoundException e) {
            facebookUrlScheme = facebookUrl; //normal web url
        }
        try {
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
            facebookIntent.setData(Uri.parse(facebookUrlScheme));
            context.startActivity(facebookIntent);
        } catch (Exception ex) {
            ErrorReporter2.report(ex);
        }
    }

    /**
     * A null url returns without doing anything. Any other value, including an empty one, is
     * handed to ACTION_VIEW, and a failure to start is reported instead of thrown.
     */
    public static void openUrl(Context context, String url) {
        if (url == null) {
            return;
        }
        try {
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
            facebookIntent.setData(Uri.parse(url));
            context.startActivity(facebookIntent);
        } catch (Exception ex) {
            ErrorReporter2.report(ex);
        }
    }

    /**
     * Opens the system app-details screen for the Google Play services package. In this class it
     * is called only as the fallback of openStorageSettings.
     */
    private static void openGmsAppSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", "com.google.android.gms", null);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception ex) {
            ErrorReporter2.report(ex);
        }
    }

    /**
     * Explicitly targets the ManageSpaceActivity of the Play services package. On any failure it
     * opens that package's details screen first and then reports the original exception.
     */
    public static void openStorageSettings(Context context) {
        try {
            Intent intent = new Intent("com.google.android.gms.app.settings.ManageSpaceActivity");
            intent.setClassName("com.google.android.gms", "com.google.android.gms.app.settings.ManageSpaceActivity");
            context.startActivity(intent);
        } catch (Exception ex) {
            openGmsAppSettings(context);
            ErrorReporter2.report(ex);
        }
    }

    /**
     * Same details-screen intent as openGmsAppSettings, but for this app's own package name, read
     * from the context.
     */
    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception ex) {
            ErrorReporter2.report(ex);
        }
    }

    /**
     * Create the email feedback email and launch it.
     */
    public static void sendFeedbackEmail(String deviceModelId, Activity activity) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setType("message/rfc822");
        // The bare mailto: URI limits the chooser to mail handlers. The recipient comes from the
        // one-element EXTRA_EMAIL array filled from a string resource.
        sendIntent.setData(Uri.parse("mailto:"));
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.iss_feedback_email)});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, deviceModelId);

        DeviceInfoFragment.getDeviceModelId(activity);

        Logger.log("RemoteConfigWeb", "calling...");

        // The body starts with two blank lines so the user writes above a dashed diagnostics
        // block. The block holds the OS version, app version, the UTC offset used for satellite
        // calculations and ServerClock's offset in milliseconds.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "\n\n" +
                "------------------------------------\n" +
                "Android version: " + DeviceInfo.getOsVersion() + "\n" +
                "App version: " + DeviceInfo.getAppVersion(activity) + "\n" +
                "Timezone for satellite calc: " + LocationReporter.getUtcOffsetString() + "\n" +
                "Clock difference ms: " + ServerClock.getInstance().offset + "\n" +
                "P version: 1\n" +
                "------------------------------------\n\n");
        // createChooser makes the user pick the mail app each time, under a title taken from a
        // string resource.
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.feedback_choose_email_app)));
    }

    /**
     * The stored panorama type chooses the screen. "native" and "web1" go to
     * IssModulesListActivity. Any other type goes to ModuleNavigationWebViewActivity2 only when
     * that class reports panorama enabled; otherwise it also goes to the list activity. With
     * createNewOne the start is posted with a delay instead of made at once.
     */
    public static void openModulesList(Activity activity, boolean createNewOne) {
        Intent panoramaIntent;
        // The stored value must not be null, since equals is called on it directly.
        String panoramaType = PreferencesHelper.getPanoramaType(activity);

        if (panoramaType.equals("native") || panoramaType.equals("web1")) {
            panoramaIntent = new Intent(activity, IssModulesListActivity.class);
        } else {
            if (ModuleNavigationWebViewActivity2.isPanoramaEnabled(activity)) {
                panoramaIntent = new Intent(activity, ModuleNavigationWebViewActivity2.class);
            } else {
                panoramaIntent = new Intent(activity, IssModulesListActivity.class);
            }
        }
        if (createNewOne) {
            startDelayed(panoramaIntent, activity);
        } else {
            activity.startActivity(panoramaIntent);
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, normally the main thread. The runnable keeps the activity referenced until it starts
     * the intent 256 ms later.
     */
    private static void startDelayed(final Intent intent, final Activity activity) {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {

                activity.startActivity(intent);

            }
        }, 256L);
    }
}
