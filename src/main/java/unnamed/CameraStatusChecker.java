/*
 * Classifies a playing camera stream as NO_SIGNAL, NIGHT or LIVE from the colours of its current
 * frame. The caller supplies handler, pollRunnable and callback. CameraStatusPoller grabs a bitmap
 * from the video or texture view, lets Palette extract swatches asynchronously and sends the
 * status to the parent's callback. Every run ends by re-posting itself on the parent's handler
 * after ten seconds for as long as both weak references resolve. stopPolling clears the handler
 * queue. The constructor records LIVE as "last_camera_status" in preferences.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.graphics.Palette;
import android.util.Pair;
import android.view.TextureView;
import android.view.View;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.talnotor.iss.exceptions.WeakReferenceException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class CameraStatusChecker {

    public Handler handler;
    public Runnable pollRunnable;

    public StatusCallback callback;

    public interface StatusCallback {
        void onStatus(StreamStatus status);
    }

    public CameraStatusChecker(Context context) {
        PreferencesHelper.saveString(context.getApplicationContext(), "last_camera_status", StreamStatus.LIVE.toString());
    }

    public final void stopPolling() {
        if (handler != null) {
            // A null token removes every callback and message on this handler, not just the
            // poller.
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacksAndMessages(pollRunnable);
        }
    }

    /**
     * Holds its parent and view through weak references, so polling stops by itself once either is
     * collected.
     */
    public static final class CameraStatusPoller implements Runnable {

        private WeakReference<CameraStatusChecker> parentRef;
        private WeakReference<View> viewRef;
        /**
         * Only 0 and 1 select a colour table; any other value goes straight to the night/live
         * test.
         */
        private int cameraType;
        private int delayMs;

        public CameraStatusPoller(CameraStatusChecker parent, int cam, View view) {
            this.parentRef = new WeakReference<CameraStatusChecker>(parent);
            cameraType = cam;
            viewRef = new WeakReference<View>(view);
            delayMs = 10 * 1000;
        }

        @Override
        public final void run() {
            Logger.log("CameraStatusUtil", "run called");
            try {
                // When the parent has been collected, a class name is logged and a
                // WeakReferenceException reported, and the finally block does not re-post.
                if (parentRef != null && parentRef.get() != null) {
                    final CameraStatusChecker self = parentRef.get();
                    final int type = cameraType;
                    View view = viewRef.get();
                    // A collected view makes this throw; the exception is reported, and the
                    // finally block does not re-post because viewRef is empty.
                    View parent = (View) view.getParent();
                    // A hidden parent skips sampling for this round, but the finally block still
                    // schedules the next run.
                    if (parent.getVisibility() == View.VISIBLE) {

                        Bitmap bm = null;

                        if (view instanceof VideoView) {
                            VideoView ev = (VideoView) view;
                            bm = ev.getBitmap();
                        } else if (view instanceof TextureView) {
                            TextureView ev = (TextureView) view;
                            bm = ev.getBitmap();
                        }

                        // Early returns run the finally block too, so a missing or empty frame
                        // just waits for the next poll.
                        if (bm == null) {
                            return;
                        }

                        try {
                            if (bm.getWidth() == 0) {
                                return;
                            }
                        } catch (OutOfMemoryError e) {
                            return;
                        }
                        final Bitmap finalBm = bm;
                        try {
                            // generate with a listener works asynchronously, so status is
                            // delivered later and this run reschedules without waiting for it.
                            Palette.from(bm).generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public final void onGenerated(Palette palette) {
                                    // The frame is recycled first; only the swatch colours are
                                    // read after this.
                                    finalBm.recycle();

                                    Logger.log("Palette", "----------");

                                    Logger.log("Palette - Vibrant", String.valueOf(palette.getVibrantColor(0)));
                                    Logger.log("Palette - VibrantLight", String.valueOf(palette.getLightVibrantColor(0)));
                                    Logger.log("Palette - VibrantDark", String.valueOf(palette.getDarkVibrantColor(0)));

                                    Logger.log("Palette - Muted", String.valueOf(palette.getMutedColor(0)));
                                    Logger.log("Palette - MutedLight", String.valueOf(palette.getLightMutedColor(0)));
                                    Logger.log("Palette - MutedDark", String.valueOf(palette.getDarkMutedColor(0)));

                                    StreamStatus status;
                                    // With no callback set, the frame is analysed but no status is
                                    // delivered.
                                    if (self.callback == null) {
                                        return;
                                    }
                                    // Checks in order: vibrant colour in a range, vibrant equal to
                                    // a listed value, muted equal to a listed value, then dark
                                    // vibrant equal to a listed value. The first match gives
                                    // NO_SIGNAL. All comparisons use absolute values.
                                    if (type == 0) {

                                        List<Pair<Integer, Integer>> pairs = new ArrayList<>();
                                        pairs.add(new Pair<Integer, Integer>(
                                                15590000,
                                                16299999
                                        ));
                                        pairs.add(new Pair<Integer, Integer>(
                                                491000,
                                                499999
                                        ));
                                        pairs.add(new Pair<Integer, Integer>(
                                                16750000,
                                                16759999
                                        ));
                                        pairs.add(new Pair<Integer, Integer>(
                                                3125240,
                                                3125240
                                        ));
                                        pairs.add(new Pair<Integer, Integer>(
                                                1021920,
                                                1021928
                                        ));

                                        //check muted
                                        List<Integer> checkColors = new ArrayList<>();
                                        checkColors.add(-8684677);
                                        checkColors.add(-9406344);
                                        checkColors.add(-8882056);

                                        List<Integer> checkOtherColors = new ArrayList<>();
                                        checkOtherColors.add(3651576);
                                        checkOtherColors.add(3649528);
                                        checkOtherColors.add(3123192);
                                        checkOtherColors.add(1017816);

                                        List<Integer> checkColors2 = new ArrayList<>();
                                        checkColors2.add(-8380416);
                                        checkColors2.add(-14153720);
                                        checkColors2.add(-8882056);

                                        boolean noSig = false;
                                        boolean tempExternal;

                                        // A missing swatch reads as 0, and 0 falls below every
                                        // lower bound here, so absent swatches never match a
                                        // range.
                                        tempExternal = isInRange(pairs, palette.getVibrantColor(0));
                                        if (tempExternal) {
                                            noSig = true;
                                        } else {
                                            for (Integer other : checkOtherColors) {
                                                if (Math.abs(palette.getVibrantColor(0)) == Math.abs(other)) {
                                                    noSig = true;
                                                    break;
                                                }
                                            }
                                            if (!noSig) {
                                                int muted = palette.getMutedColor(0);
                                                for (Integer other : checkColors) {
                                                    if (Math.abs(muted) == Math.abs(other)) {
                                                        noSig = true;
                                                        break;
                                                    }
                                                }
                                                if (!noSig) {
                                                    for (Integer other : checkColors2) {
                                                        if (Math.abs(palette.getDarkVibrantColor(0)) == Math.abs(other)) {
                                                            noSig = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        if (noSig) {
                                            status = StreamStatus.NO_SIGNAL;
                                            self.callback.onStatus(status);
                                            return;
                                        }
                                    }
                                    // Reached only when type 0 found no match or type is 1; the
                                    // branches are exclusive by type.
                                    if (type == 1) {
                                        List<Pair<Integer, Integer>> pairs = new ArrayList<>();
                                        pairs.add(new Pair<Integer, Integer>(
                                                16776000,
                                                16776999
                                        ));
                                        pairs.add(new Pair<Integer, Integer>(
                                                524288,
                                                524288
                                        ));
                                        boolean tempVULCAN_AIR;

                                        tempVULCAN_AIR = isInRange(pairs, palette.getVibrantColor(0));
                                        if (tempVULCAN_AIR) {
                                            status = StreamStatus.NO_SIGNAL;
                                            self.callback.onStatus(status);
                                            return;
                                        }
                                    }

                                    // True only when both light swatches are missing or exactly 0,
                                    // since abs(x) is 0 only for x equal to 0.
                                    boolean isNight =
                                            Math.abs(palette.getLightVibrantColor(0)) == 0 &&
                                                    Math.abs(palette.getLightMutedColor(0)) == 0;
                                    if (isNight) {
                                        status = StreamStatus.NIGHT;
                                    } else {
                                        status = StreamStatus.LIVE;
                                    }
                                    self.callback.onStatus(status);
                                }
                            });
                        } catch (Exception e) {
                            ErrorReporter2.report(e);
                        } catch (NoSuchMethodError e) {
                            ErrorReporter2.report(e);
                        }
                    }
                } else {
                    try {
                        ErrorReporter2.log(SunsetCountdown.class.getName());
                    } catch (Exception e) {
                        ErrorReporter2.report(e);
                    }
                    ErrorReporter2.report(new WeakReferenceException());
                }
            } catch (Exception e) {
                ErrorReporter2.report(e);
            } finally {

                // Re-posts this runnable on the parent's handler after delayMs; that handler must
                // be set by then.
                if (parentRef != null && viewRef.get() != null) {
                    CameraStatusChecker self = parentRef.get();
                    if (self != null) {
                        self.handler.postDelayed(this, delayMs);
                    }
                }
            }
        }
    }

    /**
     * Compares absolute values of the colour and both bounds, inclusive, so -495000 matches the
     * pair (491000, 499999) just as 495000 does. Returns on the first matching pair.
     */
    static boolean isInRange(List<Pair<Integer, Integer>> pairs, int color) {
        for (Pair<Integer, Integer> pair : pairs) {
            if (Math.abs(color) >= Math.abs(pair.first) && Math.abs(color) <= Math.abs(pair.second)) {
                return true;
            }
        }
        return false;
    }
}
