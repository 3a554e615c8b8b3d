/*
 * Shared parent for the app's drawer screens: it builds the toolbar, the navigation drawer and the
 * drawer header from stored preferences, and routes drawer taps to the matching screens.
 * Subclasses call super.onCreate first and then inflate their own layout into this base layout's
 * content frame, so everything set up here exists before their content does. Its startActivity and
 * finish overrides add slide animations to each start and close made through them, and
 * onPostCreate syncs the drawer icon once the activity state is restored.
 */
package com.fendavio.TeacherApp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.fendavio.R;

public class BaseActivity extends AppCompatActivity
{
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    ActionBarDrawerToggle actionBarDrawerToggle;

    TextView name, role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);



        final NavigationView navigationView = findViewById(R.id.nav_view);

        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar before the toggle is created, because the toggle uses
        // it as the host for its icon.
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation icon; the two strings describe
        // the open and closed states for accessibility.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        // Reads values saved in the "360track" preferences file; a missing key yields an empty
        // string, so the header then shows blank text.
        SharedPreferences preferences = getSharedPreferences("360track", MODE_PRIVATE);
        String name1 = preferences.getString("name", "");
        String school_name = preferences.getString("school_name", "");

        Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");

        // As the code assigns them, the header's name view shows the school name and the role view
        // shows the stored person name.
        name = navigationView.getHeaderView(0).findViewById(R.id.name);
        name.setTypeface(regular);
        name.setText(school_name);

        role = navigationView.getHeaderView(0).findViewById(R.id.role);
        role.setTypeface(regular);
        role.setText(name1);


        // Titles are rewrapped as spannables because a menu item has no typeface setter; each span
        // covers the whole title, from index 0 to its length.
        Menu m = navigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            //apply the font to each menu item
            SpannableString s = new SpannableString(mi.getTitle());
            s.setSpan(new CustomTypefaceSpan("", regular), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mi.setTitle(s);
           }


        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        String packageName = getPackageName();
                        // Each known item starts its screen through the overridden startActivity,
                        // so the screen slides in, and then closes the drawer; unknown ids do
                        // nothing.
                        switch (menuItem.getItemId()) {
                            case R.id.home:
                                Intent dash = new Intent(getApplicationContext(), Home.class);
                                startActivity(dash);
                                drawerLayout.closeDrawers();
                                break;

                            case R.id.subject:
                                Intent subject = new Intent(getApplicationContext(), Subject.class);
                                startActivity(subject);
                                drawerLayout.closeDrawers();
                                break;

                             case R.id.addattendance:
                                 Intent attendance = new Intent(getApplicationContext(),AddAttendance.class);
                                 startActivity(attendance);
                                 drawerLayout.closeDrawers();
                                 break;

                           case R.id.viewClassRoutine:
                                Intent classroutine = new Intent(getApplicationContext(), ClassRoutine.class);
                                startActivity(classroutine);
                                drawerLayout.closeDrawers();
                                break;

                            case R.id.viewhomework1:
                                Intent homework = new Intent(getApplicationContext(),ViewHomeWork.class);
                                startActivity(homework);
                                drawerLayout.closeDrawers();
                                break;

                            case R.id.studymaterial:
                                Intent study = new Intent(getApplicationContext(),ViewStudyMaterialActivity.class);
                                startActivity(study);
                                drawerLayout.closeDrawers();
                                break;

                            case R.id.syllabus1:
                                Intent syllabus = new Intent(getApplicationContext(),Syllabus.class);
                                startActivity(syllabus);
                                drawerLayout.closeDrawers();
                                break;

                            case R.id.exam:
                                Intent exam = new Intent(getApplicationContext(),AddMarks.class);
                                startActivity(exam);
                                drawerLayout.closeDrawers();
                                break;

                            case R.id.notice1:
                                Intent notice = new Intent(getApplicationContext(), Notice.class);
                                startActivity(notice);
                                drawerLayout.closeDrawers();
                                break;

                            case R.id.library1:
                                Intent library = new Intent(getApplicationContext(), Library.class);
                                startActivity(library);
                                drawerLayout.closeDrawers();
                                break;

                            case R.id.setting1:
                                Intent setting = new Intent(getApplicationContext(), Setting.class);
                                startActivity(setting);
                                drawerLayout.closeDrawers();
                                break;

                            default:break;
                        }
                        // Returning false tells NavigationView not to show the tapped item as
                        // selected; screens such as ClassRoutine mark their own item checked in
                        // onCreate instead.
                        return false;
                    }
                }
        );
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs after state restore so the hamburger icon matches whether the drawer is
        // open or closed.
        actionBarDrawerToggle.syncState();

    }

    @Override
    public void finish() {
        // The exit animation is applied after super.finish so it replaces the default close
        // transition.
        super.finish();
        overridePendingTransitionExit();
    }

    @Override
    public void startActivity(Intent intent) {
        // Drawer navigation and subclass navigation both pass through here, so the enter animation
        // follows each start made through this activity.
        super.startActivity(intent);
        overridePendingTransitionEnter();
    }

    /**
     * Overrides the pending Activity transition by performing the "Enter" animation.
     */
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit" animation.
     */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
