// Stand-in for Google Maps' GoogleMap: draws nothing; keeps the map type, camera, UI settings, listeners and every marker, circle, polyline, polygon and tile overlay the app adds.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn: the map only records the shapes, camera and listeners, and getMarkers and the
 * other list getters, which Google Maps does not offer, let a run read them back as copies.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    /** The map's delegate, through which the app sets the map type and animates the camera. */
    public final Delegate a = new Delegate();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Circle> circles = new ArrayList<Circle>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final List<Polygon> polygons = new ArrayList<Polygon>();
    private final List<TileOverlay> tileOverlays = new ArrayList<TileOverlay>();
    private int mapType = MAP_TYPE_NORMAL;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0d, 0.0d), 2.0f, 0.0f, 0.0f);
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveListener cameraMoveListener;

    GoogleMap() {
    }

    /** Takes every marker, circle, polyline, polygon and tile overlay off the map. */
    public final void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
        polygons.clear();
        tileOverlays.clear();
    }

    public final void moveCamera(CameraUpdate update) {
        moveTo(update.a);
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public final TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options, tileOverlays);
        tileOverlays.add(overlay);
        return overlay;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public final int getMapType() {
        return mapType;
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public final List<Circle> getCircles() {
        return new ArrayList<Circle>(circles);
    }

    public final List<Polyline> getPolylines() {
        return new ArrayList<Polyline>(polylines);
    }

    public final List<Polygon> getPolygons() {
        return new ArrayList<Polygon>(polygons);
    }

    public final List<TileOverlay> getTileOverlays() {
        return new ArrayList<TileOverlay>(tileOverlays);
    }

    /**
     * The camera jumps to the position at once; as on a device, the move and idle listeners are then told on the main
     * thread.
     */
    private void moveTo(CameraPosition position) {
        cameraPosition = position;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraMoveListener != null) {
                    cameraMoveListener.onCameraMove();
                }
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public final class Delegate {
        Delegate() {
        }

        /** setMapType */
        public void a(int type) throws RemoteException {
            mapType = type;
        }

        /** animateCamera */
        public void b(CameraPosition position) throws RemoteException {
            // The camera jumps straight to the position, unlike Google Maps, which animates over
            // time before telling the idle listener.
            moveTo(position);
        }
    }
}
