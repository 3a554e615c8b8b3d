/*
 * Shows the teacher's subjects in a swipe-to-refresh list read only from the local database
 * through DbHelperAdapter.allsubjectData(); no network request is made here. onCreate and
 * onRefresh bind a new adapter and toggle three column-header labels: the headers are hidden and
 * an empty message is shown when the table has no rows. Back navigation always opens Home and
 * finishes this screen.
 */
package com.fendavio.TeacherApp;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendavio.Adapter.SubjectRecyclerViewAdapter;
import com.fendavio.Bean.TeacherClassDataBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.R;

import java.util.ArrayList;

public class Subject extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener  {
    RecyclerView mRecyclerView;
    Toolbar toolbar;
    RecyclerView.LayoutManager mLayoutManager;
    TextView class1, section, subject, empty_msg;
    ArrayList<TeacherClassDataBean>myData;
    private SubjectRecyclerViewAdapter subjectRecyclerViewAdapter;
    SwipeRefreshLayout swipe;
    RequiredConnection rc = new RequiredConnection();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_subject, contentFrameLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Marks drawer item at index 2 as the current screen, so this depends on the order of the
        // navigation menu.
        navigationView.getMenu().getItem(2).setChecked(true);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Typeface regular = Typeface.createFromAsset(getAssets(),

                "fonts/blogger_sans.ttf");
        Typeface medium = Typeface.createFromAsset(getAssets(),

                "fonts/blogger_sans_medium.ttf");
        TextView title = findViewById(R.id.main_toolbar_title);
        title.setText("Subjects");
        title.setTypeface(regular);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        class1 = findViewById(R.id.class1);
        class1.setTypeface(regular);
        section = findViewById(R.id.section);
        section.setTypeface(regular);
        subject = findViewById(R.id.subject);
        subject.setTypeface(regular);
        empty_msg =findViewById(R.id.empty_subject);
        empty_msg.setTypeface(regular);

        swipe = findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        mRecyclerView = findViewById(R.id.subject_recycler_view);
        DbHelperAdapter db = new DbHelperAdapter((Subject.this));
        try {
            // The local table is the only data source, so this list stays empty until other code
            // fills the subject table.
            ArrayList<TeacherClassDataBean> myData = db.allsubjectData();
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
            subjectRecyclerViewAdapter = new SubjectRecyclerViewAdapter(getApplicationContext(),myData);
            mRecyclerView.setAdapter(subjectRecyclerViewAdapter);
            // Headers and message are reset to the non-empty state first, so the check below only
            // has to handle the empty case.
            empty_msg.setVisibility(View.INVISIBLE);
            class1.setVisibility(View.VISIBLE);
            section.setVisibility(View.VISIBLE);
            subject.setVisibility(View.VISIBLE);


            // With zero rows, the class, section and subject headers are hidden so the empty
            // message stands alone.
            if (myData.size() <= 0) {
                class1.setVisibility(View.INVISIBLE);
                section.setVisibility(View.INVISIBLE);
                subject.setVisibility(View.INVISIBLE);

                empty_msg.setVisibility(View.VISIBLE);
                empty_msg.setText("Subject list is empty");


            }
        }catch (Exception e){

        }
        // Stops any refresh spinner still showing when the screen is built.
        if (swipe.isRefreshing()) {

            swipe.setRefreshing(false);

        }

    }

    @Override
    public void onRefresh() {
        // Refresh re-reads the same table whether or not a connection exists, so it only shows
        // rows added since the last read.
        if (swipe.isRefreshing()) {

            DbHelperAdapter db = new DbHelperAdapter(this);
            ArrayList<TeacherClassDataBean> myData = db.allsubjectData();

            subjectRecyclerViewAdapter = new SubjectRecyclerViewAdapter(getApplicationContext(),myData);
            mRecyclerView.setAdapter(subjectRecyclerViewAdapter);
            class1.setVisibility(View.VISIBLE);
            section.setVisibility(View.VISIBLE);
            subject.setVisibility(View.VISIBLE);
            empty_msg.setVisibility(View.INVISIBLE);

            if (myData.size() <= 0) {
                class1.setVisibility(View.INVISIBLE);
                section.setVisibility(View.INVISIBLE);
                subject.setVisibility(View.INVISIBLE);
                empty_msg.setVisibility(View.VISIBLE);
                // The empty text here differs from onCreate's "Subject list is empty", so the
                // wording depends on which path ran last.
                empty_msg.setText("No list Found");

            }
            // The read is synchronous, so the spinner can stop right after the list is rebound.
            swipe.setRefreshing(false);
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The inherited drawer toggle handles the home button first, so that button opens the
        // drawer.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Back always opens Home and finishes this activity instead of returning to the previous
        // screen.
        Intent intent = new Intent(Subject.this, Home.class);

        startActivity(intent);
        finish();

    }
}
