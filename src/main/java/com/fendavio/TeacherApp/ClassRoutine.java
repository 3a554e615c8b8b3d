/*
 * Shows the teacher's class routine from the local database, grouped under sticky headers, and
 * refreshes that database from the server when online. onCreate starts the network call first,
 * then reads the table at once and builds the list from it. The response only rewrites the table
 * and never touches the adapter, so fresh server data shows up the next time the screen is
 * created. The teacher id and institute code come from shared preferences and shape the request.
 */
package com.fendavio.TeacherApp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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

import com.fendavio.Adapter.ClassRoutineAdapter;
import com.fendavio.Api.Constants;
import com.fendavio.Bean.ClassRoutineBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.R;
import com.fendavio.WebServices.RetrofitArrayAPI;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ClassRoutine extends BaseActivity {

    Toolbar toolbar;
    TextView empty_msg;
    RecyclerView mRecyclerView;
    RequiredConnection rc = new RequiredConnection();
    RecyclerView.LayoutManager mLayoutManager;
    private ClassRoutineAdapter classRoutineAdapter;

    String dayLongName, day, teacher_id, code;
    List<ClassRoutineBean> classRoutineBeans = new ArrayList<>();
    SwipeRefreshLayout swipe;
    Constants constants;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        // The screen's layout is inflated into the base layout's content frame, so the drawer and
        // toolbar from BaseActivity stay around it.
        getLayoutInflater().inflate(R.layout.activity_class_routine, contentFrameLayout);

        final NavigationView navigationView = findViewById(R.id.nav_view);
        // Item index 3 is marked checked, counting from 0 in drawer menu order; reordering the
        // menu changes which item lights up.
        navigationView.getMenu().getItem(3).setChecked(true);

        Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");
        Typeface medium = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans_medium.ttf");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView title = findViewById(R.id.main_toolbar_title);
        title.setText("Class Routine");
        title.setTypeface(regular);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences preferences = getSharedPreferences("360track", MODE_PRIVATE);
        // Both values default to an empty string; teacher_id must hold a whole number by the time
        // loadJSONResponse parses it.
        teacher_id = preferences.getString("teacher_id", "");
        code = preferences.getString("institute_code", "");

        if (rc.isConnected(ClassRoutine.this)) {
            // The call is asynchronous, so the table read below runs before any response has been
            // stored.
            loadJSONResponse();
        }

        Calendar sCalendar = Calendar.getInstance();
        dayLongName = sCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        day = dayLongName.toLowerCase();

        empty_msg = findViewById(R.id.empty_class_routine);
        empty_msg.setTypeface(regular);
        mRecyclerView = findViewById(R.id.class_routine_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        DbHelperAdapter db = new DbHelperAdapter(ClassRoutine.this);


        try
        {
            final ArrayList<ClassRoutineBean> myData = db.allClassRoutine();

            empty_msg.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // The adapter gets the rows read from the table at this moment; later writes to the
            // table do not reach it.
            classRoutineAdapter = new ClassRoutineAdapter(getApplicationContext(), myData);
            mRecyclerView.setAdapter(classRoutineAdapter);

            // Portrait gives a vertical list and landscape a horizontal one.
            int orientation = getLayoutManagerOrientation(getResources().getConfiguration().orientation);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this, orientation, false);
            mRecyclerView.setLayoutManager(layoutManager);

            // The decoration takes header views from the adapter and caches them, so the observer
            // below clears that cache whenever the adapter reports a change; otherwise stale
            // headers would be drawn.
            final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(classRoutineAdapter);
            mRecyclerView.addItemDecoration(headersDecor);

            classRoutineAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headersDecor.invalidateHeaders();
                }
            });

            // With no rows, the message is shown as well; the empty list stays visible beside it.
            if(myData.size()<=0)
            {
                empty_msg.setVisibility(View.VISIBLE);
                empty_msg.setText("Class Routine is empty");
            }
        }
        catch(Exception e){}
    }

    /**
     * Orientations other than portrait or landscape return LinearLayoutManager.HORIZONTAL.
     */
    private int getLayoutManagerOrientation(int activityOrientation) {
        int layoutManagerOrientation = LinearLayoutManager.HORIZONTAL;

        switch (activityOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                layoutManagerOrientation = LinearLayoutManager.VERTICAL;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                layoutManagerOrientation = LinearLayoutManager.HORIZONTAL;
                break;
        }

        return layoutManagerOrientation;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first claim on a home icon tap; only other items fall through
        // to the default handling.
        if (actionBarDrawerToggle.onOptionsItemSelected(item))
            return true;

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always opens Home and closes this screen, instead of returning to the screen that
        // came before.
        startActivity(new Intent(ClassRoutine.this, Home.class));
        finish();
    }

    private void loadJSONResponse()
    {
        // The base URL is the shared login root, then the institute code, then the service path;
        // Retrofit requires a base URL to end in "/", which the fixed suffix supplies.
        Retrofit mRetrofit = new Retrofit.Builder().baseUrl(Constants.login + code + "/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create()).build();

        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);

        // teacher_id must parse as an int; an empty or non-numeric value throws
        // NumberFormatException.
        Call<List<ClassRoutineBean>>call = service.getClassRoutine(Integer.parseInt(teacher_id));
        // On Android, Retrofit delivers both callbacks on the main thread.
        call.enqueue(new retrofit2.Callback<List<ClassRoutineBean>>() {
            @Override
            public void onResponse(Call<List<ClassRoutineBean>> call, Response<List<ClassRoutineBean>> response)
            {
                try
                {
                    classRoutineBeans.clear();

                    // The server list refills the field. If the body is null, this throws
                    // before the table is touched.
                    classRoutineBeans.addAll(response.body());
                    DbHelperAdapter db = new DbHelperAdapter(ClassRoutine.this);
                    // The table is wiped and then fully rewritten from the response.
                    db.deleteClassRoutine();
                    // Each server row is copied field by field into a new bean and saved, so the
                    // table ends with one row per list entry.
                    for (int i = 0; i< classRoutineBeans.size(); i++)
                    {
                        String            class_id    =   classRoutineBeans.get(i).getClass_id();
                        String            section_id  =   classRoutineBeans.get(i).getSection_id();
                        String            time_start  =   classRoutineBeans.get(i).getTime_start();
                        String            time_end    =   classRoutineBeans.get(i).getTime_end();
                        String            time_start_min    =   classRoutineBeans.get(i).getTime_start_min();
                        String            time_end_min      =   classRoutineBeans.get(i).getTime_end_min();
                        String            subject           =   classRoutineBeans.get(i).getSubject();
                        String            day               =   classRoutineBeans.get(i).getDay();
                        String            day_no            =   classRoutineBeans.get(i).getDay_no();

                        db.saveClassRoutine(new ClassRoutineBean(class_id,section_id, time_start, time_end, time_start_min, time_end_min, subject, day, day_no));
                    }
                }
                catch(Exception e){}
            }
            @Override
            public void onFailure(Call<List<ClassRoutineBean>> call, Throwable t){}
        });
    }
}
