/*
 * Robolectric tests that run the app's video code against the local HTTP server from VideoTestBase
 * and check what comes out: resolved addresses, variant order, the address the player holds, error
 * and status texts, and stored preferences. The address rules go through resolve, which builds a
 * bare activity and a ChannelUrlRetriever outside the app's screens. The playback tests call
 * startApp with remote config pairs, then poll with waitFor while the main looper is advanced.
 * Saves made earlier in one method stay in effect for its later steps, as channel 5 shows in
 * channelSourceRules.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.Spinner;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the video jobs rest on: how a channel's source is read and resolved, how variants are
 * ranked, failover to the backup address and back, the error texts, the resolution list after a
 * failure, the snapshot name and its retry, the status labels and rate prompt fed by the database,
 * and the choice of the MediaPlayer path.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest extends VideoTestBase {

    /**
     * Runs retrieveChannel and polls until onUrl has handed over a non-null value, so a lookup
     * that never answers, or answers null, fails the test after 10 s instead of returning. The
     * returned string, "" included, is what the assertions compare.
     */
    private String resolve(int channel, int requestType) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] delivered = new String[1];
        ChannelUrlRetriever retriever = new ChannelUrlRetriever(activity);
        // The listener has to be in place before retrieveChannel is called, in case the result is
        // delivered at once.
        retriever.listener = new ChannelUrlRetriever.UrlListener() {
            @Override
            public void onUrl(String result) {
                delivered[0] = result;
            }
        };
        retriever.retrieveChannel(channel, requestType);
        waitFor(() -> delivered[0] != null);
        retriever.stop();
        return delivered[0];
    }

    /** A stored empty backup: without one, a channel's backup is its built-in source. */
    private void noBackup(int channel) {
        // For channel 1 this writes input_url_camera_bkp_1, the same key startApp takes as a
        // config pair in the failover test.
        PreferencesHelper.saveString(context, "input_url_camera_bkp_" + channel, "");
    }

    @Test
    public void channelSourceRules() {
        // The value is split on ";". Its first field is the master template, whose <channel>
        // placeholder the locked-channel case below is expected to fill.
        PreferencesHelper.saveString(context, "u_parameters", base + "/m/<channel>.m3u8;a;b;c");
        PreferencesHelper.saveString(context, "input_url_camera_4", "http://first<div>h<div>http://last<div>d");
        // Local playback takes the last pair, cast and recording the first.
        assertEquals("http://last", resolve(4, 300));
        assertEquals("http://first", resolve(4, 302));
        // With is_xpc set, local playback (300) also takes the first pair. The flag is reset so
        // that the later cases run with the default.
        PreferencesHelper.saveBoolean(context, "is_xpc", true);
        assertEquals("http://first", resolve(4, 300));
        PreferencesHelper.saveBoolean(context, "is_xpc", false);

        // A locked channel of type j is cast from the master template, without asking the API.
        assertEquals(base + "/m/9408562.m3u8", resolve(1, 301));
        // requests counts every hit on the local server since it started, so this also shows that
        // none of the earlier resolves in this method made a call.
        assertTrue(requests.isEmpty());

        // Unknown types and values without a type end as "".
        PreferencesHelper.saveString(context, "input_url_camera_5", "http://x<div>q");
        assertEquals("", resolve(5, 300));
        PreferencesHelper.saveString(context, "input_url_camera_5", "http://x");
        assertEquals("", resolve(5, 300));

        // "ls" asks an API for the broadcast id; "l" cuts the twice-encoded address out of a page.
        serve("/api", "{\"stream_info\":{\"broadcast_id\":42}}");
        PreferencesHelper.saveString(context, "input_url_camera_6", base + "/api<div>ls");
        assertEquals(base + "/api/broadcasts/42.secure.m3u8", resolve(6, 300));
        // The u parameter is percent-encoded twice: %253A decodes once to %3A and again to ":".
        // The &b=1 after it is not part of the expected address.
        serve("/page/77", "<a href=\"x?u=http%253A%252F%252Fcdn%252Flive.m3u8&b=1\">");
        // The channel value 77 takes the place of [ustream_id], which is how the request reaches
        // /page/77, the page served just above.
        PreferencesHelper.saveSecureString(context, "v_parameters", base + "/page/[ustream_id];spare");
        PreferencesHelper.saveString(context, "input_url_camera_6", "77<div>l");
        assertEquals("http://cdn/live.m3u8", resolve(6, 300));

        // A flagged, non-empty backup is used instead of the primary.
        PreferencesHelper.saveString(context, "input_url_camera_bkp_5", "http://backup<div>h");
        PreferencesHelper.setVideoUrlHasBackup(context, 5);
        assertEquals("http://backup", resolve(5, 300));
    }

    @Test
    public void variantsAreRankedBestFirstAndNeedAbsoluteAddresses() {
        // serveStream lists 360, 720 and 1080 in rising bandwidth. The parser must reorder them by
        // height, highest first, keyed as height plus "p": 1920x1080 becomes "1080p".
        serveStream("sd");
        List<String> keys = new ArrayList<>(M3u8Parser.parseVariants(base + "/sd/master.m3u8").keySet());
        // The map can hold an "audio" entry besides the variants, so it is removed before the
        // order is compared.
        keys.remove("audio");
        assertEquals(Arrays.asList("1080p", "720p", "360p"), keys);

        // A variant line with no scheme and no host: no variant survives, and the result is only
        // the "audio" entry with an empty value.
        serve("/rel/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:RESOLUTION=1280x720\n720.m3u8\n");
        assertEquals(Collections.singletonMap("audio", ""), M3u8Parser.parseVariants(base + "/rel/master.m3u8"));
    }

    @Test
    public void snapshotNamesUseTheTwentyFourHourClock() {
        // The two stamps bracket the save, so the check still passes if the hour turns during the
        // write. With HH, a save at 15:20 gives "_15"; a 12-hour pattern would give "_03".
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        String before = new SimpleDateFormat("yyyyMMdd_HH", Locale.getDefault()).format(new Date());
        String path = ThumbnailSaver.saveToGallery(frame, Bitmap.CompressFormat.JPEG, ".jpg");
        String after = new SimpleDateFormat("yyyyMMdd_HH", Locale.getDefault()).format(new Date());
        String name = new File(path).getName();
        assertTrue(name, name.startsWith("ISS_LIVE_NOW-" + before) || name.startsWith("ISS_LIVE_NOW-" + after));
    }

    @Test
    public void failsOverToTheBackupAndBackAfterAnHour() throws Exception {
        // The header alone, with no variants, so the primary cannot be played.
        serve("/broken/master.m3u8", "#EXTM3U\n");
        startApp("input_url_camera_1", base + "/broken/master.m3u8<div>h", "input_url_camera_bkp_1", serveStream("bkp") + "<div>h");
        final VideoView player = main.findViewById(R.id.videoPlayer);
        waitFor(() -> video.isPlaying());
        assertTrue(player.getVideoUri().toString().startsWith(base + "/bkp/"));
        assertTrue(PreferencesHelper.isVideoUrlHasBackup(context, 1));

        // An hour later the primary is tried again.
        serveStream("broken");
        // 3600001 ms is one hour plus one millisecond before the server clock's current time, so
        // the hour since the switch has just passed.
        PreferencesHelper.setLastTimeSwitchedToVideoUrlBackup(context,
                ServerClock.getInstance().getServerCalendar().getTimeInMillis() - 3600001L);
        // The channel is selected again so the app reconsiders the primary. The wait then requires
        // playback from /broken/ rather than /bkp/.
        video.selectCamera(1);
        waitFor(() -> video.isPlaying() && player.getVideoUri().toString().startsWith(base + "/broken/"));
        assertFalse(PreferencesHelper.isVideoUrlHasBackup(context, 1));
    }

    @Test
    public void showsErrorTexts() throws Exception {
        noBackup(1);
        // /missing/ is never served, so every request for it gets a 404.
        startApp("input_url_camera_1", base + "/missing/master.m3u8<div>h");
        waitFor(() -> root.findViewById(R.id.videoErrorText).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.video_unavailable), text(root, R.id.videoErrorText));

        // This path is not served either, so it fails the same way. Only "geoLock" in the address
        // sets it apart, and the geolock text is expected for it.
        PreferencesHelper.saveString(context, "input_url_camera_1", base + "/x/geoLock/master.m3u8<div>h");
        video.selectCamera(1);
        waitFor(() -> text(root, R.id.videoErrorText).equals(context.getString(R.string.failed_to_connect_geolock)));

        // The check runs right after selectCamera, without running the looper, so the wifi text is
        // expected to be set within that call.
        PreferencesHelper.saveBoolean(context, "play_only_with_wifi", true);
        video.selectCamera(1);
        assertEquals(context.getString(R.string.toast_config_play_only_with_wifi), text(root, R.id.videoErrorText));
    }

    @Test
    public void aFailedResolutionGivesWayToTheTopRemainingOneNotAuto() throws Exception {
        String master = serveStream("sd");
        // With this page removed, the 720p playlist answers 404, while the master, 360p and 1080p
        // still load.
        pages.remove("/sd/720.m3u8");
        noBackup(1);
        startApp("input_url_camera_1", master + "<div>h");
        final VideoView player = main.findViewById(R.id.videoPlayer);
        // 720p fails: it and Auto leave the list, and the entry now on top (1080p) is chosen.
        waitFor(() -> video.isPlaying() && !player.getVideoUri().toString().endsWith("/720.m3u8"));
        assertEquals(base + "/sd/1080.m3u8", player.getVideoUri().toString());
        assertEquals("1080p", PreferencesHelper.getSelectedResolution(context));
    }

    @Test
    public void aSnapshotThatCannotBeWrittenIsNotRetried() throws Exception {
        // The write permission is granted, so the failure comes from the blocked folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file where the snapshot folder should be makes every write fail.
        assertTrue(new File(pictures, "ISS Live Now").createNewFile());
        startApp("input_url_camera_1", serveStream("sd") + "<div>h");
        waitFor(() -> video.isPlaying());

        final View button = main.findViewById(R.id.snapshotButton);
        button.performClick();
        // The button is back on once the failed attempt has ended.
        waitFor(() -> button.isEnabled());
        // Then it must stay enabled through 20 steps of 100 ms looper time, 2 s in all, which the
        // test takes as no new attempt.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            assertTrue(button.isEnabled());
        }
        // The default is true, so only a stored false passes: the failed write must record that
        // writing is not granted.
        assertFalse(PreferencesHelper.getBoolean2(context, "permission_to_write_granted", true));
    }

    @Test
    public void statusLabelsAndRatePromptFollowTheFrameAndTheDatabase() throws Exception {
        // Channel 2 plays the /tv/ stream and has its live label switched on through remote
        // config.
        startApp("input_url_camera_1", serveStream("sd") + "<div>h", "input_url_camera_2", serveStream("tv") + "<div>h",
                "should_show_live_label_camera_2", "true");
        waitFor(() -> video.isPlaying());

        // Cameras HD and SD: the frame is checked 3 s after the start; a dark frame is night.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> text(root, R.id.statusLabel).equals(context.getString(R.string.status_night)));
        assertEquals(View.VISIBLE, visibility(root, R.id.statusLabel));
        final VideoView player = main.findViewById(R.id.videoPlayer);
        // A sky-blue frame, rgb(120, 190, 250), replaces the black one. The label must turn live
        // within the next 10 s of looper time, so the frame is checked again within that span.
        Bitmap daylight = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        daylight.eraseColor(Color.rgb(120, 190, 250));
        player.setBitmap(daylight);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> text(root, R.id.statusLabel).equals(context.getString(R.string.status_live)));

        // Other channels take their live flag from "live-channel".
        Map<String, Object> live = new HashMap<>();
        // Only the third entry (index 2) is true. The test expects it to apply to the channel
        // behind nav_nasa_tv, which streams from /tv/.
        live.put("channels", Arrays.asList(false, false, true));
        FirebaseDatabase.getInstance().getReference("live-channel").setValue(live);
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_nasa_tv, 0);
        waitFor(() -> video.isPlaying() && player.getVideoUri().toString().startsWith(base + "/tv/")
                && root.findViewById(R.id.statusLabel).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.status_live), text(root, R.id.statusLabel));

        // "rate-channel" asks for a rating on the channel it flags.
        Map<String, Object> rate = new HashMap<>();
        rate.put("channels", Arrays.asList(false, false, true));
        // The same list shape under rate-channel. The prompt is detected through
        // controlsHelper.shown.
        FirebaseDatabase.getInstance().getReference("rate-channel").setValue(rate);
        waitFor(() -> video.controlsHelper.shown);
    }

    @Test
    public void theMediaPlayerPathPlaysWhenTheAlternativePlayerIsSwitchedOff() throws Exception {
        // Switched off, playback goes through the platform MediaPlayer and the TextureView instead
        // of the ExoMedia view, as the visibility checks confirm.
        PreferencesHelper.saveBoolean(context, "use_alternative_player", false);
        String master = serveStream("sd");
        // Registers the 720p variant with Robolectric's MediaPlayer shadow: a 3600000 ms (one
        // hour) duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(base + "/sd/720.m3u8")),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        startApp("input_url_camera_1", master + "<div>h");
        TextureView texture = main.findViewById(R.id.videoTexture);
        assertEquals(View.VISIBLE, texture.getVisibility());
        assertEquals(View.GONE, visibility(root, R.id.videoPlayer));
        // Nothing plays until the texture has a surface, as the platform hands one over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(video.isPlaying());
        // Hands over a 1280x720 surface by calling the texture's listener directly.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        waitFor(() -> video.isPlaying());
    }
}
