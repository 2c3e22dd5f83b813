/*
 * Custom view that draws a radar picture from the state held in an OrbitIconRenderer: a centered
 * square mask bitmap, a dot for the current track point, and a ring bitmap. onSizeChanged sets the
 * square's side to the smaller view dimension and renders when that side is nonzero.
 * setISSPosition stores the point and triggers a redraw, while setOrbits and setCenter only store
 * data in the renderer.
 */
package com.talnotor.iss.exceptions;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import unnamed.OrbitIconRenderer;
import unnamed.TrackPoint;

/**
 * Radar-style view that draws a mask bitmap, the current track point and a ring marker
 * with the help of {@link OrbitIconRenderer}.
 */
@SuppressWarnings("SSBasedInspection")
public class MapNotLoadedException extends View {
    /**
     * Initialized after the View constructor runs, so getContext() is already set; every drawing
     * field and bitmap lives in this renderer.
     */
    public OrbitIconRenderer radarView = new OrbitIconRenderer(getContext().getApplicationContext());
    public MapNotLoadedException (Context context) {
        super (context.getApplicationContext());
    }
    public MapNotLoadedException (Context context, AttributeSet attrs) {
        super (context, attrs);
    }
    public MapNotLoadedException (Context context, AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    protected void onDraw (Canvas canvas) {
        // The offsets center the square of side size in the view; for width 1000 and height 600,
        // size is 600, offsetWidth 200 and offsetHeight 0.
        int offsetWidth = (radarView.width - radarView.size)/2;
        int offsetHeight = (radarView.height - radarView.size)/2;
        canvas.drawBitmap(radarView.maskBitmap, OrbitIconRenderer.setRect(radarView.srcRect, 0,0, radarView.size, radarView.size), OrbitIconRenderer.setRect(radarView.destRect,
                offsetWidth, offsetHeight, radarView.size + offsetWidth, radarView.size + offsetHeight), null);
        if (radarView.currentPoint != null) {
            // Strict comparisons skip points stamped exactly at startTime or endTime.
            if (radarView.currentPoint.timestamp > radarView.startTime && radarView.currentPoint.timestamp < radarView.endTime) {
                // Longitude becomes an angle turned back a quarter turn so zero points up, and
                // latitude 90 maps to the center; latitude 45 with radius 100 and longitude 0
                // gives trace 50 and a dot 50 pixels above the center.
                double alpha = radarView.currentPoint.longitude * Math.PI / 180 - Math.PI / 2;
                double trace = radarView.radius * ((90.0 - radarView.currentPoint.latitude) / 90.0);
                int dot_x = (int) (radarView.size / 2.0 + trace * Math.cos(alpha));
                int dot_y = (int) (radarView.size / 2.0 + trace * Math.sin(alpha));
                // Shift by the square offset and by half the bitmap so the bitmap centers on the
                // point.
                dot_x += offsetWidth - radarView.dotBitmap.getWidth() / 2;
                dot_y += offsetHeight - radarView.dotBitmap.getHeight() / 2;
                canvas.drawBitmap(radarView.dotBitmap, OrbitIconRenderer.setRect(radarView.srcRect, 0, 0, radarView.dotBitmap.getWidth(), radarView.dotBitmap.getHeight()),
                        OrbitIconRenderer.setRect(radarView.destRect, dot_x, dot_y, dot_x + radarView.dotBitmap.getWidth(), dot_y + radarView.dotBitmap.getHeight()), null);

            }
        }
        double alpha = radarView.centerScale * Math.PI / 180 - Math.PI / 2;
        // A negative strokeScale flips the distance; strokeScale 90 and centerScale 0 give a trace
        // of minus radius, putting the ring radius pixels below the center.
        double trace = radarView.radius * (-radarView.strokeScale / 90.0);
        int dot_x = (int) (radarView.size / 2.0 + trace * Math.cos(alpha));
        int dot_y = (int) (radarView.size / 2.0 + trace * Math.sin(alpha));
        dot_x += offsetWidth - radarView.ringBitmap.getWidth() / 2;
        dot_y += offsetHeight - radarView.ringBitmap.getHeight() / 2;
        canvas.drawBitmap(radarView.ringBitmap, OrbitIconRenderer.setRect(radarView.srcRect, 0, 0, radarView.ringBitmap.getWidth(), radarView.ringBitmap.getHeight()),
                OrbitIconRenderer.setRect(radarView.destRect, dot_x, dot_y, dot_x + radarView.ringBitmap.getWidth(), dot_y + radarView.ringBitmap.getHeight()), null);
        super.onDraw(canvas);
    }
    @Override
    protected void onSizeChanged (int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        radarView.width = w;
        radarView.height = h;
        radarView.size = Math.min(radarView.width, radarView.height);
        // render is skipped while size is zero, as before layout.
        if (radarView.size != 0) radarView.render();
    }
    /**
     * Unlike setISSPosition, this and setCenter don't invalidate, so their changes appear only on
     * a later redraw.
     */
    public void setOrbits (ArrayList points) {
        radarView.points = points;
    }
    public void setCenter (LatLng center) {
        radarView.position = center;
    }
    public void setISSPosition (TrackPoint point) {
        radarView.currentPoint = point;
        invalidate();
    }
    public OrbitIconRenderer getRadarViewImpl () {
        return radarView;
    }
}
