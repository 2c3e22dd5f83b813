/*
 * Base class for the video tests. Before each test it starts an HTTP server on a free local port
 * whose answers come from the pages map; after each test it stops the server and deletes the
 * remote config file. serve and serveStream fill pages, which the server threads read, while
 * requests logs every hit. startApp writes config pairs to a temporary JSON file named by a system
 * property, launches the splash, then builds the main activity from the intent the splash starts.
 * waitFor is how tests let time pass: it steps the main looper while background threads get real
 * time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import com.talnotor.iss.activies.MainActivity;
import com.talnotor.iss.activies.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the video tests: a small HTTP server on 127.0.0.1 that serves the stream
 * addresses remote config points at, and the app started from its launcher activity.
 */
public abstract class VideoTestBase {

    /**
     * Polled by waitFor on the test thread between looper steps.
     */
    interface Condition {
        boolean met();
    }

    protected Context context;
    protected HttpServer server;
    protected String base;
    /**
     * Written by server threads and read by tests, hence the synchronized list. 404s are logged
     * too.
     */
    protected final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Keyed by path alone and read on the server's threads, so tests may change entries while the
     * app is running.
     */
    protected final Map<String, byte[]> pages = new ConcurrentHashMap<>();
    private ExecutorService executor;

    @Before
    public void startServer() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // Frames wait for the clock, so an endless animation (the recording shimmer) can't keep
        // the main looper busy forever.
        ShadowChoreographer.setPaused(true);
        // Port 0 lets the system pick a free port, which is read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The full URI, query included, is logged, but the body is looked up by path only:
                // /page/77?x=1 would get the /page/77 body.
                requests.add(exchange.getRequestURI().toString());
                byte[] body = pages.get(exchange.getRequestURI().getPath());
                if (body == null) {
                    // A length of -1 sends no response body at all.
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            }
        });
        // A cached pool starts a new thread when none is idle, so one slow request does not hold
        // up the others.
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // setPaused is static, so it is undone here or it would carry over into the next test.
        ShadowChoreographer.setPaused(false);
        System.clearProperty("firebase.remoteconfig.file");
        // configFile stays null in tests that never call startApp.
        if (configFile != null) {
            configFile.delete();
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * A second call for the same path replaces the body.
     */
    protected void serve(String path, String body) {
        pages.put(path, body.getBytes(StandardCharsets.UTF_8));
    }

    /** A master playlist with three variants at absolute addresses, each a live playlist of four segments. */
    protected String serveStream(String name) {
        // For serveStream("sd") this serves /sd/master.m3u8 plus /sd/360.m3u8, /sd/720.m3u8 and
        // /sd/1080.m3u8. Each lists four 2 s segments, such as /sd/720-3.ts, whose body is just
        // "720-3;". No end tag is written, which keeps the playlists live.
        serve("/" + name + "/master.m3u8", "#EXTM3U\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\n" + base + "/" + name + "/360.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720\n" + base + "/" + name + "/720.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=5000000,RESOLUTION=1920x1080\n" + base + "/" + name + "/1080.m3u8\n");
        for (String variant : new String[]{"360", "720", "1080"}) {
            StringBuilder media = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:2\n");
            for (int i = 1; i <= 4; i++) {
                media.append("#EXTINF:2,\n").append(base).append("/").append(name).append("/").append(variant)
                        .append("-").append(i).append(".ts\n");
                serve("/" + name + "/" + variant + "-" + i + ".ts", variant + "-" + i + ";");
            }
            serve("/" + name + "/" + variant + ".m3u8", media.toString());
        }
        return base + "/" + name + "/master.m3u8";
    }

    protected MainActivity main;
    protected VideoFragment video;
    protected View root;
    private File configFile;

    /**
     * Starts the app as the launcher does: the splash loads remote config, whose server values
     * (key, value pairs) are handed to the Remote Config replacement through its file, then opens
     * the main screen, which hosts the video pane.
     */
    protected MainActivity startApp(String... config) throws IOException {
        JSONObject json = new JSONObject();
        try {
            json.put("config_loaded", "true");
            // Arguments come as key, value pairs, and an odd count reads past the end and throws.
            // config_loaded is put first, so a pair with that key replaces it.
            for (int i = 0; i < config.length; i += 2) {
                json.put(config[i], config[i + 1]);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        configFile = File.createTempFile("remote-config", ".json");
        Files.write(configFile.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        // Set before the splash is built, since that is where config is loaded.
        System.setProperty("firebase.remoteconfig.file", configFile.getPath());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept inside the
        // condition on the poll that finds it.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        video = main.videoStreamFragment;
        // The decor view spans the whole window, so id lookups reach views in any fragment.
        root = main.getWindow().getDecorView();
        return main;
    }

    /** Runs the main looper, 100 ms of its clock per step, until the condition holds (10 s at most). */
    protected static void waitFor(Condition condition) {
        // The deadline is wall-clock time, not looper time. The condition is checked first, so one
        // that already holds returns without advancing anything.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep gives server and player threads time to answer, since idling only
                // moves the looper's clock.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static String text(View root, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }
}
