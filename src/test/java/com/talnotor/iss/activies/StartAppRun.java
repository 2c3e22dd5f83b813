package com.talnotor.iss.activies;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host the way a phone does: the manifest's MAIN/LAUNCHER activity under the
 * real application, then each activity it starts, until none follows. Writes a PNG of each screen
 * reached and the app's log under target/start-app/; then launches it once more, as a user
 * reopening it does. Not a test of its own: run it with
 * {@code mvn -B test -Dtest=StartAppRun} (optionally with -Dfirebase.remoteconfig.file=... and
 * -Dfirebase.database.file=..., which the Firebase replacements read).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartAppRun {

    @Test
    public void run() throws Exception {
        File out = new File(System.getProperty("start.app.out", "target/start-app"));
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        int screen = 0;
        try {
            // Launched twice, as a user opens the app and later opens it again: the app opens its
            // drawer on its first start only.
            for (int launch = 0; launch < 2; launch++) {
                Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                for (int step = 0; intent != null && step < 10; step++) {
                    Class<?> cls = Class.forName(intent.getComponent().getClassName());
                    @SuppressWarnings("unchecked")
                    Activity activity = Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
                    Intent next = null;
                    // Runs the screen for up to 15 s of its clock, as long as it starts nothing.
                    for (int second = 0; second < 15 && next == null; second++) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                        Thread.sleep(100);
                        shadowOf(Looper.getMainLooper()).idle();
                        next = shadowOf(activity).getNextStartedActivity();
                    }
                    screen++;
                    writePng(activity, new File(out, String.format("%02d-%s.png", screen, cls.getSimpleName())));
                    intent = next != null && next.getComponent() != null ? next : null;
                }
            }
        } finally {
            PrintWriter log = new PrintWriter(new FileOutputStream(new File(out, "app.log")));
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                log.println("VDIWEA".charAt(Math.max(0, Math.min(5, item.type - 2))) + "/" + item.tag + ": " + item.msg + (item.throwable != null ? " " + item.throwable : ""));
            }
            log.close();
        }
    }

    private static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream stream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
    }
}
