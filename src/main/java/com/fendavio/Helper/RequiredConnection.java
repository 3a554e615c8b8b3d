/*
 * Provides stateless checks used before network and form work: whether the device has a connected
 * active network, whether strings are non-empty, and whether location is switched on. The location
 * check picks how to read that setting by platform level. One instance can serve any caller, and
 * the location check is static.
 */
package com.fendavio.Helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.EditText;

import com.fendavio.TeacherApp.Login;

public class RequiredConnection  {



    /*
    CHECK CONNECTION
     */
    public boolean isConnected(Context context){
        NetworkInfo info = null;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
             info = connMgr.getActiveNetworkInfo();
        }catch (Exception e){}

        // info stays null if the service lookup throws, for example with a null context, because
        // the empty catch swallows the exception, so the result is then false.
        return (info != null && info.isConnected());

    }

    /*
   VALIDATION FOR NO FIELD EMPTY
      */

    public boolean validText(String text) {
        boolean check;
        check = text != null && !text.isEmpty();
        return check;
    }

    /*
   VALIDATION FOR PASSWORD BY MINIMUM LENGTH
      */

    public boolean validPass(final String text) {
        boolean check = false;
        int min = 1;
        // Accepts any non-null text of length one or more, so "a" passes and "" fails.
        check = text != null && !text.isEmpty() && text.length() >= min;
        return check;
    }

    public String checkResponse(final String text, final Login ctx) {
        return text;
    }

    /**
     * Return true if string length is equal to or more than one
     */
    public boolean validInstituteId(String text) {
        boolean check = false;
        int min = 1;
        check = text != null && !text.isEmpty() && text.length() >= min;
        return check;
    }

    public boolean validText(EditText institutecode) {
        return false;
    }

    /**
     * On API 19 and above only LOCATION_MODE is read, and a missing setting means false. On API 17
     * and 18 a missing mode falls back to the allowed-providers list. Below that only the
     * providers list is checked, and a non-empty list means enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        String locationProviders;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return !TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        }else{
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

}
