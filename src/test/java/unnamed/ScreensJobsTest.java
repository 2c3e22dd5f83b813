/*
 * Opens each screen from MainActivity's drawer or toolbar and catches the intent the app starts.
 * It then builds the target activity from that intent, so the extras arrive as the app set them,
 * and drives its views. Data a screen reads from the database, the billing service or the config
 * JSON is set up before main starts. Work that finishes on other threads is waited for with real
 * sleeps between looper idles. Starting main, reading started intents, settling and the app and
 * prefs fields come from CoreTestBase.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.webkit.WebView;

import com.android.vending.billing.BillingServiceStandIn;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;
import com.talnotor.iss.activies.BrowserActivity;
import com.talnotor.iss.activies.CoreTestBase;
import com.talnotor.iss.activies.GalleryActivity;
import com.talnotor.iss.activies.HelpActivity;
import com.talnotor.iss.activies.IssModulesListActivity;
import com.talnotor.iss.activies.MainActivity;
import com.talnotor.iss.activies.ModuleNavigationWebViewActivity2;
import com.talnotor.iss.activies.ModuleNavigationActivity;
import com.talnotor.iss.activies.ModuleNavigationWebViewActivity;
import com.talnotor.iss.activies.PeopleInSpaceActivity;
import com.talnotor.iss.activies.PreferencesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** One test per screen job, each reached from the main screen the way the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest extends CoreTestBase {

    /**
     * Config JSON with only config_loaded set. Tests that need other config keys call startMain
     * with their own JSON.
     */
    private MainActivity main() throws Exception {
        return startMain("{\"config_loaded\": \"true\"}");
    }

    /** Picks a drawer item and returns the screen it starts. */
    private static Intent drawer(MainActivity main, int id) {
        // Throws away any intent already started, so the one returned is the one this selection
        // starts.
        shadowOf(main).getNextStartedActivity();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(id));
        // Advances the looper clock 300 ms, so work posted with a delay up to that long runs
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        return nextStarted(main);
    }

    /**
     * Checks the condition before each round, then sleeps 10 ms and idles, for at most 1000
     * rounds, about 10 s. On timeout it returns quietly, so callers assert afterwards.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View row(RecyclerView list, int position) {
        // A zero UNSPECIFIED measure followed by a layout 100000 px tall creates every row of a
        // short list. getChildAt returns null past the last row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        return list.getChildAt(position);
    }

    /**
     * Resolves the billing bind intent to a component in the billing package and maps that
     * component to the given service object. It must run before main starts. Calling it again maps
     * a new service for the next MainActivity, as the purchase test does.
     */
    private void bindBilling(BillingServiceStandIn service) {
        Intent bind = new Intent(BillingServiceStandIn.BIND_ACTION).setPackage(BillingServiceStandIn.PACKAGE);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = BillingServiceStandIn.PACKAGE;
        info.serviceInfo.name = "Billing";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(BillingServiceStandIn.PACKAGE, "Billing"), service);
    }

    @Test
    public void helpFromTheDrawerShowsCardsSendsFeedbackAndLeavesThroughTheInterstitial() throws Exception {
        Intent intent = drawer(main(), R.id.nav_help);
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the drawer's intent, so whatever extras the app put on it reach HelpActivity.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        RecyclerView list = help.findViewById(R.id.recycler_view);
        // 16 cards: the rate card needs live video, the purchase card a user without the pro version.
        assertEquals(16, list.getAdapter().getItemCount());
        help.findViewById(R.id.fab).performClick();
        // The FAB's started intent carries the mail intent in EXTRA_INTENT, and the assertions
        // check that inner intent.
        Intent mail = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getData().toString());
        assertEquals(help.getString(R.string.iss_feedback_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(help.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }

    /**
     * The de qualifier runs the app with a German locale.
     */
    @Test
    @Config(qualifiers = "de")
    public void infoDialogTranslatesThroughTheRemoteConfigAddress() throws Exception {
        // Port 0 takes a free port, and getAddress().getPort() reads it back for the URL below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same 200 reply. Its first string is the text the help dialog should
        // show afterwards.
        server.createContext("/", exchange -> {
            byte[] body = "[[[\"Hilfe\",\"help\"]],null,\"en\"]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        try {
            // tr_url sends the translation request to the local server started above.
            MainActivity main = startMain("{\"config_loaded\": \"true\", \"tr_url\": \"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/t?tl=currentLanguage&api_key&q=inputText&api_key\"}");
            // Called directly after startMain with this config, and settle lets it finish before
            // help opens.
            main.loadConfig();
            settle();
            HelpActivity help = Robolectric.buildActivity(HelpActivity.class, drawer(main, R.id.nav_help)).setup().get();
            // The info menu opens a dialog, its first link opens the help dialog, and the
            // translate click opens a confirmation whose positive button starts the request.
            shadowOf(help).clickMenuItem(R.id.action_info);
            ShadowDialog.getLatestDialog().findViewById(R.id.link_first).performClick();
            android.app.Dialog helpDialog = ShadowDialog.getLatestDialog();
            final TextView text = helpDialog.findViewById(R.id.help_text);
            helpDialog.findViewById(R.id.help_translate).performClick();
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The reply comes back over the network off the main thread, so this polls until the
            // text changes.
            waitFor(() -> "Hilfe".equals(text.getText().toString()));
            assertEquals("Hilfe", text.getText().toString());
            assertTrue(((TextView) helpDialog.findViewById(R.id.help_translate)).getText().toString()
                    .startsWith(help.getString(R.string.translated_from)));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void settingsMapPageWritesTheKeysTheMapReads() throws Exception {
        Intent intent = drawer(main(), R.id.nav_settings);
        assertEquals(PreferencesActivity.class.getName(), intent.getComponent().getClassName());
        // Set to true before the page opens, so the false read at the end comes from the page, not
        // from an empty preference.
        prefs.edit().putBoolean("iss_map_perspective", true).commit();
        // EXTRA_SHOW_FRAGMENT makes PreferenceActivity open straight on the map page.
        intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, PreferencesActivity.MapPreferenceFragment.class.getName());
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
        android.support.v7.widget.Toolbar bar = settings.findViewById(R.id.action_bar);
        assertEquals(settings.getString(R.string.action_settings), bar.getTitle());
        assertNotNull(bar.getNavigationIcon()); // the up arrow
        PreferenceFragment page = (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
        ListView list = page.getView().findViewById(android.R.id.list);
        SwitchPreference follow = (SwitchPreference) page.findPreference("follow_iss");
        // Clicks follow_iss at its position in the adapter, the way a user tap reaches a
        // SwitchPreference.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == follow) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // Both read false with a default of true. So after that one click, follow_iss and
        // iss_map_perspective are both stored false, though the latter was true before.
        assertFalse(PreferencesHelper.getBoolean2(settings, "follow_iss", true));
        assertFalse(PreferencesHelper.getBoolean2(settings, "iss_map_perspective", true));
    }

    @Test
    public void peopleInSpaceFromTheDatabaseOpenTheirBioInTheBrowser() throws Exception {
        MainActivity main = main();
        Map<String, Object> person = new HashMap<>();
        person.put("name", "Ann");
        person.put("launchDate", "2020-01-01");
        person.put("bioLink", "https://example.org/ann");
        // Written before the drawer opens the screen, and settle then lets the screen's listener
        // deliver it as row 0.
        FirebaseDatabase.getInstance().getReference("people-in-space-data").child("p1").setValue(person);
        Intent intent = drawer(main, R.id.nav_people_in_space);
        PeopleInSpaceActivity people = Robolectric.buildActivity(PeopleInSpaceActivity.class, intent).setup().get();
        settle();
        View row = row((RecyclerView) people.findViewById(R.id.peopleinspaceRecycler), 0);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.nameText)).getText().toString());
        row.performClick();
        Intent browser = shadowOf(people).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The browser gets the person's bioLink unchanged in intent_extra_url.
        assertEquals("https://example.org/ann", browser.getStringExtra("intent_extra_url"));
    }

    @Test
    public void tourFollowsThePanoramaTypeFromRemoteConfig() throws Exception {
        // With panorama_type "web2" the tour item skips the module list and goes to
        // ModuleNavigationWebViewActivity2.
        MainActivity main = startMain("{\"config_loaded\": \"true\", \"panorama_type\": \"web2\"}");
        assertEquals(ModuleNavigationWebViewActivity2.class.getName(), drawer(main, R.id.nav_iss_tour).getComponent().getClassName());
    }

    @Test
    public void tourListOpensTheWebPanoramaWhichFallsBackToStreetView() throws Exception {
        MainActivity main = main();
        Map<String, Object> module = new HashMap<>();
        module.put("name", "Cupola");
        module.put("data", "pano-1");
        module.put("urlWeb", "https://www.google.com/maps/@cupola");
        FirebaseDatabase.getInstance().getReference("iss-street-view-data").child("m1").setValue(module);
        Intent intent = drawer(main, R.id.nav_iss_tour);
        // panorama_type is read with its default "web1": the list screen.
        assertEquals(IssModulesListActivity.class.getName(), intent.getComponent().getClassName());
        IssModulesListActivity modules = Robolectric.buildActivity(IssModulesListActivity.class, intent).setup().get();
        settle();
        row((RecyclerView) modules.findViewById(R.id.modulesRecycler), 0).performClick();
        Intent web = shadowOf(modules).getNextStartedActivity();
        assertEquals("https://www.google.com/maps/@cupola", web.getStringExtra("urlWeb"));
        ModuleNavigationWebViewActivity page = Robolectric.buildActivity(ModuleNavigationWebViewActivity.class, web).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        // Progress 100 is what hides the progress bar.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
        // Loading an unsupported maps URL makes the page start street view with the module's
        // "data" value and store support_parnorama_web as false. The key's default is true, so the
        // false read proves it was written.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.google.com/maps/unsupported");
        shadowOf(Looper.getMainLooper()).idle();
        Intent street = shadowOf(page).getNextStartedActivity();
        assertEquals(ModuleNavigationActivity.class.getName(), street.getComponent().getClassName());
        assertEquals("pano-1", street.getStringExtra("data"));
        assertFalse(prefs.getBoolean("support_parnorama_web", true));
    }

    @Test
    public void streetViewButtonsMoveTheCameraClampTheTiltAndJumpToTheNearestLink() {
        // pano-1 has two links, at bearings 90 and 200, for onMovePosition to choose from.
        StreetViewPanorama.addLocation(new StreetViewPanoramaLocation(new StreetViewPanoramaLink[]{
                new StreetViewPanoramaLink("pano-2", 90f), new StreetViewPanoramaLink("pano-3", 200f)},
                new LatLng(0, 0), "pano-1"));
        ModuleNavigationActivity activity = Robolectric.buildActivity(ModuleNavigationActivity.class,
                new Intent().putExtra("data", "pano-1")).setup().get();
        // The callback runs later, when the looper idles, so an array carries the panorama out of
        // it.
        final StreetViewPanorama[] panorama = new StreetViewPanorama[1];
        ((SupportStreetViewPanoramaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama))
                .getStreetViewPanoramaAsync(p -> panorama[0] = p);
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) activity.findViewById(R.id.zoomSeekBar)).setProgress(700);
        activity.onZoomIn(null);
        assertEquals(0.5f, panorama[0].getCamera().zoom, 0.001f);
        assertEquals(700L, panorama[0].getLastAnimationDuration());
        // After four pan-ups the tilt sits at 90.
        for (int i = 0; i < 4; i++) activity.onPanUp(null);
        assertEquals(90f, panorama[0].getCamera().tilt, 0.001f);
        // Three right pans turn the camera toward bearing 90, and moving then picks pano-2, the
        // link at 90, rather than the one at 200.
        for (int i = 0; i < 3; i++) activity.onPanRight(null);
        activity.onMovePosition(null);
        assertEquals("pano-2", panorama[0].getPanoramaId());
    }

    @Test
    public void galleryListsTheSavedPicturesAndOpensOneInAViewer() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ISS Live Now");
        dir.mkdirs();
        // An empty file is enough, since the gallery lists files by name.
        new FileOutputStream(new File(dir, "snapshot.jpg")).close();
        Intent intent = drawer(main(), R.id.nav_gallery);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ListView list = gallery.findViewById(R.id.galleryList);
        assertEquals("snapshot.jpg", list.getAdapter().getItem(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent viewer = nextStarted(gallery);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
    }

    @Test
    public void noAdsPurchaseFromTheToolbarEndsUnpaidAndOnlyAnOwnedItemMakesTheAppAdFree() throws Exception {
        bindBilling(new BillingServiceStandIn());
        // Stored before main starts, so the activity finds the flag already true.
        prefs.edit().putBoolean("is_no_ad_demostration_shown", true).commit();
        MainActivity main = main();
        // pro_version appears in prefs once the app has finished its check against the bound
        // service.
        waitFor(() -> prefs.contains("pro_version"));
        // The first service owns nothing, so the purchase ends with the error toast and no ad
        // sessions.
        shadowOf(main).clickMenuItem(R.id.action_no_ads);
        assertEquals(main.getString(R.string.test_thank_you_message_error), ShadowToast.getTextOfLatestToast());
        assertFalse(InterstitialAdManager.hasAdSessions(main));

        BillingServiceStandIn paid = new BillingServiceStandIn();
        // The second service owns the pro product, and the next MainActivity binds to it.
        paid.addOwnedItemForTest(app.getPackageName(), "isshdlive.proversion.purchased", "order-1");
        bindBilling(paid);
        final MainActivity again = main();
        // Ad sessions appear only after the owned item is found, so this waits for the check to
        // finish.
        waitFor(() -> InterstitialAdManager.hasAdSessions(again));
        assertTrue(InterstitialAdManager.hasAdSessions(again));
        assertEquals(View.GONE, again.findViewById(R.id.ad_fragment).getVisibility());
    }

    /** Clicks the first-action button whose label is the given text, on any card of the help list. */
    private static void clickCardButton(HelpActivity help, String label) {
        RecyclerView list = help.findViewById(R.id.recycler_view);
        // Called only so the list gets laid out and its cards exist as children; the returned view
        // is not used.
        row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.Button button = list.getChildAt(i).findViewById(R.id.firstActionButton);
            // contentEquals compares the label with the button text as a CharSequence, styled or
            // not.
            if (label.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        fail("no card button " + label);
    }

    @Test
    public void shareFromTheDrawerAndRateFromHelpBuildTheirIntents() throws Exception {
        MainActivity main = main();
        // The share item's started intent carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent share = drawer(main, R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.share_text_1)));
        // With live video the help screen offers the rate card.
        Intent intent = drawer(main, R.id.nav_help).putExtra("isVideoAvailable", true);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        clickCardButton(help, help.getString(R.string.help_rate_button));
        // The rate button opens the market page for this app's own package.
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(help).getNextStartedActivity().getData().toString());
    }
}
