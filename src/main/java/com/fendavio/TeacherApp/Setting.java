/*
 * Puts the Setting layout into the drawer frame, marks this screen's drawer entry, titles the
 * toolbar and hides the sync control. Its one button writes every name in TOUR_FLAGS as false into
 * the default preferences, all in a single commit.
 */
package com.fendavio.TeacherApp;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendavio.R;

/**
 * The drawer's Setting screen. Its one button stores false under every screen's tour flag in the
 * default preferences; each screen runs its tour when its flag is false and then sets it to true.
 */
public class Setting extends BaseActivity {
    /**
     * The reset reaches only the screens named here. Each name must match exactly the key its
     * screen reads, or the reset misses that screen.
     */
    static final String[] TOUR_FLAGS = {"flagHome", "flagAttendance", "flagHomework", "flagStudyMaterial",
            "flagSyllabus", "flagLibrary", "flagMarks", "flagNotice"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_setting, contentFrameLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Index 10 is the eleventh drawer entry by position, so adding or moving menu items above
        // it changes which entry is highlighted.
        navigationView.getMenu().getItem(10).setChecked(true);
        TextView title = findViewById(R.id.main_toolbar_title);
        title.setText("Setting");
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.sync).setVisibility(View.GONE); // nothing to sync from this screen

        findViewById(R.id.show_tours).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Setting.this).edit();
                for (String flag : TOUR_FLAGS) {
                    editor.putBoolean(flag, false);
                }
                // commit writes synchronously, so the flags are stored before the toast appears
                // and before any screen opened afterwards reads them.
                editor.commit();
                Toast.makeText(Setting.this, "Each screen will show its tour again the next time it opens", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The inherited drawer toggle claims the toolbar's home button to open or close the
        // drawer. Every other item falls through to the base handling.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
