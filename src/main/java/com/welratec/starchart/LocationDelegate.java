/*
 * Wraps the Android LocationManager in one shared listener that requests GPS and network fixes,
 * keeps a readable status string and passes each location or provider event to every registered
 * LocationUpdateHandler. init must run once before getInstance returns anything but null.
 * startLookingForLocation registers only while a provider is enabled, and the first fix delivered
 * to onLocationChanged cancels all updates, so each start yields at most one fix. gpsEnabled is
 * recomputed from both providers on every provider callback and on refresh.
 */
package com.welratec.starchart;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import java.util.ArrayList;

public class LocationDelegate implements LocationListener {
    /**
     * Minimum distance in metres passed to requestLocationUpdates; kiGPSupdateFrequency is the
     * minimum time in milliseconds, so 360000 is six minutes.
     */
    private static final int kiMinGPSdistance = 1000;
    private static final int kiGPSupdateFrequency = 360000;
    /**
     * The constructor sets this itself, so the first init call fixes the LocationManager for the
     * life of the process and later init calls are ignored.
     */
    private static LocationDelegate instance;
    private LocationManager locationManager;
    private Location currentLocation;
    private String currentStatus = "N/A";
    private boolean lookingForGPS = false;
    private boolean gpsEnabled = false;
    private boolean galaxyS = false;
    private ArrayList<LocationUpdateHandler> handlers;
    /**
     * Device profile whose isThisDevice result is stored in galaxyS; when galaxyS is true,
     * startLookingForLocation skips the network provider.
     */
    private static final Device samsung_galaxyS = new Device(
            new String[] {
                    "samsung"
            },
            new String[] {
                    "gt-i9000",
                    "gt-i5500"
            }
    ) {
        public boolean extendedFilter() {
            return true;
        }
    };

    private LocationDelegate (LocationManager locationManager) {
        this.locationManager = locationManager;
        instance = this;
        // True when either provider is enabled, so gpsEnabled does not mean that the GPS provider
        // alone is on.
        gpsEnabled = (
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        );
        handlers = new ArrayList<LocationUpdateHandler>();
        galaxyS = samsung_galaxyS.isThisDevice();
        if (galaxyS) galaxyS = false;
    }

    public static LocationDelegate getInstance () {
        return instance;
    }

    public static void init (LocationManager locationManager) {
        if (instance == null) new LocationDelegate(locationManager);
    }

    public String getCurrentStatus () {
        return currentStatus;
    }

    public void onLocationChanged(Location location) {
        lookingForGPS = false;
        // Removes every registration made by startLookingForLocation, so another fix needs another
        // start; handlers get onStopFindingLocation before onLocationChanged.
        stopLookingForLocation();
        currentStatus = "Location changed: " + location.toString();
        //Keep the latest location if its coordinates differ from the current one
        if (currentLocation == null) {
            currentLocation = location;
        } else if (currentLocation.getLongitude() != location.getLongitude() ||
                currentLocation.getLatitude() != location.getLatitude()) {
            currentLocation = location;
        }

        // Handlers receive the new location even when its coordinates match currentLocation, in
        // which case currentLocation keeps the older object.
        for (LocationUpdateHandler handler : handlers) {
            handler.onLocationChanged(location);
        }
    }

    public void onProviderDisabled(String provider) {
        currentStatus = "Provider disabled";
        gpsEnabled = (
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        );

        for (LocationUpdateHandler handler : handlers) {
            handler.onStatusChange();
        }
    }

    public void onProviderEnabled(String provider) {
        currentStatus = "Provider enabled";
        gpsEnabled = (
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        );

        for (LocationUpdateHandler handler : handlers) {
            handler.onStatusChange();
        }
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
        String newStatus = "n/a";
        // Any other status code leaves the text as n/a.
        switch (status) {
            case LocationProvider.AVAILABLE:
                newStatus = "Available";
                break;
            case LocationProvider.OUT_OF_SERVICE:
                newStatus = "Out of service";
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                newStatus = "Temporarily Unavailable";
                break;
        }
        currentStatus = "Status changed: " + newStatus;
        gpsEnabled = (
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        );

        for (LocationUpdateHandler handler : handlers) {
            handler.onStatusChange();
        }
    }

    public void startLookingForLocation () {
        currentStatus = "Started looking for location";

        // With neither provider enabled nothing is requested and no handler is told; call refresh
        // or isGPSEnabled first if settings may have changed since the last callback.
        if (gpsEnabled) {
            lookingForGPS = true;
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, kiGPSupdateFrequency, kiMinGPSdistance, this);

            if (!galaxyS)
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, kiGPSupdateFrequency, kiMinGPSdistance, this);

            for (LocationUpdateHandler handler : handlers) {
                handler.onStartFindingLocation();
            }
        }
    }

    public void stopLookingForLocation () {
        lookingForGPS = false;
        // One removeUpdates call drops both the GPS and network registrations, because both use
        // this listener.
        locationManager.removeUpdates(this);

        for (LocationUpdateHandler handler : handlers) {
            handler.onStopFindingLocation();
        }
    }

    public boolean isLookingForGPS () {
        return lookingForGPS;
    }

    public Location getLastKnownLocation () {
        // Reads the GPS provider's cached fix rather than currentLocation, and may return null
        // when that provider has none.
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    public boolean isGPSEnabled () {
        // Re-queries the providers so the answer reflects current settings even if no provider
        // callback has arrived.
        refresh();
        return gpsEnabled;
    }

    public void addLocationUpdateHandler (LocationUpdateHandler handler) {
        // contains uses equals, so a handler already registered is not added twice and gets each
        // event once.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeLocationUpdateHandler (LocationUpdateHandler handler) {
        handlers.remove(handler);
    }

    public void refresh () {
        gpsEnabled = (
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        );
    }

}
