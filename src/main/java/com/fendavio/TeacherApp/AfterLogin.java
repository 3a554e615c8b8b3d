/*
 * Shows a wait screen after sign-in, starts three background services when the device is online,
 * and moves on to Home after a fixed delay. onCreate starts the services and schedules the timer.
 * onDestroy stops the timer so Home is not opened for a screen that is already gone. The services
 * are started without waiting on any result, so Home opens on the timer alone.
 */
package com.fendavio.TeacherApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.fendavio.Helper.RequiredConnection;
import com.fendavio.R;
import com.fendavio.Services.Service1;
import com.fendavio.Services.Service3;
import com.fendavio.Services.Service5;

import java.util.Timer;
import java.util.TimerTask;

public class AfterLogin extends Activity {
    TextView pleasewait;
    Timer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_login);
        Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");
        Typeface medium = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans_medium.ttf");
        pleasewait = findViewById(R.id.pleasewait);
        pleasewait.setTypeface(regular);

        RequiredConnection rf = new RequiredConnection();
        // Offline, no service is started, but the timer below is still scheduled, so Home opens in
        // both cases.
        if (rf.isConnected(AfterLogin.this)) {
            Intent intent = new Intent(AfterLogin.this, Service5.class);
            startService(intent);

            Intent inten1 = new Intent(AfterLogin.this, Service3.class);
            startService(inten1);

            Intent inten2 = new Intent(AfterLogin.this, Service1.class);
            startService(inten2);
        }

        // Home opens 30000 ms (30 s) after creation whether or not the services have finished. The
        // task runs on the Timer's own thread, not the UI thread; leaving the screen cancels it.
        timer = new Timer();
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        Intent mainMenu = new Intent(AfterLogin.this, Home.class);
                        startActivity(mainMenu);
                        finish();
                    }
                }, 30000);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

}
