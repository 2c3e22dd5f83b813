package com.talnotor.iss.exceptions;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

/**
 * Status line over the pass radar: the current time, refreshed every second until the screen
 * removes the update.
 */
public class GmsNotFoundException extends TextView {
    public Handler handler = new Handler();
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            setText(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(new Date()));
            handler.postDelayed(this, 1000);
        }
    };

    public GmsNotFoundException(Context context) {
        super(context);
        handler.post(updateRunnable);
    }

    public GmsNotFoundException(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler.post(updateRunnable);
    }
}
