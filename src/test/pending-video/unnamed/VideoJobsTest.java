package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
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
import com.talnotor.iss.receivers.ConnectivityReceiver;
import com.talnotor.iss.util.ZoomLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
@Config(application = android.app.Application.class)
public class VideoJobsTest extends VideoTestBase {

    @Test
    public void resolvesAChannelThroughTheTwoStepApi() {
        // Remote config's parameters: master template; connection-info address; playlist template; spare.
        PreferencesHelper.saveString(context, "u_parameters", base + "/m/<channel>.m3u8;" + base
                + "/info?r={rid}&c={ch};" + base + "/play?k={rid}&t={tok};-");
        PreferencesHelper.saveString(context, "j_parameters", "data;key;token;video;url;{rid};{ch};{tok}");
        serve("/info", "[{\"data\":[{\"key\":\"K1\",\"token\":\"T1\"}]}]");
        serve("/play", "[{\"data\":[{\"video\":[{\"url\":\"" + base + "/live/master.m3u8\"}]}]}]");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] delivered = new String[1];
        ChannelUrlRetriever retriever = new ChannelUrlRetriever(activity);
        retriever.listener = new ChannelUrlRetriever.UrlListener() {
            @Override
            public void onUrl(String result) {
                delivered[0] = result;
            }
        };
        // Channel 0 keeps its built-in source "17074538<div>j<div>17074538<div>j".
        retriever.retrieveChannel(0, 300);
        waitFor(() -> delivered[0] != null);
        retriever.stop();

