// Stand-in for ExoMedia's VideoView: opens the address to see that it can be read, reports prepared/error, and decodes no video.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoView extends RelativeLayout {

    /** Frame size used while the view has not been laid out. */
    private static final int DEFAULT_WIDTH = 1280;
    private static final int DEFAULT_HEIGHT = 720;
    private static final int TIMEOUT_MS = 10000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile OnPreparedListener preparedListener;
    private volatile OnErrorListener errorListener;
    private volatile OnBufferUpdateListener bufferUpdateListener;
    private volatile OnCompletionListener completionListener;

    /** Bumped by every new address, stop and reset, so a late open result of an older address is dropped. */
    private volatile int generation;
    private volatile Uri videoUri;
    private volatile boolean playing;
    private volatile float volume = 1f;
    private volatile boolean handleAudioFocus = true;
    private volatile Bitmap frame;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnBufferUpdateListener(OnBufferUpdateListener listener) {
        bufferUpdateListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    /**
     * Opens the address on a background thread (a local file, a content address or an http(s)
     * address) and reports onPrepared, or onError when it can't be opened, on the main looper.
     * A null address only clears the current one.
     */
    public void setVideoURI(final Uri uri) {
        final int current;
        synchronized (this) {
            current = ++generation;
            videoUri = uri;
        }
        if (uri == null) {
            return;
        }
        Thread opener = new Thread(new Runnable() {
            @Override
            public void run() {
                Exception failure = null;
                try {
                    open(uri);
                } catch (Exception e) {
                    failure = e;
                }
                final Exception error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (current != generation) {
                            return;
                        }
                        if (error == null) {
                            OnPreparedListener listener = preparedListener;
                            if (listener != null) {
                                listener.onPrepared();
                            }
                        } else {
                            playing = false;
                            OnErrorListener listener = errorListener;
                            if (listener != null) {
                                listener.onError(error);
                            }
                        }
                    }
                });
            }
        }, "VideoView-open");
        opener.setDaemon(true);
        opener.start();
    }

    private void open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            File file = new File(uri.getPath());
            if (!file.isFile() || !file.canRead()) {
                throw new IOException("Cannot open " + file);
            }
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try {
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                int code = connection.getResponseCode();
                if (code < 200 || code >= 400) {
                    throw new IOException("Response code " + code + " for " + uri);
                }
            } finally {
                connection.disconnect();
            }
        } else {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            in.close();
        }
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Safe to call from any thread. */
    public void stopPlayback() {
        synchronized (this) {
            generation++;
            playing = false;
        }
    }

    public void reset() {
        synchronized (this) {
            generation++;
            playing = false;
            videoUri = null;
        }
    }

    /** Clamped to 0..1. */
    public boolean setVolume(float value) {
        volume = Math.max(0f, Math.min(1f, value));
        return true;
    }

    public float getVolume() {
        return volume;
    }

    public void setHandleAudioFocus(boolean handleAudioFocus) {
        this.handleAudioFocus = handleAudioFocus;
    }

    /**
     * The current frame: a copy of the frame set with setBitmap, else a plain black bitmap of the
     * view's size. A copy each time, since callers recycle what they get.
     */
    public Bitmap getBitmap() {
        Bitmap current = frame;
        if (current != null) {
            return current.copy(current.getConfig(), true);
        }
        int width = getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
        int height = getHeight() > 0 ? getHeight() : DEFAULT_HEIGHT;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        return bitmap;
    }

    /** Replaces the frame that getBitmap returns, as a decoded frame would arrive; null restores the plain one. */
    public void setBitmap(Bitmap bitmap) {
        frame = bitmap;
    }
}
