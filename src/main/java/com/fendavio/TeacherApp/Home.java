/*
 * Runs the teacher dashboard. It shows today's notices, homework and class routine from a local
 * database, refreshes those tables from a Retrofit web service, and records daily punch-in and
 * punch-out attendance with a stored position. onCreate inflates the layout into the inherited
 * content frame, asks for permissions, may play a one-time TapTargetView tour, starts location
 * updates, fills the three lists and wires the punch buttons. Punch-in saves a row, sets a Temp2
 * flag and hands over to AfterAttendance. Punch-out needs that flag, updates the row, starts
 * Service10 and stores the click time in MY_PREF, so checkPrefs hides both buttons for the rest of
 * that day. Network responses rewrite the database tables without touching the lists, which pick
 * up the new rows on the next refresh or onCreate.
 */
package com.fendavio.TeacherApp;

import com.fendavio.Api.Constants;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.fendavio.Adapter.NewClassRoutineRecyclerViewAdapter;
import com.fendavio.Adapter.NewHomeworkRecyclerViewAdapter;
import com.fendavio.Adapter.NoticeRecyclerViewAdapter;
import com.fendavio.Bean.AddMarksBean;
import com.fendavio.Bean.ClassRoutineBean;
import com.fendavio.Bean.HomeworkBean;
import com.fendavio.Bean.NoticeBean;
import com.fendavio.Bean.TeacherAttendanceBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.GPSTracker;
import com.fendavio.Helper.Loc;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.Permissions.PermissionResultCallback;
import com.fendavio.Permissions.PermissionUtils;
import com.fendavio.R;
import com.fendavio.Services.Service10;
import com.fendavio.WebServices.RetrofitArrayAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The activity is itself the permission-result callback, the PermissionUtils callback and the
 * swipe-to-refresh listener, so PermissionUtils and the SwipeRefreshLayout report straight back to
 * the methods further down.
 */
public class Home extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, PermissionResultCallback, SwipeRefreshLayout.OnRefreshListener {

  //Variable Declaration Section

    RequiredConnection rc = new RequiredConnection();
    /**
     * Headings over the notice (t0), homework (t1) and class routine (t2) lists. Each loader shows
     * its heading only when its list has rows.
     */
    TextView t0, t1, t2;
    /**
     * Not assigned in this class; the code passes Home.this or getApplicationContext() wherever a
     * context is needed.
     */
    Context context;
    /**
     * Buffer that each notice response is copied into before being written to the local table. It
     * is cleared at the start of every response.
     */
    List<NoticeBean> noticeBeans = new ArrayList<>();
    public RecyclerView mRecyclerView;
    public RecyclerView.Adapter<NoticeRecyclerViewAdapter.MyViewHolder> mNoticeAdapter;
    /**
     * myData holds today's notices and myData1 the fallback notices read when today has none.
     * getNotice replaces both lists rather than appending to them.
     */
    public ArrayList<NoticeBean> myData = new ArrayList<>();
    public ArrayList<NoticeBean> myData1 = new ArrayList<>();
    public RecyclerView mRecyclerViewSubmitted;
    public RecyclerView.LayoutManager mLayoutManagerSubmitted;
    public RecyclerView.Adapter<NewHomeworkRecyclerViewAdapter.MyViewHolder> mSubmittedAdapter;
    /**
     * Today's homework rows from the local database, replaced on each getHomework call.
     */
    public ArrayList<HomeworkBean> myDataSubmitted = new ArrayList<>();
    public RecyclerView mRecyclerViewClass;
    public RecyclerView.LayoutManager mLayoutManagerClass;
    public RecyclerView.Adapter<NewClassRoutineRecyclerViewAdapter.MyViewHolder> mClassAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Class routine rows for the current weekday, replaced on each getClassroutine call.
     */
    public ArrayList<ClassRoutineBean> myDataClass = new ArrayList<>();
    /**
     * Buffer for the homework response, cleared before each refill.
     */
    List<HomeworkBean> homeworkBean = new ArrayList<>();
    TextView empty_msg;
    PermissionUtils permissionUtils;
    private SharedPreferences permissionStatus;
    private static final int LOCATION_PERMISSION_CONSTANT = 100;
    /**
     * day is the lower-cased long weekday name set by getClassroutine and used as the routine
     * lookup key. code is the institute code read from the 360track preferences.
     */
    String class_id, code, day, dayLongName, title;
    /**
     * Read from 360track with an empty default. It is stored as the attendance owner and parsed as
     * an int for both web service calls, so those calls need it to hold only digits.
     */
    String teacher_id;
    String permission1 = android.Manifest.permission.CAMERA;
    /**
     * Copy of the Temp2 "flag" preference, read on each punch-out click. True means a punch-in was
     * recorded since the last punch-out attempt.
     */
    public boolean flag = false;
    /**
     * Stored flagHome value. The tour runs only when it is false.
     */
    Boolean flag1;
    Toolbar toolbar;
    TextView time, subject, division;

