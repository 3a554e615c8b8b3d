package com.fendavio.Helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

/**
 * Keeps the latest device position for the punch-in and punch-out buttons. It takes locations
 * from the framework LocationManager (GPS and network providers, whichever are enabled) and
 * stores each one as the strings "attendance_latitude" and "attendance_longitude" in the "Temp1"
 * SharedPreferences, which Home reads when a punch is recorded.
 *
 * Use: initial(activity), then startLocationUpdates(activity) (last known location at once, then
 * updates), and onConnected(bundle) (last known location again; the bundle is not used).
 * Without ACCESS_FINE_LOCATION every call does nothing. Only the application context is kept, so
 * the listener does not hold on to the activity. Updates are never removed: they go on while the
 * process lives.
 */
public class Loc {

    private static final long UPDATE_INTERVAL = 10000;   // ms between updates
    private static final float UPDATE_DISTANCE = 0;      // metres

    private Context context;
    private LocationManager locationManager;
    private LocationListener locationListener;

    public void initial(Activity activity) {
        context = activity.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                saveLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
    }

    /**
     * Stores the last known location, then asks the enabled providers (GPS, network) for updates
     * on the main looper. Calls initial first if it has not been called.
     */
    public void startLocationUpdates(Activity activity) {
        if (locationManager == null) {
            initial(activity);
        }
        if (locationManager == null || !hasPermission()) {
            return;
        }
        try {
            saveLocation(lastKnownLocation());
            String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
            for (String provider : providers) {
                if (isEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL, UPDATE_DISTANCE,
                            locationListener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
        }
    }

    /**
     * Stores the last known location, if there is one. Does nothing before initial.
     */
    public void onConnected(Bundle bundle) {
        if (locationManager == null || !hasPermission()) {
            return;
        }
        try {
            saveLocation(lastKnownLocation());
        } catch (SecurityException e) {
        }
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isEnabled(String provider) {
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (Exception e) {
            return false;
        }
    }

    /** The newer of the GPS and network last known locations, or null. */
    private Location lastKnownLocation() {
        Location gps = null;
        Location network = null;
        try {
            gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (IllegalArgumentException e) {
        }
        try {
            network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (IllegalArgumentException e) {
        }
        if (gps == null) {
            return network;
        }
        if (network == null) {
            return gps;
        }
        return gps.getTime() >= network.getTime() ? gps : network;
    }

    private void saveLocation(Location location) {
        if (location == null || context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("Temp1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("attendance_latitude", String.valueOf(location.getLatitude()));
        editor.putString("attendance_longitude", String.valueOf(location.getLongitude()));
        editor.commit();
    }
}
