package com.fendavio.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Tells whether the device can give a location (the GPS or the network provider is enabled,
 * asked of the framework LocationManager) and, when it cannot, shows a dialog that offers the
 * location settings.
 *
 * The constructor only keeps the context: Home creates one in a field initializer, before the
 * activity is attached, so system services are looked up only when a method is called. The
 * dialogs are support AlertDialogs and need an activity context with an AppCompat theme.
 */
public class GPSTracker {

    private final Context mContext;

    public GPSTracker(Context context) {
        this.mContext = context;
    }

    /**
     * True when the GPS or the network location provider is enabled. Any failure of the query
     * (no LocationManager, unknown provider) counts as not enabled.
     */
    public boolean canGetLocation() {
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                try {
                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception e) {
                }
                try {
                    network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return gps_enabled || network_enabled;
    }

    /**
     * Used by the punch buttons on API 19 and above, when no location provider is enabled or
     * there is no internet connection. "Settings" opens the location settings, "Cancel" closes.
     */
    public void showSettingsAlert() {
        showAlert("Location settings",
                "Location is off or there is no internet connection. Turn on location in the settings menu?");
    }

    /**
     * Used by the punch buttons below API 19, when the GPS provider is off or there is no internet
     * connection. Same buttons as showSettingsAlert.
     */
    public void showSettingsAlertJelly() {
        showAlert("GPS settings",
                "GPS is not enabled. Do you want to go to the settings menu?");
    }

    private void showAlert(String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                if (!(mContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
