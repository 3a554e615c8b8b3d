package com.fendavio.TeacherApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.fendavio.R;

/**
 * Waiting screen shown after marks are saved or updated (and, as AfterAttendance, after a punch);
 * it then opens Home.
 */
public class AfterAddmarks extends Activity {
    static final int DELAY = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_login);
        Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");
        ((TextView) findViewById(R.id.pleasewait)).setTypeface(regular);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(AfterAddmarks.this, Home.class));
                finish();
            }
        }, DELAY);
    }
}
