/*
 * Shades part of a Google map with four translucent polygons built from the equatorial sunrise and
 * sunset times. draw removes the previous polygons through the four static fields and then builds
 * new ones. createNew reads the server clock and steps in from each pole to the first latitude
 * that has a sunrise or sunset. It then places a sun longitude, and a moon longitude opposite it,
 * on the equator. The shapes are anchored near the south pole when the sun position's latitude is
 * positive and near the north pole otherwise, and are added to the map only when the application
 * reports a tag enabled.
 */
package unnamed;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.talnotor.iss.application.IssHdLiveApplication;

import java.util.ArrayList;
import java.util.Calendar;

public final class DayAndNightOverlay {
    /**
     * Handles to the polygons last added by createNew; all four are assigned together, so clear
     * tests only polygon1 for null.
     */
    static Polygon polygon1;
    static Polygon polygon2;
    static Polygon polygon3;
    static Polygon polygon4;

    /**
     * Clearing before creating keeps repeated calls from stacking overlays on the map.
     */
    public static void draw(GoogleMap mapFacade) {
        Logger.log("DayAndNightOverlay", "creating");
        clear();
        createNew(mapFacade);
    }

    public static void clear() {
        Logger.log("DayAndNightOverlay", "old removed");
        if (polygon1 != null) {
            polygon1.remove();
            polygon2.remove();
            polygon3.remove();
            polygon4.remove();
        }
    }

