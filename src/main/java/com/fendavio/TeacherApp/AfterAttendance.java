package com.fendavio.TeacherApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.fendavio.Helper.RequiredConnection;
import com.fendavio.R;
import com.fendavio.Services.Service10;

/**
 * Waiting screen shown after a punch. When connected it starts Service10, which sends the
 * unsynced punches and reloads the teacher's attendance, then opens Home.
 */
public class AfterAttendance extends Activity {
    static final int DELAY = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_login);
        Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");
        ((TextView) findViewById(R.id.pleasewait)).setTypeface(regular);

        if (new RequiredConnection().isConnected(this)) {
            startService(new Intent(this, Service10.class));
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(AfterAttendance.this, Home.class));
                finish();
            }
        }, DELAY);
    }
}
