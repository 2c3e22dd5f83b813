/*
 * Gets one device location for a caller. requestLocation tries the last known fix first and, if
 * there is none, registers this object for updates on a provider. onLocationChanged then delivers
 * the first fix and unregisters. Mode and callback are kept on the instance, so a new request
 * replaces the callback of any pending one. onProviderDisabled serves both as the system callback
 * and as the internal fallback: in GPS mode a failed network provider leads on to the GPS
 * provider, otherwise the caller gets onLocationUnavailable.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public final class LocationFinder implements LocationListener {

    LocationManager locationManager;
    private Context appContext;
    private int mode;
    private LocationCallback callback;

    /**
     * Only the application context is kept, so a finder held past an Activity does not retain it.
     */
    public LocationFinder(Context context) {

        appContext = context.getApplicationContext();
        locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The callback can run before this method returns, when a last known fix exists or the
     * provider cannot be used. A mode outside 1 to 3 matches no case, so nothing happens and the
     * callback is never called.
     */
    public void requestLocation(final int mode, final LocationCallback callback) {

        this.mode = mode;
        this.callback = callback;

        // log messages below are built but never written
        switch (this.mode) {
            case LocationMode.NETWORK: {
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    new StringBuilder("Last known location found for network provider : ").append(location.toString());
                    LocationFinder.this.callback.onLocationFound(location);
                } else {
                    requestProvider(LocationManager.NETWORK_PROVIDER);
                }
            }
            break;
            case LocationMode.GPS: {
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    new StringBuilder("Last known location found for network provider : ").append(location.toString());
                    LocationFinder.this.callback.onLocationFound(location);
                } else {
                    requestProvider(LocationManager.NETWORK_PROVIDER);
                }
            }
            break;
            // NETWORK_ALT uses the GPS provider for both the cached fix and the update request.
            case LocationMode.NETWORK_ALT: {
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    new StringBuilder("Last known location found for GPS provider : ").append(location.toString());
                    LocationFinder.this.callback.onLocationFound(location);
                } else {
                    requestProvider(LocationManager.GPS_PROVIDER);
                }
            }
        }
    }

    /**
     * Registers only when the provider is enabled and its matching permission check passes; every
     * other case goes straight to onProviderDisabled. Updates use a 100 ms minimum interval and 1
     * m minimum distance, and are delivered on the calling thread's Looper.
     */
    private void requestProvider(String provider) {

        if (locationManager.isProviderEnabled(provider)) {

            if (provider.contentEquals(LocationManager.NETWORK_PROVIDER) && LocationPermissions.hasNetworkPermission(appContext)) {
                locationManager.requestLocationUpdates(provider, 100L, 1, this);
            } else if (provider.contentEquals(LocationManager.GPS_PROVIDER) && LocationPermissions.hasGpsPermission(appContext)) {
                locationManager.requestLocationUpdates(provider, 100L, 1, this);
            } else {
                onProviderDisabled(provider);
            }
        } else {
            onProviderDisabled(provider);
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        String locationString = "Location found : " + location.getLatitude() + ", " + location.getLongitude();

        if (location.hasAccuracy()) {
            locationString += " : " + "+- " + location.getAccuracy() + " meters";
        }

        new StringBuilder(locationString);
        // Updates are removed before the callback runs, so a callback that starts a new request is
        // not undone by this removal.
        locationManager.removeUpdates(LocationFinder.this);
        callback.onLocationFound(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

        new StringBuilder("Provided status changed : ").append(provider).append(" : status : ").append(status);
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    /**
     * Worked case: in GPS mode with the network provider off, the GPS provider is requested next.
     * If that also fails, the provider name is now gps, so the else branch ends the request.
     * removeUpdates is called even when nothing was registered.
     */
    @Override
    public void onProviderDisabled(String provider) {

        if (mode == LocationMode.GPS && provider.contentEquals(LocationManager.NETWORK_PROVIDER)) {
            requestProvider(LocationManager.GPS_PROVIDER);
        } else {
            locationManager.removeUpdates(LocationFinder.this);
            callback.onLocationUnavailable();
        }
    }

    /**
     * Plain int modes for requestLocation. The protected constructor leaves instances to this
     * package.
     */
    public static final class LocationMode {
        public static final int NETWORK = 1;
        public static final int NETWORK_ALT = 2;
        public static final int GPS = 3;

        protected LocationMode() {
        }
    }

    public interface LocationCallback {

        void onLocationFound(Location location);

        void onLocationUnavailable();
    }
}