    SwipeRefreshLayout swipe;
    private boolean sentToSettings = false;
    CardView cardView;

    //For attendance section

    Button punching, punchout;
    /**
     * tvIn and tvOut show the punch-in and punch-out times that load() reads from the attendance
     * table.
     */
    TextView tvPunchin, tvPunchout, attendance, tvIn, tvOut;

    /**
     * Not assigned in this class, so both onConnected calls receive null.
     */
    Bundle bundle1;
    List<AddMarksBean> addMarksBeans;

    private static final int REQUEST_PERMISSION_SETTING = 101;
//Helper to get current Location
    GPSTracker gps = new GPSTracker(this);
    /**
     * Row counts of notices, homework and class routine. When all three are zero after the loaders
     * run, onCreate shows the empty message in place of the headings.
     */
    int size1 = 0;
    int size2 = 0;
    int size3 = 0;

    /**
     * Permission names handed to PermissionUtils. onCreate adds write and read storage, fine
     * location and camera.
     */
    ArrayList<String> permissions = new ArrayList<>();
    /**
     * Counts back presses. It is never reset in this class, so once the first press has shown the
     * toast, every later press goes to the home screen.
     */
    int backButtonCount = 0;

    /**
     * Setup order matters here. The layout must be inflated before any findViewById, the views
     * must exist before the loaders and checkPrefs run, and the size counters must be filled
     * before the empty-message check.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating into the base activity's content_frame places this screen inside the drawer
        // and toolbar layout the base activity provides.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame); //Remember this is the FrameLayout area
        getLayoutInflater().inflate(R.layout.activity_home, contentFrameLayout);

        //Set Navigation menu first item select on onCreate
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Marks the first drawer item as the current one while this screen is open.
        navigationView.getMenu().getItem(0).setChecked(true);

        //Set permission
        permissionUtils = new PermissionUtils(this);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(permission1);
        // Uses request code 1. Results come back through onRequestPermissionsResult, which hands
        // them to PermissionUtils, which then calls one of the four callbacks below.
        permissionUtils.check_permission(permissions, "Explain here why the app needs permissions", 1);

        //Set tool bar section
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Typeface tool = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");
        TextView title = findViewById(R.id.main_toolbar_title);
        title.setText("Dashboard");
        title.setTypeface(tool);
        // Shows the toolbar navigation icon, which onOptionsItemSelected passes to the drawer
        // toggle.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //To remove the target dialog
        SharedPreferences applicationpref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editorapp = applicationpref.edit();
        // The default is true, so with nothing stored the tour is skipped. Only a stored false
        // starts it.
        flag1 = applicationpref.getBoolean("flagHome", true);

        //To get teacher id
        SharedPreferences preferences = getSharedPreferences("360track", MODE_PRIVATE);
        // Both values fall back to an empty string when nothing has been stored under 360track.
        teacher_id = preferences.getString("teacher_id", "");
        code = preferences.getString("institute_code", "");

        //Code section for target view(for first use)

        Display display = getWindowManager().getDefaultDisplay();
        final Drawable droid = ContextCompat.getDrawable(this, R.drawable.ic_android_black_24dp);
        Drawable droid1 = ContextCompat.getDrawable(this, R.drawable.swip_24dp);
        // The rect is twice the icon's intrinsic size, with its top-left corner moved to the
        // screen centre. For example, a 48×48 icon on a 1080×1920 display gives a 96×96 rect from
        // (540, 960) to (636, 1056).
        Rect droidTarget = new Rect(0, 0, droid.getIntrinsicWidth() * 2, droid.getIntrinsicHeight() * 2);
        droidTarget.offset(display.getWidth() / 2, display.getHeight() / 2);
        SpannableString sassyDesc = new SpannableString("It allows you to go Menu, sometimes");
        // The italic span covers the last nine characters, which is the word "sometimes".
        sassyDesc.setSpan(new StyleSpan(Typeface.ITALIC), sassyDesc.length() - "sometimes".length(), sassyDesc.length(), 0);
        SpannableString spannedDesc = new SpannableString("This is the sample app for TapTargetView");
        // flagHome is written back as true before the tour appears, so each stored false produces
        // a single showing.
        if (!flag1) {
            editorapp.putBoolean("flagHome", true);
            editorapp.commit();
            // The sequence is only built here. It starts when the user taps the first target on
            // the toolbar title, in that target's onTargetClick below.
            final TapTargetSequence sequence = new TapTargetSequence(this)
                    .targets(
                            TapTarget.forToolbarNavigationIcon(toolbar, "This is the Navigation button", sassyDesc)
                                    .id(1),
                            TapTarget.forView(findViewById(R.id.btnPunch), "This is a punchin button", "As you can see, it has gotten pretty dark around here...")
                                    .dimColor(android.R.color.black)
                                    .outerCircleColor(R.color.colorAccent)
                                    .targetCircleColor(android.R.color.black)
                                    .transparentTarget(true)
                                    .textColor(android.R.color.black)

                                    .id(2),
                            TapTarget.forView(findViewById(R.id.btnPunchOut), "This is a punchout icon", "As you can see, it has gotten pretty dark around here...")
                                    .dimColor(android.R.color.black)
                                    .outerCircleColor(R.color.colorAccent)
                                    .targetCircleColor(android.R.color.black)
                                    .transparentTarget(true)
                                    .textColor(android.R.color.black)

                                    .id(2),

                            TapTarget.forBounds(droidTarget, "Oh look!", "You can point to any part of the screen. You also can't cancel this one!")
                                    .cancelable(false)
                                    .icon(droid)
                                    .id(4)
                    )
                    .listener(new TapTargetSequence.Listener() {
                        // When the last target is done, a dialog opens and a target is pointed at
                        // its positive button. Tapping that target dismisses the dialog.
                        @Override
                        public void onSequenceFinish() {
                            AlertDialog dialog = new AlertDialog.Builder(Home.this)
                                    .setTitle("your task is done")
                                    .setMessage("You finished the sequence")
                                    .setPositiveButton("Done", null)
                                    .show();
                            TapTargetView.showFor(dialog,
                                    TapTarget.forView(dialog.getButton(DialogInterface.BUTTON_POSITIVE), "Congratulations!", "You're educated now!")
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
                        public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                        }

                        @Override
                        public void onSequenceCanceled(TapTarget lastTarget) {
                            // Shows the id of the target that was on screen when the user
                            // cancelled. The bounds target was made non-cancelable, so the
                            // sequence cannot be cancelled at that step.
                            final AlertDialog dialog = new AlertDialog.Builder(Home.this)
                                    .setTitle("Uh oh")
                                    .setMessage("You canceled the sequence")
                                    .setPositiveButton("Oops", null).show();
                            TapTargetView.showFor(dialog,
                                    TapTarget.forView(dialog.getButton(DialogInterface.BUTTON_POSITIVE), "Uh oh!", "You canceled the sequence at step " + lastTarget.id())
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
                    });
            // The underline covers the final word of the description, "TapTargetView".
            spannedDesc.setSpan(new UnderlineSpan(), spannedDesc.length() - "TapTargetView".length(), spannedDesc.length(), 0);
            // Entry point of the tour. It is non-cancelable, so the user has to tap the toolbar
            // title target to move on to the sequence.
            TapTargetView.showFor(Home.this,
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
                        public void onOuterCircleClick(TapTargetView view) {
                            super.onOuterCircleClick(view);
                            // A tap on the outer circle only shows a toast; it does not advance
                            // the tour.
                            Toast.makeText(view.getContext(), "You clicked the outer circle!", Toast.LENGTH_SHORT)
                                    .show();
                        }

                        @Override
                        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                        }
                    });
        }

        // Runs only when online. Retrofit on Android delivers enqueue callbacks on the main thread
        // after onCreate returns, so swipe has been looked up by the time a response arrives.
        if (rc.isConnected(this)) {
            loadJSONResponseNotice();
            loadJSONResponseHomework();
        }
        Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans_medium.ttf");
        time = findViewById(R.id.time);
        time.setTypeface(regular);

        subject = findViewById(R.id.subject);
        subject.setTypeface(regular);

        division = findViewById(R.id.division);
        division.setTypeface(regular);

        t0 = findViewById(R.id.t0);
        t0.setTypeface(bold);

        t1 = findViewById(R.id.t1);
        t1.setTypeface(bold);

        t2 = findViewById(R.id.t2);
        t2.setTypeface(bold);

        empty_msg = findViewById(R.id.emptytodaylist);
        empty_msg.setTypeface(regular);

        swipe = findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);

        tvPunchin = findViewById(R.id.tv_punch_in);
        tvPunchin.setTypeface(regular);

        tvPunchout = findViewById(R.id.tv_punch_out);
        tvPunchout.setTypeface(regular);

        attendance = findViewById(R.id.newattendance);
        attendance.setTypeface(regular);

        tvIn = findViewById(R.id.tvIn);
        tvIn.setTypeface(regular);

        tvOut = findViewById(R.id.tvOut);
        tvOut.setTypeface(regular);

        punching = findViewById(R.id.btnPunch);
        punching.setTypeface(regular);

        punchout = findViewById(R.id.btnPunchOut);
        punchout.setTypeface(regular);

        // MY_PREF holds the last punch-out time and a first-use flag. They must be read before
        // checkPrefs, which decides whether the punch buttons are shown.
        mPrefs = getSharedPreferences(sharedPreferencesKey, MODE_PRIVATE);
        savedDate=mPrefs.getLong(buttonClickedKey, DEFAULT);
        firstTimeUsed=mPrefs.getBoolean(firstTimeUsedKey, true);
        checkPrefs();
        // setOnClickListener below makes both buttons clickable again. load() at the end of
        // onCreate then turns punching off once more, but only when attendance rows exist.
        punching.setClickable(false);
        punchout.setClickable(false);
//To declare the recyclerview and its component
        mRecyclerView = findViewById(R.id.today_notice_recyclerview);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(Home.this));
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        // This second setLayoutManager replaces the one set on the line above. The two other lists
        // follow the same pattern.
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Created on the empty list and not attached here. getNotice attaches a new adapter when
        // it finds rows.
        mNoticeAdapter = new NoticeRecyclerViewAdapter(getApplicationContext(), myData);
//To declare the recyclerview and its component
        mRecyclerViewSubmitted = findViewById(R.id.todayhomework_recyclerview);
        mRecyclerViewSubmitted.setHasFixedSize(true);
        mRecyclerViewSubmitted.setLayoutManager(new LinearLayoutManager(Home.this));
        mLayoutManagerSubmitted = new LinearLayoutManager(getApplicationContext());
        mRecyclerViewSubmitted.setLayoutManager(mLayoutManagerSubmitted);
        mSubmittedAdapter = new NewHomeworkRecyclerViewAdapter(getApplicationContext(), myDataSubmitted);
//To declare the recyclerview and its component
        mRecyclerViewClass = findViewById(R.id.todayclassroutine_recyclerview);
        mRecyclerViewClass.setHasFixedSize(true);
        mRecyclerViewClass.setLayoutManager(new LinearLayoutManager(Home.this));
        mLayoutManagerClass = new LinearLayoutManager(getApplicationContext());
        mRecyclerViewClass.setLayoutManager(mLayoutManagerClass);
        mClassAdapter = new NewClassRoutineRecyclerViewAdapter(getApplicationContext(), myDataClass);
//To call the function
        getNotice();
        getClassroutine();
        getHomework();

        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
//If the recyclerview is empty then this label will be visible
        if (size1 == 0 && size2 == 0 && size3 == 0) {
            empty_msg.setVisibility(View.VISIBLE);
            empty_msg.setText("Great to see you here! The data here will soon load. Stay tuned.");
            empty_msg.setTypeface(regular);
            t0.setVisibility(View.GONE);
            t1.setVisibility(View.GONE);
            t2.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            subject.setVisibility(View.GONE);
            division.setVisibility(View.GONE);
        }
        // Runs only if the layout is already refreshing. It stops the spinner and starts location
        // updates in the same way as the block below.
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
            Loc loc = new Loc();
            try {
                loc.initial(Home.this);
            } catch (Exception e) {
            }
            try {
                loc.startLocationUpdates(Home.this);
            } catch (Exception e) {
            }
            try {
                loc.onConnected(bundle1);
            } catch (Exception e) {
            }
        }
        // Each Loc step has its own try, so a failure in initial or startLocationUpdates still
        // lets the later steps run. Any exception is dropped.
        Loc loc = new Loc();
        try {
            loc.initial(Home.this);
        } catch (Exception e) {
        }
        try {
            loc.startLocationUpdates(Home.this);
        } catch (Exception e) {
        }
        try {
            loc.onConnected(bundle1);
        } catch (Exception e) {
        }

        // Punch-in saves today's attendance row with the current time and stored position, then
        // leaves this screen for AfterAttendance.
        punching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String position;
                GPSTracker gps = new GPSTracker(Home.this);
                // On API 19 and above GPSTracker decides whether location is available. Older
                // devices query the GPS provider directly, and an exception there counts as
                // disabled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (gps.canGetLocation() && rc.isConnected(Home.this)) {
                        final SharedPreferences preferences = getSharedPreferences("Temp1", MODE_PRIVATE);
                        // The coordinates come from the Temp1 preferences. If none are stored,
                        // position becomes just ",".
                        String lat = preferences.getString("attendance_latitude", "");
                        String longi = preferences.getString("attendance_longitude", "");
                        position = lat + "," + longi;
                        // The time is formatted in a fixed GMT+05:30 zone while currentDate below
                        // uses the device zone. For example, on a device set to UTC at 20:00,
                        // localTime is "01:30 AM" but currentDate is still the UTC day.
                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+05:30"));
                        Date currentLocalTime = cal.getTime();
                        // No locale is given, so the AM/PM marker follows the device's default
                        // locale.
                        SimpleDateFormat date = new SimpleDateFormat("hh:mm a");
// you can get seconds by adding  "...:ss" to it
                        date.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                        String localTime = date.format(currentLocalTime);
                        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        String currentDate = sdfDate.format(new Date());
                        String status = "1";
                        String techerid = String.valueOf(teacher_id);
                        DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(Home.this);
                        // A result above zero is taken to mean a new row was stored. Any other
                        // value is reported as an existing punch.
                        long m = dbHelperAdapter.saveTeacherAttendance(new TeacherAttendanceBean(techerid, currentDate, localTime, status, position));
                        // Refreshes the in and out labels from the table before the activity is
                        // finished.
                        load();
                        punching.setVisibility(View.INVISIBLE);
                        Boolean flagset;
                        // The Temp1 coordinates are cleared only after a successful save. The else
                        // branch keeps them.
                        if (m > 0) {
                            punching.setVisibility(View.INVISIBLE);
                            flagset = true;
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.clear();
                            editor.commit();
                        } else
                        {
                            Toast.makeText(Home.this, "Already punched", Toast.LENGTH_LONG).show();
                            punching.setVisibility(View.INVISIBLE);
                            flagset = true;
                        }
                        // flagset is true on both branches, so punch-out is allowed after either
                        // outcome. The screen then hands over to AfterAttendance and finishes.
                        final SharedPreferences preferencestemp = getSharedPreferences("Temp2", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferencestemp.edit();
                        editor.putBoolean("flag", flagset);
                        editor.commit();
                        punching.setVisibility(View.INVISIBLE);
                        startActivity(new Intent(Home.this, AfterAttendance.class));
                        finish();
                    } else {

                        // Opens the location settings prompt when location is unavailable or the
                        // device is offline. Either failure lands here.
                        gps.showSettingsAlert();
                    }
                } else {
                    LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    boolean gps_enabled = false;
                    try {
                        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    } catch (Exception ex) {
                    }
                    // Same steps as the branch above, except for a "punch in" toast on success and
                    // the Jelly settings prompt on failure.
                    if (gps_enabled && rc.isConnected(Home.this)) {
                        final SharedPreferences preferences = getSharedPreferences("Temp1", MODE_PRIVATE);
                        String lat = preferences.getString("attendance_latitude", "");
                        String longi = preferences.getString("attendance_longitude", "");
                        position = lat + "," + longi;
                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+05:30"));
                        Date currentLocalTime = cal.getTime();
                        SimpleDateFormat date = new SimpleDateFormat("hh:mm a");
// you can get seconds by adding  "...:ss" to it
                        date.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                        String localTime = date.format(currentLocalTime);
                        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        String currentDate = sdfDate.format(new Date());
                        String status = "1";
                        String techerid = String.valueOf(teacher_id);
                        DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(Home.this);
                        long m = dbHelperAdapter.saveTeacherAttendance(new TeacherAttendanceBean(techerid, currentDate, localTime, status, position));
                        load();
                        punching.setVisibility(View.INVISIBLE);
                        Boolean flagset;
                        if (m > 0) {
                            Toast.makeText(Home.this, "punch in", Toast.LENGTH_LONG).show();
                            punching.setVisibility(View.INVISIBLE);
                            flagset = true;
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.clear();
                            editor.commit();
                        } else
                        {
                            Toast.makeText(Home.this, "Already punched", Toast.LENGTH_LONG).show();
                            punching.setVisibility(View.INVISIBLE);
                            flagset = true;
                        }
                        final SharedPreferences preferencestemp = getSharedPreferences("Temp2", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferencestemp.edit();
                        editor.putBoolean("flag", flagset);
                        editor.commit();
                        punching.setVisibility(View.INVISIBLE);
                        startActivity(new Intent(Home.this, AfterAttendance.class));
                        finish();
                    } else {
                        gps.showSettingsAlertJelly();
                    }
                }
            }
        });

        // Punch-out goes ahead only after a recorded punch-in. It needs the same location and
        // connectivity checks as punch-in.
        punchout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GPSTracker gps = new GPSTracker(Home.this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (gps.canGetLocation() && rc.isConnected(Home.this)) {
                        final SharedPreferences preferencestemp = getSharedPreferences("Temp2", MODE_PRIVATE);
                        // Defaults to false when no punch-in has set the flag since Temp2 was last
                        // cleared.
                        flag = preferencestemp.getBoolean("flag", false);
                        if (flag) {
                            Click();
                        } else {
                            Toast.makeText(Home.this, "first punchin", Toast.LENGTH_LONG).show();
                        }
                        // Temp2 is cleared whether or not Click ran, so each punch-in allows a
                        // single punch-out attempt.
                        SharedPreferences.Editor editor = preferencestemp.edit();
                        editor.clear();
                        editor.commit();
                    } else {

                        gps.showSettingsAlert();
                    }
                } else {
                    // Pre-KitKat path. GPS provider state is read directly, and an exception
                    // leaves it false.
                    LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    boolean gps_enabled = false;
                    try {
                        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    } catch (Exception ex) {
                    }
                    if (gps_enabled && rc.isConnected(Home.this)) {
                        final SharedPreferences preferencestemp = getSharedPreferences("Temp2", MODE_PRIVATE);
                        flag = preferencestemp.getBoolean("flag", false);
                        if (flag) {
                            Click();
                        } else {
                            Toast.makeText(Home.this, "first punchin", Toast.LENGTH_LONG).show();
                        }
                        SharedPreferences.Editor editor = preferencestemp.edit();
                        editor.clear();
                        editor.commit();
                    } else {
                        gps.showSettingsAlertJelly();
                    }
                }
            }
        });
        load();
    }

    /**
     * Records the punch-out time and position against today's date and starts Service10 to send
     * it, then saves the click time so the buttons hide for the rest of the day. The Temp1
     * coordinates are cleared last, so the next punch reads newly stored ones.
     */
    private void Click() {
        String position;
        final SharedPreferences preferences = getSharedPreferences("Temp1", MODE_PRIVATE);
        String lat = preferences.getString("attendance_latitude", "");
        String longi = preferences.getString("attendance_longitude", "");
        position = lat + "," + longi;
        // Same fixed GMT+05:30 time format as punch-in. For example, 08:35 UTC becomes "02:05 PM".
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+05:30"));
        Date currentLocalTime = cal.getTime();
        SimpleDateFormat date = new SimpleDateFormat("hh:mm a");
// you can get seconds by adding  "...:ss" to it
        date.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        String localTime = date.format(currentLocalTime);
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate = sdfDate.format(new Date());
        DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(Home.this);
        // The bean carries only the time, the date and the position. DbHelperAdapter decides which
        // stored row it updates.
        dbHelperAdapter.updateTeacherAttendance(new TeacherAttendanceBean(localTime, currentDate, position));
        startService(new Intent(Home.this, Service10.class));
        Toast.makeText(Home.this, "punch out", Toast.LENGTH_LONG).show();
        // Stores the click time and hides both buttons. On later launches checkPrefs compares this
        // stored day with today.
        saveClickedTime();
        load();
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Fills the notice list with today's notices. If there are none, it falls back to the notices
     * from GetLastTwoNotice, and if those are empty too it hides the list and its heading.
     */
    private void getNotice() {
//To fetch data based on todays date
        String date = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(new Date());

        // Any exception is swallowed, leaving size1 and the views as they were before the call.
        try {
            DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
            myData = db.GetAllNotice(date);

            // size1 counts today's notices, or the fallback ones shown in their place.
            size1 = myData.size();
            // Only an empty result for today triggers the fallback query. Otherwise the else
            // branch below shows today's rows.
            if (myData.size() == 0) {
                myData1 = db.GetLastTwoNotice();
                size1 = myData1.size();
                if (myData1.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    t0.setVisibility(View.GONE);
                } else {
                    empty_msg.setVisibility(View.GONE);
                    t0.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoticeAdapter = new NoticeRecyclerViewAdapter(getApplicationContext(), myData1);
                    mRecyclerView.setAdapter(mNoticeAdapter);
                }
            } else {
                empty_msg.setVisibility(View.GONE);
                t0.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoticeAdapter = new NoticeRecyclerViewAdapter(getApplicationContext(), myData);
                mRecyclerView.setAdapter(mNoticeAdapter);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Lists today's homework using a dd-MM-yyyy key, a different pattern from the one the notice
     * lookup uses. An exception leaves size2 and the views unchanged.
     */
    private void getHomework() {
        try {
            String date1 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
            myDataSubmitted = db.AllHomeworkSubmitted(date1);

            size2 = myDataSubmitted.size();
            if (myDataSubmitted.size() == 0) {
                mRecyclerViewSubmitted.setVisibility(View.GONE);
                t1.setVisibility(View.GONE);
            } else {
                empty_msg.setVisibility(View.GONE);
                t1.setVisibility(View.VISIBLE);
                mRecyclerViewSubmitted.setVisibility(View.VISIBLE);
                mSubmittedAdapter = new NewHomeworkRecyclerViewAdapter(getApplicationContext(), myDataSubmitted);
                mRecyclerViewSubmitted.setAdapter(mSubmittedAdapter);
            }
        } catch (Exception ex) {
        }
    }

    private void getClassroutine(){
        Calendar sCalendar = Calendar.getInstance();
        // Takes the long weekday name in the default locale, which is then lower-cased. On an
        // English device, Monday becomes "monday".
        dayLongName = sCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        day = dayLongName.toLowerCase();
        try {

            DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
            myDataClass = db.DayClassRoutine(day);
            size3 = myDataClass.size();
            // With no classes today, the column labels time, subject and division are hidden as
            // well as the list and its heading.
            if (myDataClass.size() == 0) {
                mRecyclerViewClass.setVisibility(View.GONE);
                t2.setVisibility(View.GONE);
                time.setVisibility(View.GONE);
                subject.setVisibility(View.GONE);
                division.setVisibility(View.GONE);
            } else {
                empty_msg.setVisibility(View.GONE);
                t2.setVisibility(View.VISIBLE);
                mRecyclerViewClass.setVisibility(View.VISIBLE);
                mClassAdapter = new NewClassRoutineRecyclerViewAdapter(getApplicationContext(), myDataClass);
                mRecyclerViewClass.setAdapter(mClassAdapter);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The drawer toggle inherited from the base activity gets the first chance to handle the
     * toolbar home button. Other items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    ///////////// PERMISSION REGION

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands all permission results to PermissionUtils, which then calls one of the callbacks
        // below.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * This and the three callbacks after it are empty, so the permission outcome does not change
     * anything on this screen.
     */
    @Override
    public void PermissionGranted(int request_code) {
    }

    @Override
    public void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions) {

    }

    @Override
    public void PermissionDenied(int request_code) {
    }

    @Override
    public void NeverAskAgain(int request_code) {
    }

    /**
     * Rereads the local lists and attendance labels, then queues the two network loads. The lists
     * are read before the responses arrive, so server changes show on the following refresh.
     */
    @Override
    public void onRefresh() {
        if (swipe.isRefreshing()) {
            if (rc.isConnected(this)) {
                getNotice();
                getClassroutine();
                getHomework();
                load();
                loadJSONResponseNotice();
                loadJSONResponseHomework();
            } else {
                swipe.setRefreshing(false);
            }
            // Runs after both branches, so the spinner stops as soon as the calls are queued
            // rather than when they complete.
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only shows the toast. Later presses start the launcher home screen
        // through a HOME intent without finishing this activity.
        if (backButtonCount >= 1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            try {
                Toast.makeText(this, "Press the back button once again to close the application.", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
            }
            backButtonCount++;
        }
    }

    /**
     * Copies punch-in and punch-out times from the attendance table into the labels and buttons.
     * With no rows, the views keep their current text and clickability.
     */
    private void load() {
        ArrayList<TeacherAttendanceBean> attendanceBeans = new ArrayList<>();
        DbHelperAdapter db = new DbHelperAdapter(Home.this);
        attendanceBeans = db.teacherAttendanceData();
        if (attendanceBeans.size() > 0) {
            // Each row overwrites the same views, so the row returned last is the one shown.
            for (int index = 0; index < attendanceBeans.size(); index++) {
                String punch = attendanceBeans.get(index).getPunch();
                String punch_out = attendanceBeans.get(index).getPunchout();
                tvIn.setText(punch);
                punching.setText(punch);
                punching.setClickable(false);
                punchout.setText(punch_out);
                tvOut.setText(punch_out);

            }
        }
    }

    /**
     * MY_PREF preferences, opened in onCreate before checkPrefs and used by saveClickedTime.
     */
    private SharedPreferences mPrefs;
    private String sharedPreferencesKey = "MY_PREF";
    private String buttonClickedKey = "BUTTON_CLICKED";
    private String firstTimeUsedKey = "FIRST_TIME";
    /**
     * Zero marks that no punch-out time has been saved.
     */
    private final static long DEFAULT = 0;
    /**
     * Overwritten in onCreate from MY_PREF, where the default is true.
     */
    private boolean firstTimeUsed = false;
    private long savedDate = DEFAULT;

    /**
     * Shows or hides both punch buttons by comparing today with the day of the last punch-out. On
     * first use both are shown.
     */
    private void checkPrefs() {
        if (!firstTimeUsed) {
            if (savedDate > DEFAULT) { //if a punch-out time has been saved
                Calendar currentCal = Calendar.getInstance();
                // Both calendars are pinned to 01:01:01.001 on their own day, so the comparison is
                // by calendar day only. For example, a punch-out saved at 17:30 and a launch at
                // 09:00 the next day compare as one day apart, and both buttons show.
                currentCal.set(Calendar.MINUTE, 1);
                currentCal.set(Calendar.HOUR_OF_DAY, 1);
                currentCal.set(Calendar.SECOND, 1);
                currentCal.set(Calendar.MILLISECOND, 1);

                Calendar savedCal = Calendar.getInstance();
                savedCal.setTimeInMillis(savedDate); //set calendar time to saved date
                savedCal.set(Calendar.MINUTE, 1);
                savedCal.set(Calendar.HOUR_OF_DAY, 1);
                savedCal.set(Calendar.SECOND, 1);
                savedCal.set(Calendar.MILLISECOND, 1);

                // A later day shows the buttons and the same day hides them. A saved day later
                // than today, or no saved time at all after first use, leaves the visibility as
                // the layout set it.
                if (currentCal.getTime().after(savedCal.getTime())) { //if current date after saved date
                    punching.setVisibility(View.VISIBLE);
                    punchout.setVisibility(View.VISIBLE);
                } else if (currentCal.getTime().equals(savedCal.getTime())) {
                    punching.setVisibility(View.GONE);
                    punchout.setVisibility(View.GONE);

                }

            }
        } else {
            punching.setVisibility(View.VISIBLE);
            punchout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the current time in milliseconds and clears the first-use flag in one commit, then
     * hides both buttons at once.
     */
    private void saveClickedTime() {
        SharedPreferences.Editor mEditor = mPrefs.edit();
        Calendar cal = Calendar.getInstance();
        long millis = cal.getTimeInMillis();
        mEditor.putLong(buttonClickedKey, millis);
        mEditor.putBoolean(firstTimeUsedKey, false);
        mEditor.commit();
        punching.setVisibility(View.GONE);
        punchout.setVisibility(View.GONE);

    }

    /**
     * Fetches the teacher's notices and replaces the local notice table with them. The list on
     * screen is not updated here.
     */
    private void loadJSONResponseNotice() {
        SharedPreferences preferences=getSharedPreferences("360track",MODE_PRIVATE);
        String code=preferences.getString("institute_code","");
        // The base URL is the login constant followed by the institute code and
        // "/services/teacherapp/". An empty code leaves just the constant and the path suffix.
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.login + code+"/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);

        // parseInt runs outside any try, so teacher_id must be numeric before this call is made.
        Call<List<NoticeBean>> call = service.getAllNotice(Integer.parseInt(teacher_id));
        call.enqueue(new retrofit2.Callback<List<NoticeBean>>() {
            @Override
            public void onResponse(Call<List<NoticeBean>> call, Response<List<NoticeBean>> response) {
                try {
                    // The local notice table is wiped once the body is in. A null body throws here,
                    // inside the try, and the table is left as it was.
                    noticeBeans.clear();
                    noticeBeans.addAll(response.body());
                    DbHelperAdapter db = new DbHelperAdapter(Home.this);
                    // The table is wiped before the content is checked, so an empty list or a
                    // "fail" reply leaves it empty.
                    db.deleteNotice();
                    if (noticeBeans.size() > 0) {
                        // A first item whose id is "fail" is treated as a server reply with no
                        // notices, and nothing is saved.
                        if (noticeBeans.get(0).getNotice_id().equalsIgnoreCase("fail")) {
                            DbHelperAdapter db1 = new DbHelperAdapter(Home.this);
                            db.deleteNotice();
                        } else {
                            for (int index = 0; index < noticeBeans.size(); index++) {
                                String id = noticeBeans.get(index).getNotice_id();
                                String title = noticeBeans.get(index).getTitle();
                                String details = noticeBeans.get(index).getNotice();
                                String date = noticeBeans.get(index).getDate();
                                db.saveNotice(new NoticeBean(id, title, details, date));
                                // The spinner is stopped from here only when at least one notice
                                // is saved.
                                swipe.setRefreshing(false);
                            }

                        }
                    }
                } catch (Exception e) {
                }

            }

            // On a network failure nothing happens, and the local notice table keeps its previous
            // rows.
            @Override
            public void onFailure(Call<List<NoticeBean>> call, Throwable t) {


            }
        });
    }
    /**
     * Fetches the teacher's homework and replaces the local homework table with it. The same
     * teacher_id precondition applies to parseInt.
     */
    private void loadJSONResponseHomework() {
        SharedPreferences preferences=getSharedPreferences("360track",MODE_PRIVATE);
        String code=preferences.getString("institute_code","");
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.login + code+"/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);

        Call<List<HomeworkBean>> call = service.getTeacherHomework(Integer.parseInt(teacher_id));
        call.enqueue(new retrofit2.Callback<List<HomeworkBean>>() {
            @Override
            public void onResponse(Call<List<HomeworkBean>> call, Response<List<HomeworkBean>> response) {
                try {

                    // The old list is cleared and refilled from the response body (a null body
                    // throws here), and the local homework table is wiped before anything is saved.
                    homeworkBean.clear();
                    homeworkBean.addAll(response.body());
                    DbHelperAdapter db = new DbHelperAdapter(Home.this);
                    db.deleteHomework();
                    if (homeworkBean.size() > 0) {
                        // The "fail" marker is read from the first item's teacher_id. In that case
                        // nothing is saved, and the table stays wiped.
                        if (homeworkBean.get(0).getTeacher_id().equalsIgnoreCase("fail")) {
                            DbHelperAdapter db1 = new DbHelperAdapter(Home.this);
                        } else {
                            for (int index = 0; index < homeworkBean.size(); index++) {
                                String date = homeworkBean.get(index).getDate();
                                // This local teacher_id hides the field of the same name for the
                                // rest of the loop body.
                                String teacher_id = homeworkBean.get(index).getTeacher_id();
                                String date1 = homeworkBean.get(index).getDate1();
                                String title = homeworkBean.get(index).getTitle();
                                String section = homeworkBean.get(index).getSection_id();
                                String subject_id = homeworkBean.get(index).getSubject_id();
                                String description = homeworkBean.get(index).getDescription();
                                String class_id = homeworkBean.get(index).getClass_id();
                                String file1 = homeworkBean.get(index).getFile_name1();
                                String file2 = homeworkBean.get(index).getFile_name2();
                                String file3 = homeworkBean.get(index).getFile_name3();
                                String file4 = homeworkBean.get(index).getFile_name4();
                                // Every row saved from the server response gets sink_flag "1".
                                String sink_flag = "1";

                                db.saveHomework(new HomeworkBean(date, date1, title, section, subject_id, description, class_id, file1, file2, file3, file4, sink_flag, teacher_id));
                            }
                        }

                    }

                } catch (Exception e) {
                }

            }

            // A failed request does nothing, so the homework table keeps its previous rows.
            @Override
            public void onFailure(Call<List<HomeworkBean>> call, Throwable t) {

            }
        });
    }


}
