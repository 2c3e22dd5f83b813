/*
 * Drives the main screen's live video pane end to end under Robolectric. Each test serves
 * playlists or JSON from a local server through the inherited serve and serveStream helpers, then
 * starts the app through startApp with settings given as key/value pairs. It waits until video
 * reports playing, then works the pane's controls and checks the player, the saved preferences,
 * the written files or the cast session. The inherited fields (main, root, context, base,
 * requests) are read only after startApp.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.talnotor.iss.application.IssHdLiveApplication;
import com.talnotor.iss.util.ZoomLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test per job of the live video pane, each driving the app's own classes as the pane joins
 * them. The stream addresses are settings (as remote config writes them) pointing at a server on
 * this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest extends VideoTestBase {

    @Test
    public void resolvesTheDefaultChannelThroughTheTwoStepApi() throws Exception {
        // Serves a stream under /live, the address the second reply below points to.
        serveStream("live");
        // The first reply gives key K1 and token T1.
        serve("/info", "[{\"data\":[{\"key\":\"K1\",\"token\":\"T1\"}]}]");
        serve("/play", "[{\"data\":[{\"video\":[{\"url\":\"" + base + "/live/master.m3u8\"}]}]}]");
        // Remote config's parameters: master template; connection-info address; playlist template;
        // spare. Channel 1 keeps its built-in source "9408562<div>j".
        startApp("u_parameters", base + "/m/<channel>.m3u8;" + base + "/info?r={rid}&c={ch};" + base + "/play?k={rid}&t={tok};-",
                "j_parameters", "data;key;token;video;url;{rid};{ch};{tok}");
        waitFor(() -> video.isPlaying());

        // The resolved master address is saved as last_master_url.
        assertEquals(base + "/live/master.m3u8", PreferencesHelper.getString2(context, "last_master_url", ""));
        // The connection-info request fills {ch} with 9408562.
        assertTrue(requests.get(0).startsWith("/info?r=") && requests.get(0).endsWith("&c=9408562"));
        // The playlist request puts K1 where the template has {rid} and T1 for {tok}. So it takes
        // the key and the token from the first reply.
        assertEquals("/play?k=K1&t=T1", requests.get(1));
        // The player gets the 720 variant of the resolved master, since 720p is the default
        // resolution.
        assertEquals(base + "/live/720.m3u8", ((VideoView) main.findViewById(R.id.videoPlayer)).getVideoUri().toString());
    }

    @Test
    public void playsTheSelectedChannelAndListsItsResolutions() throws Exception {
        // serveStream returns the master address, which the channel setting then holds.
        startApp("input_url_camera_1", serveStream("sd") + "<div>h");
        waitFor(() -> video.isPlaying());

        Spinner spinner = main.findViewById(R.id.resolutionSpinner);
        String[] items = new String[spinner.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = spinner.getAdapter().getItem(i).toString();
        }
        // Auto comes first, followed by the master's variants from highest to lowest.
        assertEquals(Arrays.asList("Auto", "1080p", "720p", "360p"), Arrays.asList(items));
        // The saved resolution (720p by default) picks its variant address.
        assertEquals(base + "/sd/720.m3u8", ((VideoView) main.findViewById(R.id.videoPlayer)).getVideoUri().toString());
        // The pause button shows inside the controls frame while the video plays.
        assertEquals(View.VISIBLE, visibility(main.findViewById(R.id.controlsFrame), R.id.pauseButton));
    }

    @Test
    public void controlsPauseMuteResolutionZoomAndRotate() throws Exception {
        startApp("input_url_camera_1", serveStream("sd") + "<div>h");
        waitFor(() -> video.isPlaying());
        final VideoView player = main.findViewById(R.id.videoPlayer);

        main.findViewById(R.id.pauseButton).performClick();
        // Pausing takes effect at once, with no wait.
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, visibility(root, R.id.playButton));
        main.findViewById(R.id.playButton).performClick();
        waitFor(() -> video.isPlaying());

        main.findViewById(R.id.volumeOnButton).performClick();
        // Muting sets the player's volume to 0 and stores the choice.
        assertEquals(0f, player.getVolume(), 0f);
        assertTrue(PreferencesHelper.getBoolean2(context, "media_player_volume_off", false));

        ((Spinner) main.findViewById(R.id.resolutionSpinner)).setSelection(1);
        // Index 1 is 1080p in the list above, so the player reloads the 1080 variant.
        waitFor(() -> video.isPlaying() && player.getVideoUri().toString().equals(base + "/sd/1080.m3u8"));
        assertEquals("1080p", PreferencesHelper.getSelectedResolution(context));

        ZoomLayout zoom = main.findViewById(R.id.videoFrame);
        long now = SystemClock.uptimeMillis();
        zoom.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Two downs 50 ms apart at the same point bring the zoom scale to 2.
        zoom.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertEquals(2f, zoom.scale, 0f);

        main.findViewById(R.id.rotateButton).performClick();
        // A second of looper time lets the rotation settle before its angle is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(90f, player.getRotation(), 0f);
    }

    @Test
    public void fullScreenLeavesThroughTheInterstitialAndPictureInPicture() throws Exception {
        // Without this feature flag the picture-in-picture button could not enter that mode.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        startApp("input_url_camera_1", serveStream("sd") + "<div>h", "pip_enabled", "true");
        waitFor(() -> video.isPlaying());

        main.findViewById(R.id.fullscreenButton).performClick();
        // Full screen locks the screen to landscape and marks the application active.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertTrue(IssHdLiveApplication.isActive());
        // The ads stand-in never fills, so the interstitial closes at once and full screen ends.
        main.findViewById(R.id.exitFullscreenButton).performClick();
        // Leaving full screen returns the orientation to the user's choice and clears the active
        // flag.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_USER, main.getRequestedOrientation());
        assertFalse(IssHdLiveApplication.isActive());
        assertEquals(View.VISIBLE, visibility(root, R.id.fullscreenButton));

        main.findViewById(R.id.pipButton).performClick();
        // In picture-in-picture the video keeps playing, and the application's enabled flag is
        // set.
        assertTrue(main.isInPictureInPictureMode());
        assertTrue(IssHdLiveApplication.isEnabled());
        assertTrue(video.isPlaying());
    }

    @Test
    public void switchesChannelFromTheDrawer() throws Exception {
        startApp("input_url_camera_1", serveStream("sd") + "<div>h", "input_url_camera_2", serveStream("tv") + "<div>h");
        waitFor(() -> video.isPlaying());
        // Rotated first, so the test shows that switching channel resets the rotation.
        main.findViewById(R.id.rotateButton).performClick();

        main.navigationView.getMenu().performIdentifierAction(R.id.nav_nasa_tv, 0);
        final VideoView player = main.findViewById(R.id.videoPlayer);
        waitFor(() -> video.isPlaying() && player.getVideoUri().toString().startsWith(base + "/tv/"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of looper time the new channel plays unrotated.
        assertEquals(0f, player.getRotation(), 0f);
        // The drawer choice is stored. The default of 1 would make the assertion fail.
        assertEquals(2, PreferencesHelper.getInt2(context, "last_menu_selection", 1));
        // The rotate button is hidden on this channel.
        assertEquals(View.GONE, visibility(root, R.id.rotateButton));
    }

    @Test
    public void savesASnapshotAsJpeg() throws Exception {
        // Snapshots are written to shared storage, which needs this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startApp("input_url_camera_1", serveStream("sd") + "<div>h");
        waitFor(() -> video.isPlaying());

        main.findViewById(R.id.snapshotButton).performClick();
        final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ISS Live Now");
        // Waits for one file and for the button to be enabled again.
        waitFor(() -> dir.list() != null && dir.list().length == 1 && main.findViewById(R.id.snapshotButton).isEnabled());
        byte[] jpeg = Files.readAllBytes(dir.listFiles()[0].toPath());
        assertTrue(dir.list()[0].endsWith(".jpg"));
        // A JPEG file begins with the bytes FF D8.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void recordsTheStreamUntilStopped() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Lets recording run on a network other than Wi-Fi.
        PreferencesHelper.saveBoolean(context, "download_only_with_wifi", false);
        startApp("input_url_camera_1", serveStream("sd") + "<div>h", "enc_c", "on",
                "vd_const", "Recordings;clip_;.mp4;yyyyMMdd_HHmmss;_temp");
        waitFor(() -> video.isPlaying());
        // Three seconds of playback let the playlist hold several segments before recording
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        final View download = main.findViewById(R.id.downloadButton);
        download.performClick();
        final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Recordings");
        // The first round skips the older half of the playlist and appends the rest to one file.
        waitFor(() -> main.findViewById(R.id.layoutThumbnail).getVisibility() == View.VISIBLE
                && dir.listFiles() != null && dir.listFiles().length == 1
                && dir.listFiles()[0].length() == "1080-3;1080-4;".length());
        // A second click stops the recording, and the file loses its temporary suffix.
        download.performClick();
        waitFor(() -> dir.list() != null && dir.list().length == 1 && !dir.list()[0].contains("_temp"));

        assertTrue(dir.list()[0].matches("clip_\\d{8}_\\d{6}\\.mp4"));
        assertEquals("1080-3;1080-4;", new String(Files.readAllBytes(dir.listFiles()[0].toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void castsTheCurrentChannel() throws Exception {
        final String master = serveStream("sd");
        startApp("input_url_camera_1", master + "<div>h");
        waitFor(() -> video.isPlaying());

        // An empty intent is enough to start a session on the shared cast context.
        CastContext.getSharedInstance(context).getSessionManager().startSession(new Intent());
        final CastSession session = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
        waitFor(() -> session.getRemoteMediaClient().getMediaInfo() != null);

        MediaInfo media = session.getRemoteMediaClient().getMediaInfo();
        // The cast gets the master address, not a variant, as a live HLS stream.
        assertEquals(master, media.getContentId());
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, media.getStreamType());
        assertEquals("application/vnd.apple.mpegurl", media.getContentType());
        // The local player stops once casting starts.
        assertFalse(video.isPlaying());
        assertEquals(context.getString(R.string.text_casting_started) + " " + context.getString(R.string.video_title_camera_sd),
                text(root, R.id.videoInfoText));
    }

    @Test
    public void reconnectsWhenTheNetworkComesBack() throws Exception {
        startApp("input_url_camera_1", serveStream("sd") + "<div>h");
        waitFor(() -> video.isPlaying());
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored below.
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        // The receiver the main screen registered hears each change (delivered asynchronously).
        shadowOf(connectivity).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Losing the network stops playback and shows the no-connection text.
        waitFor(() -> !video.isPlaying());
        assertEquals(context.getString(R.string.no_internet_connection), text(root, R.id.videoErrorText));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> video.isPlaying());
        // With the network back, playback resumes and the error text is hidden.
        assertEquals(View.GONE, visibility(root, R.id.videoErrorText));
    }
}