    public static void createNew(GoogleMap mapFacade) {
        Logger.log("DayAndNightOverlay", "creating new ");
        Calendar cal = ServerClock.getInstance().getServerCalendar();
        // Whole seconds since the epoch; every time offset below is measured in seconds from this
        // instant.
        long now = cal.getTimeInMillis() / 1000L;

        // All four options get the same fill, no stroke and visibility; only their vertices differ
        // by branch.
        PolygonOptions polygonOptions1 = new PolygonOptions();
        polygonOptions1.strokeWidth = 0F;
        polygonOptions1.fillColor = Color.parseColor("#70000000");
        polygonOptions1.visible = true;

        PolygonOptions polygonOptions2 = new PolygonOptions();
        polygonOptions2.strokeWidth = 0F;
        polygonOptions2.fillColor = Color.parseColor("#70000000");
        polygonOptions2.visible = true;

        PolygonOptions polygonOptions3 = new PolygonOptions();
        polygonOptions3.strokeWidth = 0F;
        polygonOptions3.fillColor = Color.parseColor("#70000000");
        polygonOptions3.visible = true;

        PolygonOptions polygonOptions4 = new PolygonOptions();
        polygonOptions4.strokeWidth = 0F;
        polygonOptions4.fillColor = Color.parseColor("#70000000");
        polygonOptions4.visible = true;

        // first latitude from the north pole towards the equator that has a sunrise/sunset
        double lastDayLatitude = 90;
        // Steps in whole degrees and stops at 0 even if no latitude qualifies, so the result is an
        // integer value from 0 to 90.
        while (lastDayLatitude > 0 && SunriseCalculator.getSunriseSunset(cal, lastDayLatitude) == null) {
            lastDayLatitude -= 1.0;
        }

        // first latitude from the south pole towards the equator that has a sunrise/sunset
        double lastNightLatitude = -90;
        // Mirror of the loop above, ending at an integer value from -90 to 0.
        while (lastNightLatitude < 0 && SunriseCalculator.getSunriseSunset(cal, lastNightLatitude) == null) {
            lastNightLatitude += 1.0;
        }

        // The pair returned for the equator; both entries are turned into longitudes as
        // seconds-from-now offsets.
        Calendar[] daylight = SunriseCalculator.getSunriseSunset(cal, 0);
        // Sun longitude is the offset of daylight[1] plus half the gap between the two times:
        // daylight[1] 3600 s ahead gives 15, a 43200 s gap halves to 21600 s or 90, so the sun
        // sits at 105 and the moon at -75.
        LatLng sun = new LatLng(0d, hoursToDegrees(daylight[1].getTimeInMillis() / 1000 - (long) now) +
                hoursToDegrees(Math.abs(daylight[0].getTimeInMillis() / 1000 - daylight[1].getTimeInMillis() / 1000) / 2));
        LatLng moon = new LatLng(0, sun.longitude - 180);

        // When both poles report daytime nothing is drawn, and the static fields keep their old
        // handles.
        if (SunriseCalculator.isDaytime(-90) && SunriseCalculator.isDaytime(90)) {
            return;
        } else if (SunPosition.getPosition().latitude > 0) {
            polygonOptions1.addPoint(new LatLng(-89.9, moon.longitude));
            polygonOptions1.addPoint(new LatLng(lastNightLatitude, moon.longitude));
            polygonOptions1.addPoint(new LatLng(0, hoursToDegrees(daylight[1].getTimeInMillis() / 1000 - (long) now)));
            polygonOptions1.addPoint(new LatLng(-89, hoursToDegrees(daylight[1].getTimeInMillis() / 1000 - (long) now)));

            polygonOptions2.addPoint(new LatLng(-89, hoursToDegrees(daylight[1].getTimeInMillis() / 1000 - (long) now)));
            polygonOptions2.addPoint(new LatLng(0, hoursToDegrees(daylight[1].getTimeInMillis() / 1000 - (long) now)));
            polygonOptions2.addPoint(new LatLng(lastDayLatitude, sun.longitude));
            polygonOptions2.addPoint(new LatLng(-89, sun.longitude));

            polygonOptions3.addPoint(new LatLng(-89, sun.longitude));
            polygonOptions3.addPoint(new LatLng(lastDayLatitude, sun.longitude));
            polygonOptions3.addPoint(new LatLng(0, hoursToDegrees(daylight[0].getTimeInMillis() / 1000 - (long) now)));
            polygonOptions3.addPoint(new LatLng(-89, hoursToDegrees(daylight[0].getTimeInMillis() / 1000 - (long) now)));

            polygonOptions4.addPoint(new LatLng(-89, hoursToDegrees(daylight[0].getTimeInMillis() / 1000 - (long) now)));
            polygonOptions4.addPoint(new LatLng(0, hoursToDegrees(daylight[0].getTimeInMillis() / 1000 - (long) now)));
            polygonOptions4.addPoint(new LatLng(lastNightLatitude, moon.longitude));
            polygonOptions4.addPoint(new LatLng(-89, moon.longitude));
        } else {
            polygonOptions1.addPoint(new LatLng(89.9, moon.longitude));
            polygonOptions1.addPoint(new LatLng(lastDayLatitude, moon.longitude));
            polygonOptions1.addPoint(new LatLng(0, hoursToDegrees(daylight[1].getTimeInMillis() / 1000 - (long) now)));
            polygonOptions1.addPoint(new LatLng(89, hoursToDegrees(daylight[1].getTimeInMillis() / 1000 - (long) now)));

            polygonOptions2.addPoint(new LatLng(89, hoursToDegrees(daylight[1].getTimeInMillis() / 1000 - (long) now)));
            polygonOptions2.addPoint(new LatLng(0, hoursToDegrees(daylight[1].getTimeInMillis() / 1000 - (long) now)));
            polygonOptions2.addPoint(new LatLng(lastNightLatitude, sun.longitude));
            polygonOptions2.addPoint(new LatLng(89, sun.longitude));

            polygonOptions3.addPoint(new LatLng(89, sun.longitude));
            polygonOptions3.addPoint(new LatLng(lastNightLatitude, sun.longitude));
            polygonOptions3.addPoint(new LatLng(0, hoursToDegrees(daylight[0].getTimeInMillis() / 1000 - (long) now)));
            polygonOptions3.addPoint(new LatLng(89, hoursToDegrees(daylight[0].getTimeInMillis() / 1000 - (long) now)));

            polygonOptions4.addPoint(new LatLng(89, hoursToDegrees(daylight[0].getTimeInMillis() / 1000 - (long) now)));
            polygonOptions4.addPoint(new LatLng(0, hoursToDegrees(daylight[0].getTimeInMillis() / 1000 - (long) now)));
            polygonOptions4.addPoint(new LatLng(lastDayLatitude, moon.longitude));
            polygonOptions4.addPoint(new LatLng(89, moon.longitude));
        }


        // The list holds the same option objects, so the get calls below return the instances
        // configured above.
        ArrayList<PolygonOptions> options = new ArrayList<PolygonOptions>();
        options.add(polygonOptions1);
        options.add(polygonOptions2);
        options.add(polygonOptions3);
        options.add(polygonOptions4);
        // With no tag enabled nothing is added, and the static fields keep their previous handles.
        if (IssHdLiveApplication.isAnyTagEnabled()) {
            // For map types 2 and 4 the fill is replaced by another color constant before adding,
            // and this path returns early, skipping the final log line.
            if (mapFacade.getMapType() == 2 || mapFacade.getMapType() == 4) {
                polygonOptions1 = options.get(0);
                polygonOptions1.fillColor = -2147483648;
                polygonOptions1.visible = true;
                polygon1 = mapFacade.addPolygon(polygonOptions1);
                polygonOptions2 = options.get(1);
                polygonOptions2.fillColor = -2147483648;
                polygonOptions2.visible = true;
                polygon2 = mapFacade.addPolygon(polygonOptions2);
                polygonOptions3 = options.get(2);
                polygonOptions3.fillColor = -2147483648;
                polygonOptions3.visible = true;
                polygon3 = mapFacade.addPolygon(polygonOptions3);
                polygonOptions4 = options.get(3);
                polygonOptions4.fillColor = -2147483648;
                polygonOptions4.visible = true;
                polygon4 = mapFacade.addPolygon(polygonOptions4);
                return;
            } else {
                polygon1 = mapFacade.addPolygon(options.get(0));
                polygon2 = mapFacade.addPolygon(options.get(1));
                polygon3 = mapFacade.addPolygon(options.get(2));
                polygon4 = mapFacade.addPolygon(options.get(3));
            }
        }
        Logger.log("DayAndNightOverlay", "created");
    }

    /**
     * Converts a time offset in seconds to degrees of longitude (15 degrees per hour).
     */

    private static double hoursToDegrees(long hours) {
        // Integer division truncates toward zero before the result widens to double: 7200 s gives
        // 30 degrees, while 100 s and -100 s both give 0.
        return (hours * 15L) / 3600;
    }

}