        assertEquals(base + "/live/master.m3u8", delivered[0]);
        assertEquals(delivered[0], PreferencesHelper.getString2(context, "last_master_url", ""));
        assertTrue(requests.get(0).startsWith("/info?r=") && requests.get(0).endsWith("&c=17074538"));
        assertTrue(requests.contains("/play?k=K1&t=T1"));
    }

    @Test
    public void playsTheSelectedChannelAndListsItsResolutions() {
        PreferencesHelper.saveString(context, "input_url_camera_1", serveStream("sd") + "<div>h");
        final Host host = startHost();
        waitFor(() -> host.fragment.isPlaying());

        Spinner spinner = host.findViewById(R.id.resolutionSpinner);
        String[] items = new String[spinner.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = spinner.getAdapter().getItem(i).toString();
        }
        assertEquals(Arrays.asList("Auto", "1080p", "720p", "360p"), Arrays.asList(items));
        // The saved resolution (720p by default) picks its variant address.
        assertEquals(base + "/sd/720.m3u8", ((VideoView) host.findViewById(R.id.videoPlayer)).getVideoUri().toString());
        assertEquals(View.VISIBLE, visibility(host.findViewById(R.id.controlsFrame), R.id.pauseButton));
    }

    @Test
    public void controlsPauseMuteZoomRotateAndFullScreen() {
        PreferencesHelper.saveString(context, "input_url_camera_1", serveStream("sd") + "<div>h");
        final Host host = startHost();
        waitFor(() -> host.fragment.isPlaying());
        VideoView player = host.findViewById(R.id.videoPlayer);

        host.findViewById(R.id.pauseButton).performClick();
        assertFalse(host.fragment.isPlaying());
        assertEquals(View.VISIBLE, visibility(host.getWindow().getDecorView(), R.id.playButton));
        host.findViewById(R.id.playButton).performClick();
        waitFor(() -> host.fragment.isPlaying());

        host.findViewById(R.id.volumeOnButton).performClick();
        assertEquals(0f, player.getVolume(), 0f);
        assertTrue(PreferencesHelper.getBoolean2(context, "media_player_volume_off", false));

        ZoomLayout zoom = host.findViewById(R.id.videoFrame);
        long now = SystemClock.uptimeMillis();
        zoom.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertEquals(2f, zoom.scale, 0f);

        host.findViewById(R.id.rotateButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(90f, player.getRotation(), 0f);

        host.findViewById(R.id.fullscreenButton).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.getRequestedOrientation());
        assertTrue(IssHdLiveApplication.isActive());
        assertEquals(View.VISIBLE, visibility(host.getWindow().getDecorView(), R.id.exitFullscreenButton));
    }

    @Test
    public void switchesChannel() {
        PreferencesHelper.saveString(context, "input_url_camera_1", serveStream("sd") + "<div>h");
        PreferencesHelper.saveString(context, "input_url_camera_2", serveStream("tv") + "<div>h");
        final Host host = startHost();
        waitFor(() -> host.fragment.isPlaying());

        // What the drawer does: store the selection, then select that camera.
        PreferencesHelper.saveInt(context, "last_menu_selection", 2);
        host.fragment.selectCamera(2);
        final VideoView player = host.findViewById(R.id.videoPlayer);
        waitFor(() -> host.fragment.isPlaying() && player.getVideoUri().toString().startsWith(base + "/tv/"));
        assertEquals(View.GONE, visibility(host.getWindow().getDecorView(), R.id.rotateButton));
    }

    @Test
    public void savesASnapshotAsJpeg() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferencesHelper.saveString(context, "input_url_camera_1", serveStream("sd") + "<div>h");
        final Host host = startHost();
        waitFor(() -> host.fragment.isPlaying());

        host.findViewById(R.id.snapshotButton).performClick();
        final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ISS Live Now");
        waitFor(() -> dir.list() != null && dir.list().length == 1 && host.findViewById(R.id.snapshotButton).isEnabled());
        byte[] jpeg = Files.readAllBytes(dir.listFiles()[0].toPath());
        assertTrue(dir.list()[0].endsWith(".jpg"));
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void recordsTheStreamUntilStopped() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferencesHelper.saveString(context, "enc_c", "on");
        PreferencesHelper.saveString(context, "vd_const", "Recordings;clip_;.mp4;yyyyMMdd_HHmmss;_temp");
        PreferencesHelper.saveBoolean(context, "download_only_with_wifi", false);
        PreferencesHelper.saveString(context, "input_url_camera_1", serveStream("sd") + "<div>h");
        final Host host = startHost();
        waitFor(() -> host.fragment.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        final View download = host.findViewById(R.id.downloadButton);
        download.performClick();
        final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Recordings");
        // The first round skips the older half of the playlist and appends the rest to one file.
        waitFor(() -> host.findViewById(R.id.layoutThumbnail).getVisibility() == View.VISIBLE
                && dir.listFiles() != null && dir.listFiles().length == 1
                && dir.listFiles()[0].length() == "1080-3;1080-4;".length());
        download.performClick();
        waitFor(() -> dir.list() != null && dir.list().length == 1 && !dir.list()[0].contains("_temp"));

        assertTrue(dir.list()[0].matches("clip_\\d{8}_\\d{6}\\.mp4"));
        assertEquals("1080-3;1080-4;", new String(Files.readAllBytes(dir.listFiles()[0].toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void castsTheCurrentChannel() {
        final String master = serveStream("sd");
        PreferencesHelper.saveString(context, "input_url_camera_1", master + "<div>h");
        final Host host = startHost();
        waitFor(() -> host.fragment.isPlaying());

        CastContext.getSharedInstance(context).getSessionManager().startSession(new Intent());
        final CastSession session = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
        waitFor(() -> session.getRemoteMediaClient().getMediaInfo() != null);

        MediaInfo media = session.getRemoteMediaClient().getMediaInfo();
        assertEquals(master, media.getContentId());
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, media.getStreamType());
        assertEquals("application/vnd.apple.mpegurl", media.getContentType());
        assertFalse(host.fragment.isPlaying());
        assertEquals(context.getString(R.string.text_casting_started) + " " + context.getString(R.string.video_title_camera_sd),
                text(host.getWindow().getDecorView(), R.id.videoInfoText));
    }

    @Test
    public void reconnectsWhenTheNetworkComesBack() {
        PreferencesHelper.saveBoolean(context, "config_loaded", true);
        PreferencesHelper.saveString(context, "input_url_camera_1", serveStream("sd") + "<div>h");
        final Host host = startHost();
        waitFor(() -> host.fragment.isPlaying());
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        ConnectivityReceiver receiver = new ConnectivityReceiver();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        shadowOf(connectivity).setActiveNetworkInfo(null);
        receiver.onReceive(context, change);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(host.fragment.isPlaying());
        assertEquals(context.getString(R.string.no_internet_connection), text(host.getWindow().getDecorView(), R.id.videoErrorText));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        receiver.onReceive(context, change);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> host.fragment.isPlaying());
        assertEquals(View.GONE, visibility(host.getWindow().getDecorView(), R.id.videoErrorText));
    }
}
