/*
 * Stores the login session in the private "360track" preferences, the same file that Notice reads
 * teacher_id and institute_code from. The constructor opens the file and keeps one editor that
 * every writer method reuses. CreateLoginSession writes the session, isLogin and checkLogin read
 * the IS_LOGIN flag, and getUserDeatil returns the stored credentials as a map.
 */
package com.fendavio.TeacherApp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SharedPrefs {
    public static final String IS_LOGIN = "IS_LOGIN";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    Context _context;

    public static final String INSTITUTE_CODE = "institute_code";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";

    public static final String TEACHER_ID = "teacher_id";
    public static final String TEACHER_NAME = "name";
    public static final String TEACHER_ADDRESS = "address";
    public static final String TEACHER_PHONE = "phone";
    public static final String TEACHER_SCHOOL = "school_name";


    public SharedPrefs(Context context){
        this._context = context;
        sharedPreferences = context.getSharedPreferences("360track",
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
    public void CreateLoginSession(String institute_code,String username,String password, String teacher_id,String name, String address,String phone,String school_name){

        editor.putBoolean(IS_LOGIN, true);

        editor.putString(INSTITUTE_CODE, institute_code);
        editor.putString(USERNAME, username);
        // The password is removed instead of stored, so getUserDeatil returns null for PASSWORD
        // unless SavePreferences later writes that key.
        editor.remove(PASSWORD);

        editor.putString(TEACHER_ID, teacher_id);
        editor.putString(TEACHER_NAME, name);
        editor.putString(TEACHER_ADDRESS, address);
        editor.putString(TEACHER_PHONE, phone);
        editor.putString(TEACHER_SCHOOL, school_name);

        // commit() writes synchronously, so the values are on disk before the next screen reads
        // them.
        editor.commit();
    }

    /**
     * Both branches clear the back stack with CLEAR_TOP; NEW_TASK is required when _context is not
     * an Activity, for example the application context.
     */
    public void checkLogin(){

        if (!this.isLogin()) {

            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, Login.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting Login Activity
            _context.startActivity(i);
        }
        else {
            // user is logged in redirect him to Home Activity
            Intent i = new Intent(_context, Home.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting Home Activity
            _context.startActivity(i);
        }
    }

    /**
     * Keys that were never written map to null in the returned map.
     */
    public HashMap<String, String> getUserDeatil() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(INSTITUTE_CODE, sharedPreferences.getString(INSTITUTE_CODE, null));
        user.put(USERNAME, sharedPreferences.getString(USERNAME, null));
       user.put(PASSWORD, sharedPreferences.getString(PASSWORD, null));

        return user;
    }

    /**
     * Writes any key through the shared editor and commits immediately.
     */
    public void SavePreferences(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns false until CreateLoginSession has run on this device.
     */
    public boolean isLogin() {
        return sharedPreferences.getBoolean(IS_LOGIN, false);
    }
}
