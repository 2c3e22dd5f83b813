/*
 * Draws the current moon phase on a canvas: polynomial series in the time since a fixed reference
 * give a phase angle, then a bitmap or a grey disc is drawn centred and shadowed row by row. The
 * angle lives in a static field shared by all instances.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public final class MoonPhaseDrawer {

    public static final int GREY_COLOR = Color.parseColor("#CCCCCC");
    final Paint paint = new Paint();
    Bitmap bitmap;
    private static double phaseAngle = -1;
    private final AngleUtils angleUtils = new AngleUtils();
    private RectF bounds = new RectF();

    final void drawPhase(Canvas canvas, int width, int height) {
        CalendarTime time = new CalendarTime();
        CalendarTime refTime = new CalendarTime("2000 January 1.5");

        // The time difference divided by 100 is the variable of the series below.
        double d = time.getYears() - refTime.getYears();
        d /= 100;
        double moonLong = 297.8502042 + 445267.1115168 * d - 0.0016300 * d * d + d * d *
                d / 545868 + d * d * d * d / 113065000;
        double sunAnom = 357.5291092 + 35999.0502909 * d - 0.0001536 * d * d + d * d * d / 24490000;
        double moonAnom = 134.9634114 + 477198.8676313 * d + 0.0089970 * d * d - d * d * d / 3536000
                + d * d * d * d / 14712000;

        // Each value comes back in [0, 2π); the next line divides moonLong by the same factor to
        // get degrees back.
        moonLong = AngleUtils.normalizeToRadians(moonLong);
        sunAnom = AngleUtils.normalizeToRadians(sunAnom);
        moonAnom = AngleUtils.normalizeToRadians(moonAnom);

        double moonPhase = 180d - moonLong / 0.017453292519943295 - 6.289 * Math.sin(moonAnom) + 2.1 * Math.sin(sunAnom);
        moonPhase -= 1.274d * Math.sin(2d * moonLong - moonAnom);
        moonPhase -= 0.658d * Math.sin(moonLong * 2D);
        moonPhase -= 0.214d * Math.sin(2D * moonAnom);
        moonPhase -= 0.110d * Math.sin(moonLong);
        phaseAngle = AngleUtils.normalizeToRadians(moonPhase);


        // moon picture
        int centerX = width / 2;
        int centerY = height / 2;
        int radius;
        // A null bitmap makes getWidth throw; the catch then draws a grey disc of radius 0.4 times
        // the shorter side, 40 on a 200 by 100 canvas.
        try {
            int cellWidth = bitmap.getWidth();
            int cellHeight = bitmap.getHeight();
            radius = Math.min(cellWidth, cellHeight) / 2;
            // Clamped at 0 so an image larger than the canvas starts at its corner.
            int imageX = (width - cellWidth) / 2;
            if (imageX < 0) {
                imageX = 0;
            }
            int imageY = (height - cellHeight) / 2;
            if (imageY < 0) {
                imageY = 0;
            }
            canvas.drawBitmap(bitmap, imageX, imageY, paint);
        } catch (NullPointerException ignored) {
            // no bitmap: draw a plain grey disc instead
            radius = (int) ((double) (Math.min(width, height) * 0.4));
            paint.setColor(GREY_COLOR);
            bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            canvas.drawOval(bounds, paint);
        }

        double inverseAngle = Math.PI - phaseAngle;
        if (inverseAngle < 0d) {
            inverseAngle += 2d * Math.PI;
        }

        // shadow over the unlit part, drawn line by line
        paint.setColor(0xff424242);

        double cosP = Math.cos(inverseAngle);
        double squaredRadius = radius * radius;
        // Quadrants 0 to 3; in 0 and 1 each row starts at the disc's left edge, otherwise at
        // centerX minus delta.
        int phaseQuadrant = (4 + (int) (4d * inverseAngle / 2d / Math.PI)) % 4;
        // Radius 10, row 6, cosP 0.5: x 8, y1 8, delta 4, so in quadrant 0 the row covers
        // centerX-8 to centerX+4, both above and below centerY.
        for (int scanY = 0; scanY <= radius; ++scanY) {
            double x = Math.sqrt(squaredRadius - scanY * scanY);
            int y1 = (int) (0.5 + x);
            int delta = (int) (x * cosP);
            int scanLeft = centerX - ((phaseQuadrant < 2) ? y1 : delta);
            canvas.drawRect(scanLeft, centerY - scanY, scanLeft + delta + y1 + 1, centerY - scanY + 1, paint);
            canvas.drawRect(scanLeft, centerY + scanY, scanLeft + delta + y1 + 1, centerY + scanY + 1, paint);
        }
    }
}
