package com.fendavio.Permissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

/**
 * Asks for runtime permissions on behalf of an activity and reports the outcome to that activity,
 * which must implement PermissionResultCallback (the constructor casts it).
 *
 * check_permission asks only for the permissions not yet granted; when all are granted it calls
 * PermissionGranted at once. If the system says a rationale should be shown for any of them, a
 * dialog with the rationale comes first: OK asks, Cancel reports PermissionDenied.
 *
 * The activity passes its onRequestPermissionsResult on to this class, which reports, in order:
 * 1. no results (the request was interrupted) : PermissionDenied
 * 2. all granted                               : PermissionGranted
 * 3. some granted, the rest denied             : PartialPermissionGranted with the granted ones
 * 4. none granted, and at least one may be asked again (rationale true) : PermissionDenied
 * 5. none granted, and none may be asked again (never ask again)        : NeverAskAgain
 */
public class PermissionUtils {

    Activity current_activity;
    PermissionResultCallback permissionResultCallback;

    public PermissionUtils(Activity activity) {
        this.current_activity = activity;
        this.permissionResultCallback = (PermissionResultCallback) activity;
    }

    public void check_permission(ArrayList<String> permissions, String rationale, final int request_code) {
        ArrayList<String> pending = new ArrayList<>();
        boolean explain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(current_activity, permission) != PackageManager.PERMISSION_GRANTED) {
                pending.add(permission);
                if (ActivityCompat.shouldShowRequestPermissionRationale(current_activity, permission)) {
                    explain = true;
                }
            }
        }
        if (pending.isEmpty()) {
            permissionResultCallback.PermissionGranted(request_code);
            return;
        }
        final String[] asked = pending.toArray(new String[0]);
        if (!explain) {
            ActivityCompat.requestPermissions(current_activity, asked, request_code);
            return;
        }
        new AlertDialog.Builder(current_activity)
                .setMessage(rationale)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(current_activity, asked, request_code);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionResultCallback.PermissionDenied(request_code);
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        int count = Math.min(permissions.length, grantResults.length);
        for (int i = 0; i < count; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }

        if (count == 0) {
            permissionResultCallback.PermissionDenied(requestCode);
        } else if (denied.isEmpty()) {
            permissionResultCallback.PermissionGranted(requestCode);
        } else if (!granted.isEmpty()) {
            permissionResultCallback.PartialPermissionGranted(requestCode, granted);
        } else {
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(current_activity, permission)) {
                    permissionResultCallback.PermissionDenied(requestCode);
                    return;
                }
            }
            permissionResultCallback.NeverAskAgain(requestCode);
        }
    }
}
