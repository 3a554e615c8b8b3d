package com.fendavio.TeacherApp;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's start: opens Login when signed out and Home when a session is stored.
 */
public class Launcher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SharedPrefs(this).checkLogin();
        finish();
    }
}
