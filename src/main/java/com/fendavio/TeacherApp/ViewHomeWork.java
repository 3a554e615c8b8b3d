/*
 * Shows a teacher's homework for one day picked on a horizontal calendar. Rows are read from the
 * local database through DbHelperAdapter. When the chosen day has no stored rows and a network is
 * available, the teacher's homework is fetched with Retrofit, written to the table, and the same
 * day is shown again through initRV. The shared field formatedDate holds the selected day and is
 * the key for every database read in onDateSelected, initRV and onRefresh. onCreate also wires a
 * pull-to-refresh, a sync button that starts Service7, a button that opens AddHomeWork, and a
 * tutorial that runs once, depending on a stored preference.
 */
package com.fendavio.TeacherApp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.fendavio.Adapter.HomeworkRecyclerViewAdapter;
import com.fendavio.Api.Constants;
import com.fendavio.Bean.HomeworkBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.R;
import com.fendavio.Services.Service7;
import com.fendavio.WebServices.RetrofitArrayAPI;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarListener;
import devs.mulham.horizontalcalendar.HorizontalCalendarView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs inside BaseActivity's frame and drawer, using its actionBarDrawerToggle. It implements
 * OnRefreshListener so that the swipe layout calls onRefresh.
 */
public class ViewHomeWork extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Copy of the "flagHomework" preference, read in onCreate to decide whether the tutorial runs.
     */
    Boolean flag1;
    TextView empty_msg;

    /**
     * Parsed once in onCreate from the "360track" preferences and sent as the only argument of
     * getTeacherHomework.
     */
    int teacher_id;

    private HomeworkRecyclerViewAdapter homeworkRecyclerViewAdapter;
    private AbstractSequentialList<Object> results;
    /**
     * Reused buffer for the latest server response: each successful response clears it and then
     * refills it before any rows are saved.
     */
    List<HomeworkBean> homeworkBean = new ArrayList<>();
    Constants constants;
    SwipeRefreshLayout swipe;
    /**
     * Connectivity check that gates the sync service, the fetch after an empty day, and the online
     * branch of onRefresh.
     */
    RequiredConnection rc = new RequiredConnection();

    /** Declaring an HorizontalCalendar */
    private HorizontalCalendar horizontalCalendar;
    String selectDate;
    /**
     * Selected day as two-digit day, two-digit month and four-digit year joined by hyphens. It
     * starts empty, is set to today in onCreate, and is replaced on each calendar selection.
     */
    String formatedDate = "";
    /**
     * Set to "1" on every row saved from the server, which marks those rows as coming from a sync.
     */
    String sink_flag;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout is inflated into BaseActivity's content_frame rather than set with
        // setContentView, so the drawer and toolbar stay around it.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_view_home_work, contentFrameLayout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer item at index 4 is checked to mark this screen as current; the index must follow
        // the order of the drawer menu.
        navigationView.getMenu().getItem(4).setChecked(true);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Typeface tool = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");
        TextView title = findViewById(R.id.main_toolbar_title);
        title.setText("Homework");

        title.setTypeface(tool);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView synk = findViewById(R.id.sync);

        // The sync button only starts Service7 when connected; offline it shows a toast and does
        // nothing else.
        synk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rc.isConnected(ViewHomeWork.this)) {
                    Intent intent = new Intent(ViewHomeWork.this, Service7.class);
                    startService(intent);
                } else {
                    Toast.makeText(ViewHomeWork.this, R.string.poor_internet, Toast.LENGTH_SHORT).show();
                }

            }
        });
        SharedPreferences applicationpref = PreferenceManager.getDefaultSharedPreferences(ViewHomeWork.this);
        SharedPreferences.Editor editorapp = applicationpref.edit();
        // When the key is missing, the default true means the tutorial below is skipped.
        flag1 = applicationpref.getBoolean("flagHomework", true);

        //App Tutorial

        Display display = getWindowManager().getDefaultDisplay();
        final Drawable droid = ContextCompat.getDrawable(this, R.drawable.ic_android_black_24dp);
        Drawable droid1 = ContextCompat.getDrawable(this, R.drawable.swip_24dp);
        // Target rectangle twice the icon's intrinsic size, moved so its top-left corner sits at
        // the screen centre. For example, a 48 px icon on a 1080 by 1920 display gives a 96 by 96
        // rect starting at (540, 960).
        final Rect droidTarget = new Rect(0, 0, droid.getIntrinsicWidth() * 2, droid.getIntrinsicHeight() * 2);
        droidTarget.offset(display.getWidth() / 2, display.getHeight() / 2);
        // Sassy descriptions for each target

        final SpannableString sassyDesc = new SpannableString("It allows you to go Menu, sometimes");
        // Italic span covers only the last word. The text is 35 characters long and "sometimes" is
        // 9, so the span runs from 26 to 35.
        sassyDesc.setSpan(new StyleSpan(Typeface.ITALIC), sassyDesc.length() - "sometimes".length(), sassyDesc.length(), 0);

        final SpannableString spannedDesc = new SpannableString("This is the sample app for TapTargetView");
        // Runs only when the stored flag is false. The flag is written back as true and committed
        // before anything is shown, so leaving mid-tutorial still prevents a repeat.
        if (!flag1) {
            editorapp.putBoolean("flagHomework", true);
            editorapp.commit();

            // Build the sequence
            final TapTargetSequence sequence = new TapTargetSequence(this)
                    .targets(
                            // This tap target will target the back button, we just need to pass its containing toolbar
                            TapTarget.forToolbarNavigationIcon(toolbar, "This is the Navigation button", sassyDesc).id(1),
                            // Likewise, this tap target will target the sync button
                            TapTarget.forToolbarMenuItem(toolbar, R.id.sync, "This is a search icon", "As you can see, it has gotten pretty dark around here...")
                                    .dimColor(android.R.color.black)
                                    .outerCircleColor(R.color.colorAccent)
                                    .targetCircleColor(android.R.color.black)
                                    .transparentTarget(true)
                                    .textColor(android.R.color.black)
                                    .id(2),
                            // This one targets the floating add button
                            TapTarget.forView(findViewById(R.id.fab), "This is a class  button", "As you can see, it has gotten pretty dark around here...")
                                    .dimColor(android.R.color.black)
                                    .outerCircleColor(R.color.colorAccent)
                                    .targetCircleColor(android.R.color.black)
                                    .transparentTarget(true)
                                    .textColor(android.R.color.black)
                                    .id(3),
                            // This tap target will target our droid buddy at the given target rect
                            TapTarget.forBounds(droidTarget, "Oh look!", "You can point to any part of the screen. You also can't cancel this one!")
                                    .cancelable(false)
                                    .icon(droid)
                                    .id(4)
                    ).listener(new TapTargetSequence.Listener() {
                        // This listener will tell us when interesting(tm) events happen in regards to the sequence
                        @Override
                        public void onSequenceFinish() {
                            // Once all four targets are done, a dialog opens with its own tap
                            // target on the positive button; clicking that target dismisses the
                            // dialog.
                            final AlertDialog dialog = new AlertDialog.Builder(ViewHomeWork.this)
                                    .setTitle("your task is done")
                                    .setMessage("You finished the sequence")
                                    .setPositiveButton("Done", null)
                                    .show();

                            TapTargetView.showFor(dialog,
                                    TapTarget.forView(dialog.getButton(AlertDialog.BUTTON_POSITIVE), "Congratulations!", "You're educated now!")
                                            .cancelable(false)
                                            .tintTarget(false),
                                    new TapTargetView.Listener() {
                                        @Override
                                        public void onTargetClick(TapTargetView view) {
                                            super.onTargetClick(view);
                                            dialog.dismiss();
                                        }
                                    });
                        }

                        @Override
                        public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {}

                        @Override
                        public void onSequenceCanceled(TapTarget lastTarget) {
                            // A cancel can only come from targets 1 to 3, since target 4 is not
                            // cancelable. The dialog reports lastTarget.id(), so it names one of
                            // those three ids.
                            final AlertDialog dialog = new AlertDialog.Builder(ViewHomeWork.this)
                                    .setTitle("Uh oh")
                                    .setMessage("You canceled the sequence")
                                    .setPositiveButton("Oops", null).show();
                            TapTargetView.showFor(dialog,
                                    TapTarget.forView(dialog.getButton(AlertDialog.BUTTON_POSITIVE), "Uh oh!",
                                            "You canceled the sequence at step " + lastTarget.id()).cancelable(false).tintTarget(false),
                                    new TapTargetView.Listener() {
                                        @Override
                                        public void onTargetClick(TapTargetView view) {
                                            super.onTargetClick(view);
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    });

            // Underline covers the trailing "TapTargetView". The string has 40 characters and the
            // word 13, so the span runs from 27 to 40.
            spannedDesc.setSpan(new UnderlineSpan(), spannedDesc.length() - "TapTargetView".length(), spannedDesc.length(), 0);
            // First tutorial step, pointing at the toolbar title. It cannot be cancelled, so the
            // user must click it, and that click is what starts the sequence.
            TapTargetView.showFor(this,
                    TapTarget.forView(findViewById(R.id.main_toolbar_title), "Hello, world!", spannedDesc)
                            .cancelable(false)
                            .icon(droid1)
                            .drawShadow(true)
                            .tintTarget(false),
                    new TapTargetView.Listener() {
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);
                            sequence.start();
                        }

                        @Override
                        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                        }

                        @Override
                        public void onOuterCircleClick(TapTargetView view) {
                            super.onOuterCircleClick(view);
                            Toast.makeText(view.getContext(), "You clicked the outer circle!", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        SharedPreferences preferences = getSharedPreferences("360track", MODE_PRIVATE);
        // Precondition: "360track" must hold a numeric teacher_id before this screen opens. A
        // missing value falls back to "", and parseInt throws NumberFormatException on it.
        teacher_id = Integer.parseInt(preferences.getString("teacher_id", ""));

        Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/blogger_sans_medium.ttf");

        swipe = findViewById(R.id.swipe);
        // Pull-to-refresh calls onRefresh, which checks isRefreshing before acting.
        swipe.setOnRefreshListener(this);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(ViewHomeWork.this, AddHomeWork.class));
            }
        });
        empty_msg = findViewById(R.id.empty_homework);
        empty_msg.setTypeface(regular);
        mRecyclerView = findViewById(R.id.homework_recycler_view);


        if (swipe.isRefreshing())
            swipe.setRefreshing(false);

        /** start 30 years before now */
        Calendar startDate = Calendar.getInstance();
        // The calendar spans 30 years back to 30 years ahead of the current moment, with today
        // selected by default.
        startDate.add(Calendar.YEAR, -30);

        /** end 30 years after now */
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 30);

        /** initialize a calendar  */
        HorizontalCalendar horizontalCalendar = new HorizontalCalendar.Builder(ViewHomeWork.this, R.id.calendarView)
                .startDate(startDate.getTime())
                .endDate(endDate.getTime())
                .datesNumberOnScreen(7)
                .dayNameFormat("EEE")
                .dayNumberFormat("dd")
                .monthFormat("MMM")
                .showDayName(true)
                .showMonthName(true)
                .selectedDateBackground(0)
                .selectorColor(Color.WHITE)
                .defaultSelectedDate(new Date())
                .textColor(ContextCompat.getColor(ViewHomeWork.this, R.color.textColor), Color.WHITE)
                .build();
        if (formatedDate.equals("") || formatedDate.equals(null)) {
            // Makes a refresh before any selection query today's rows in the same day-month-year
            // form that onDateSelected produces.
            formatedDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        }
        /** add Listener */
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Date date, int position) {

                // Keeps the raw Date.toString() text of the selection.
                selectDate = date.toString();
                final Calendar cal;
                DateFormat formatter;
                final SimpleDateFormat df;
                Date convertedDate;

                // This re-parses the Date.toString() text, which is always English; if parsing
                // fails, the empty catch leaves the list as it was.
                formatter = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
                try {
                    convertedDate = formatter.parse(String.valueOf(date));
                    cal = Calendar.getInstance();
                    cal.setTime(convertedDate);

                    df = new SimpleDateFormat("dd-MM-yyyy");
                    // Produces the day key shared with initRV and onRefresh, so a fetch triggered
                    // from here redisplays this same day.
                    formatedDate = df.format(cal.getTime());

                    /** Load homework on the basis of dates **/
                    DbHelperAdapter db = new DbHelperAdapter(ViewHomeWork.this);
                    // Any exception from the database read or the adapter setup is swallowed here,
                    // and the list keeps its previous contents.
                    try {
                        ArrayList<HomeworkBean> myData = db.allHomework(formatedDate);
                        // The message is hidden before the new list is set, so it only shows when
                        // the branch below decides the day is empty.
                        empty_msg.setVisibility(View.INVISIBLE);
                        mRecyclerView.setHasFixedSize(true);
                        // A new layout manager and adapter are made on every selection, and the
                        // adapter takes the list returned for this day.
                        mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        mRecyclerView.setLayoutManager(mLayoutManager);

                        homeworkRecyclerViewAdapter = new HomeworkRecyclerViewAdapter(getApplicationContext(), myData);
                        mRecyclerView.setAdapter(homeworkRecyclerViewAdapter);

                        empty_msg.setVisibility(View.INVISIBLE);
                        // An empty day triggers a server fetch when connected; its callback ends
                        // in initRV, which shows the message itself if the day is still empty.
                        // Offline, the message is shown at once.
                        if (myData.size() <= 0) {

                            if (rc.isConnected(ViewHomeWork.this)) {
                                loadJSONResponse();

                            } else {
                                empty_msg.setVisibility(View.VISIBLE);
                                empty_msg.setText("No list Found");
                            }

                        }
                    } catch (Exception e) {

                    }

                } catch (ParseException e) {
                }
            }

            @Override
            public void onCalendarScroll(HorizontalCalendarView calendarView,
                                         int dx, int dy) {


            }

            @Override
            public boolean onDateLongClicked(Date date, int position) {
                return true;
            }
        });
    }

    /**
     * Builds a Retrofit client whose base URL is Constants.login, then the stored institute code,
     * then "/services/teacherapp/". The trailing slash is needed because Retrofit rejects base
     * URLs without one. The request is enqueued, so results arrive later in the callback below.
     */
    private void loadJSONResponse() {
        SharedPreferences preferences = getSharedPreferences("360track", MODE_PRIVATE);
        String code = preferences.getString("institute_code", "");

        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.login + code + "/services/teacherapp/")

                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);
        // The request asks for all of this teacher's homework, not one day. The day filter is
        // applied afterwards by allHomework(formatedDate) inside initRV.
        Call<List<HomeworkBean>> call = service.getTeacherHomework(teacher_id);


        // Every path except an empty response list ends in initRV. A non-empty list rewrites the
        // table first; an error or network failure just redisplays what is stored.
        call.enqueue(new retrofit2.Callback<List<HomeworkBean>>() {
            @Override
            public void onResponse(Call<List<HomeworkBean>> call, Response<List<HomeworkBean>> response) {

                try {
                    // Clears the previous list, then fills it with the response body. A null body
                    // throws here, before the table is touched, and the catch shows the stored rows.
                    homeworkBean.clear();
                    homeworkBean.addAll(response.body());


                    DbHelperAdapter db = new DbHelperAdapter(ViewHomeWork.this);
                    // An empty response list leaves the table as it is and does not refresh the view.
                    if (homeworkBean.size() > 0) {
                        // Synced local homework is removed before the server rows are saved, so the
                        // table mirrors the latest response.
                        db.deleteHomework();


                        // a "fail" teacher id marks an empty result from the server
                        if ("fail".equalsIgnoreCase(homeworkBean.get(0).getTeacher_id())) {

                            // With the "fail" marker nothing is saved, so initRV shows what
                            // allHomework returns after the delete above.
                            db = new DbHelperAdapter(ViewHomeWork.this);
                            initRV();


                        } else {
                            String date, class_id, file1, file2, file3, file4, date1, subject_id, section, description, title, teacher_id;


                            // Each response row is copied field by field into a new bean with
                            // sink_flag "1" and saved. The constructor takes the arguments in this
                            // order: date, date1, title, section, subject, description, class,
                            // four file names, flag, teacher id.
                            for (int i = 0; i < homeworkBean.size(); i++) {
                                date = homeworkBean.get(i).getDate();
                                teacher_id = homeworkBean.get(i).getTeacher_id();
                                date1 = homeworkBean.get(i).getDate1();
                                title = homeworkBean.get(i).getTitle();
                                section = homeworkBean.get(i).getSection_id();
                                subject_id = homeworkBean.get(i).getSubject_id();
                                description = homeworkBean.get(i).getDescription();
                                class_id = homeworkBean.get(i).getClass_id();
                                file1 = homeworkBean.get(i).getFile_name1();
                                file2 = homeworkBean.get(i).getFile_name2();
                                file3 = homeworkBean.get(i).getFile_name3();
                                file4 = homeworkBean.get(i).getFile_name4();
                                sink_flag = "1";
                                db.saveHomework(new HomeworkBean(date, date1, title, section, subject_id, description, class_id, file1, file2, file3, file4, sink_flag, teacher_id));

                            }

                            // Runs once after all rows are saved, so the selected day is read from
                            // the complete new table.
                            initRV();

                        }

                    }
                } catch (Exception e) {
                    // Covers a null body and any error while saving. The rows already in the table
                    // are shown; if the delete already ran, that is whatever remains after it.
                    initRV();

                }

            }

            @Override
            public void onFailure(Call<List<HomeworkBean>> call, Throwable t) {
                // On a network failure the table is left untouched and the stored rows for the
                // selected day are shown.
                initRV();
            }
        });
    }

    /**
     * Shared end step of the fetch callbacks. It reads the rows for formatedDate, replaces the
     * layout manager and adapter, and shows the empty message only when no rows come back.
     */
    private void initRV() {
        DbHelperAdapter db = new DbHelperAdapter(ViewHomeWork.this);
        ArrayList<HomeworkBean> myData = db.allHomework(formatedDate);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        homeworkRecyclerViewAdapter = new HomeworkRecyclerViewAdapter(getApplicationContext(), myData);
        mRecyclerView.setAdapter(homeworkRecyclerViewAdapter);

        empty_msg.setVisibility(View.INVISIBLE);
        if (myData.size() <= 0) {
            empty_msg.setVisibility(View.VISIBLE);
            empty_msg.setText("No list Found");
        }

    }


    @Override
    public void onRefresh() {
        // Only acts while the indicator is spinning, which is the case when the user pulls.
        if (swipe.isRefreshing()) {
            if (rc.isConnected(ViewHomeWork.this)) {
                // Online: the message is hidden now, and initRV in the callback decides whether to
                // show it again once the response is handled.
                loadJSONResponse();

                empty_msg.setVisibility(View.INVISIBLE);


            } else {
                // Offline: the selected day is reloaded straight from the table, keeping the
                // layout manager that is already set.
                DbHelperAdapter db = new DbHelperAdapter(ViewHomeWork.this);
                ArrayList<HomeworkBean> myData = db.allHomework(formatedDate);

                homeworkRecyclerViewAdapter = new HomeworkRecyclerViewAdapter(getApplicationContext(), myData);
                mRecyclerView.setAdapter(homeworkRecyclerViewAdapter);

                empty_msg.setVisibility(View.INVISIBLE);
                if (myData.size() <= 0) {
                    empty_msg.setVisibility(View.VISIBLE);
                    empty_msg.setText("No list Found");
                }


            }
            // Runs right after the request is enqueued, so in the online case the indicator stops
            // before the response arrives.
            swipe.setRefreshing(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the drawer toggle consume toolbar home clicks so that they open or close the
        // drawer.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called: back starts Home and finishes this activity.
        startActivity(new Intent(this, Home.class));
        // Removes this screen from the back stack so that going back from Home does not return
        // here.
        finish();
    }


}
