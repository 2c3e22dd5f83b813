/*
 * Draws the night side of the Earth as a translucent black polygon on a Google map for a time j in
 * milliseconds. draw works out the sun's position with low-precision solar formulas, turns it into
 * the subsolar latitude and longitude, traces the day-night boundary and closes the shape over the
 * dark pole; update removes the old polygon and draws again.
 */
package unnamed;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.TimeZone;

public final class SunShadeMap {
 private Polygon shadePolygon;

 /**
  * shadePolygon must already exist, so draw has to run once before any update.
  */
 public final void update(long cTime, GoogleMap aMap) {
     shadePolygon.remove();
     draw(aMap, cTime);
 }

 final void draw(GoogleMap aMap, long j) {
     // Milliseconds since the J2000.0 epoch, turned into days d for the mean anomaly, mean
     // longitude and obliquity terms below.
     double millis = j - 946728000000L;
     Double.isNaN(millis);
     double d = millis / 86400000.0d;
     double d0 = (((d * 0.9856003d) + 357.528d) * 0.017453292519943295d);
     double d2 = (((d * 0.9856474d) + 280.460d + (Math.sin(d0) * 1.915d) + (Math.sin(d0 * 2.0d) * 0.020d)) * 0.017453292519943295d);
     d0 = 0.017453292519943295d * (23.4393d - (d * 3.563E-7d));
     double sin = Math.sin(d2);
     // Right ascension and declination of the sun; d3 becomes the declination in degrees, which is
     // the subsolar latitude.
     double[] dArr = new double[]{Math.atan2(Math.cos(d0) * sin, Math.cos(d2)), Math.asin(sin * Math.sin(d0))};
     double d3 = dArr[1] / 0.017453292519943295d;
     d0 = dArr[0];
     Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
     instance.setTimeInMillis(ServerClock.getInstance().getServerDate().getTime());
     // UTC midnight of the server-clock day; d4 is the hours since then over 12, so d4 * pi is the
     // Earth's rotation angle.
     instance.set(11, 0);
     instance.set(12, 0);
     instance.set(13, 0);
     instance.set(14, 0);
     double time = j - instance.getTime().getTime();
     Double.isNaN(time);
     double d4 = (time / 3600000.0d) / 12.0d;
     double d5 = millis / 3.15576E12d;
     // Right ascension minus Greenwich sidereal time gives the subsolar longitude; d5 counts
     // Julian centuries since J2000.0.
     d0 = d0 - normalizeRadians(normalizeRadians(((36000.770053608d * d5) + 100.46061837d + (0.000387933d * d5 * d5) + (d5 * d5 * d5 / 3.871E7d)) * 0.017453292519943295d) + (d4 * 3.141592653589793d));
     LatLng latLng = new LatLng(d3, d0 / 0.017453292519943295d);
     double d6 = latLng.longitude * 0.017453292519943295d;
     d0 = latLng.latitude * 0.017453292519943295d;
     LinkedList linkedList = new LinkedList();
     for (double d7 = -180.0d; d7 <= 180.0d; d7 += 0.1d) {
         // Terminator latitude for each longitude: atan(-cos(lon - sunLon) / tan(declination)).
         linkedList.add(new LatLng(Math.atan((-Math.cos(d6 - (d7 * 0.017453292519943295d))) / Math.tan(d0)) / 0.017453292519943295d, d7));
     }
     // The closing edge runs along latitude 89 on the side away from the sun: north when the sun
     // is south of the equator.
     if (d0 < 0.0d) {
         d3 = 89.0d;
     } else {
         d3 = -89.0d;
     }
     for (double d8 = 179.9999999999d; d8 >= -180.0d; d8 -= 8.999999999995d) {
         linkedList.add(new LatLng(d3, d8));
     }
     linkedList.add(linkedList.get(0));
     LatLng[] latLngArr = new LatLng[linkedList.size()];
     linkedList.toArray(latLngArr);
     PolygonOptions overlayShape = new PolygonOptions();
     overlayShape.points.addAll(Arrays.asList(latLngArr));
     overlayShape.strokeWidth = 0.0f;
     overlayShape.fillColor = Color.parseColor("#70000000");
     shadePolygon = aMap.addPolygon(overlayShape);
 }

 /**
  * Maps an angle into 0 up to 2 pi; example: -1 becomes about 5.283.
  */
 private static double normalizeRadians(double d) {
     return d - (Math.floor(d / 6.283185307179586d) * 6.283185307179586d);
 }
}
