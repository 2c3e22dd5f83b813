/*
 * Draws a non-negative count in a red badge at the button's top-right corner; setCount clamps and
 * stores it, copies it into the content description and invalidates, and onDraw paints the badge
 * only when the count is non-zero.
 */
package com.talnotor.iss.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

/**
 * A floating action button that draws a count (the unread replies) in a small red badge.
 */
public class CounterFab extends FloatingActionButton {

    private int count;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CounterFab(Context context) {
        this(context, null);
    }

    public CounterFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 11 scaled pixels, so it follows the user's font-size setting.
        textPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCount(int count) {
        // Negative counts become 0, which hides the badge.
        this.count = Math.max(count, 0);
        setContentDescription(String.valueOf(this.count));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        // The badge radius is a fifth of the width, and the badge is centred one radius in from
        // the right and top edges; a 100-px button gives a 20-px circle centred at (80, 20).
        float radius = getWidth() / 5f;
        float cx = getWidth() - radius;
        canvas.drawCircle(cx, radius, radius, badgePaint);
        // Counts above 99 become "99+" so the text fits the circle.
        String text = count > 99 ? "99+" : String.valueOf(count);
        // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically on the circle's centre rather than putting the baseline there.
        canvas.drawText(text, cx, radius - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
