/*
 * Shows the exam marks screen inside the base activity's content frame, marks the eighth drawer
 * item as selected, and titles the toolbar "Exam" in a custom font with the sync view hidden.
 * Pressing back opens Home, finishes this screen and clears the temporary marks table.
 */
package com.fendavio.TeacherApp;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendavio.Adapter.AddMarksRecyclerviewAdapter;
import com.fendavio.Adapter.UpdateMarksRecyclerViewAdapter;
import com.fendavio.Bean.AddMarksBean;
import com.fendavio.Bean.AllStudentDataBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.R;

import java.util.ArrayList;
import java.util.List;

public class AddMarkUpdatedSoon extends BaseActivity {
    RequiredConnection rc = new RequiredConnection();
    public UpdateMarksRecyclerViewAdapter updateMarksRecyclerViewAdapter;
    public AddMarksRecyclerviewAdapter addMarksRecyclerviewAdapter;
    Toolbar toolbar;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    ArrayList<AllStudentDataBean> myData;
    SwipeRefreshLayout swipe;
    List<AddMarksBean> marksAdd = new ArrayList<>();
    RequiredConnection requiredConnection = new RequiredConnection();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the layout inflated here goes into the content frame found
        // in the view that the base activity has set up.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_add_mark_updated_soon, contentFrameLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Index 7 is the eighth menu item; a menu with fewer items throws here.
        navigationView.getMenu().getItem(7).setChecked(true);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Typeface tool = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");
        TextView title = findViewById(R.id.main_toolbar_title);
        title.setText("Exam");
        title.setTypeface(tool);
        // Safe to dereference only because setSupportActionBar was just called with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView sync =findViewById(R.id.sync);
        sync.setVisibility(View.INVISIBLE);


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Activate the navigation drawer toggle

            if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
                return true;
            }
        return super.onOptionsItemSelected(item);

    }



    @Override
    public void onBackPressed() {
        // Back opens Home instead of calling super.onBackPressed, and finishes this activity.
        Intent i=new Intent(this,Home.class);
        startActivity(i);
        finish();
        // The activity is still a usable context after finish, because finish only schedules the
        // close.
        DbHelperAdapter db = new DbHelperAdapter(AddMarkUpdatedSoon.this);
        db.deletetempAllMarks();
    }

}
