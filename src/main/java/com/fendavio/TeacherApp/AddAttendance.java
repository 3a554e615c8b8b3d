/*
 * Lets a teacher view and mark attendance for one class and division on a chosen date, keeping
 * rows in a local database through DbHelperAdapter. When the screen opens online, it downloads the
 * teacher's attendance list and replaces the local attendance and dump tables with it. Submit
 * reads the class and division spinners and the date, then picks a local query and rebuilds the
 * recycler adapter from it. The checkbox and each row tap then write or remove temporary
 * attendance rows, and Update opens TpAttendance once any exist. Submit or a spinner selection
 * sets the shared fields class_id_new, section_id_new, current_date, marked_status and
 * newDateString, so the later listeners assume one of them ran first.
 */
package com.fendavio.TeacherApp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.fendavio.Adapter.AddAttendanceRecyclerViewAdapter;
import com.fendavio.Api.Constants;
import com.fendavio.Bean.AllStudentDataBean;
import com.fendavio.Bean.AttendanceBean;
import com.fendavio.Dialog.DatePickerFragment1;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.R;
import com.fendavio.Services.Service4;
import com.fendavio.WebServices.RetrofitArrayAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as its own date-field click handler and as the listener for the class spinner; the division
 * spinner has no listener and is only read when Submit is pressed.
 */
public class AddAttendance extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    ArrayAdapter<String> adapter;
    TextView datePicker, date, class1, div, rollno, name, submit, empty_msg;
    Button update;
    Spinner auto_class, division;

    RecyclerView.LayoutManager mLayoutManager;
    CheckBox status;

    /**
     * Replaced by every Submit and checkbox branch; onResume casts it to
     * AddAttendanceRecyclerViewAdapter, so any adapter stored here must be of that class.
     */
    public RecyclerView.Adapter<AddAttendanceRecyclerViewAdapter.MyViewHolder> addAttendanceRecyclerViewAdapter;
    Constants constants;
    /**
     * dateCuurent is fixed to today as yyyy-MM-dd in onCreate; Submit compares it with dateString
     * to choose between the today branch and the past-date branch.
     */
    String class_id, dateCuurent;
    ProgressBarHandler handle;
    /**
     * class_id_new and section_id_new are the database ids for the selected labels, resolved
     * through the parallel label and id lists below.
     */
    String teacher_id, class_id_new, section_id_new, current_date, marked_status;
    TableLayout tableLayout;
    List<AttendanceBean> attendanceBeans = new ArrayList<>();
    List<AttendanceBean> attendanceList = new ArrayList<>();
    /**
     * Backs the first adapter and is then reloaded by Submit; the checkbox's unchecked branch
     * shows whatever the last Submit left here.
     */
    List<AttendanceBean> myDataAtrendance = new ArrayList<>();
    /**
     * Filled only by the checkbox's checked branch; only its emptiness decides whether the temp
     * list is shown.
     */
    List<AttendanceBean> TempattendanceList = new ArrayList<>();
    List<AttendanceBean> myDataTempAttendance = new ArrayList<>();

    List<AttendanceBean> studentdata = new ArrayList<>();

    private int mYear, mMonth, mDay;
    Toolbar toolbar;
    Boolean flag1;
    RecyclerView mRecyclerView;
    /**
     * dateString always holds a zero-padded yyyy-MM-dd date; newDateString stays empty until
     * Submit takes the today branch, so listeners that pass it to the adapter before then pass an
     * empty string.
     */
    String dateString, newDateString = "";
    ArrayAdapter<String> dataAdapter = null;
    RequiredConnection rc = new RequiredConnection();
    /**
     * numericclass holds class labels and classvalue holds class ids at the same index;
     * numericsection and sectionvalue pair section labels and ids the same way for the current
     * class.
     */
    List<String> class_numeric = new ArrayList<String>();
    List<String> numericclass = new ArrayList<String>();
    List<String> classvalue = new ArrayList<String>();
    List<String> numericsection = new ArrayList<String>();
    List<String> sectionvalue = new ArrayList<String>();
    ArrayList<AttendanceBean> myData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates this screen's layout into the content_frame view, so the views looked up below
        // come from activity_add_attendance.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_add_attendance, contentFrameLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        Menu m = navigationView.getMenu();
        // Marks the second drawer entry as the current screen.
        m.getItem(1).setChecked(true);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans_medium.ttf");
        TextView textView = findViewById(R.id.main_toolbar_title);
        textView.setText("Attendance");
        TextView synk= findViewById(R.id.sync);

        // The sync label starts Service4 only when RequiredConnection reports a connection;
        // otherwise it shows the poor-connection toast and starts nothing.
        synk.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                if (rc.isConnected ( AddAttendance.this )) {
                    Intent intent = new Intent ( AddAttendance.this, Service4.class );
                    startService ( intent ); } else {
                    Toast.makeText ( AddAttendance.this,R.string.poor_internet,Toast.LENGTH_LONG ).show ();
                }
            }
        } );
        textView.setTypeface(typeface);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences applicationpref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editorapp = applicationpref.edit();
        // The flag defaults to true, so the guided tour below runs only when a stored false is
        // found; it is written back to true before the tour starts, so each stored false gives
        // exactly one run.
        flag1 = applicationpref.getBoolean("flagAttendance", true);
        Display display = getWindowManager().getDefaultDisplay();
        final Drawable droid = ContextCompat.getDrawable(this, R.drawable.ic_android_black_24dp);
        final Drawable swipe = ContextCompat.getDrawable(this, R.drawable.swip_24dp);

        // Target area twice the icon's intrinsic size, moved so its top-left corner sits at the
        // screen centre; a 24-pixel icon gives a 48-by-48 rectangle starting at (width/2,
        // height/2).
        final Rect droidTarget = new Rect(0, 0, droid.getIntrinsicWidth() * 2, droid.getIntrinsicHeight() * 2);
        droidTarget.offset(display.getWidth() / 2, display.getHeight() / 2);

        SpannableString sassyDesc = new SpannableString("It allows you to go Menu, sometimes");
        // Italicises only the final word: the text is 35 characters long and "sometimes" is 9, so
        // the span covers characters 26 to 35.
        sassyDesc.setSpan(new StyleSpan(Typeface.ITALIC), sassyDesc.length() - "sometimes".length(), sassyDesc.length(), 0);

        SpannableString spannedDesc = new SpannableString("This is the sample app for TapTargetView");
        if (!flag1) {
            editorapp.putBoolean("flagAttendance", true);
            editorapp.commit();
            // Built here but started only from the navigation-icon target's click handler below,
            // so its three steps (ids 1 to 3) follow that first step, which has id 0.
            final TapTargetSequence sequence = new TapTargetSequence(this)
                    .targets(

                            TapTarget.forToolbarMenuItem(toolbar, R.id.sync, "This is a search icon", "As you can see, it has gotten pretty dark around here...")
                                    .dimColor(android.R.color.black)
                                    .outerCircleColor(R.color.colorAccent)
                                    .targetCircleColor(android.R.color.black)
                                    .transparentTarget(true)
                                    .textColor(android.R.color.black)
                                    .id(1),
                            TapTarget.forView(findViewById(R.id.btnSubmit), "This is a punchout icon", "As you can see, it has gotten pretty dark around here...")
                                    .dimColor(android.R.color.black)
                                    .outerCircleColor(R.color.colorAccent)
                                    .targetCircleColor(android.R.color.black)
                                    .transparentTarget(true)
                                    .textColor(android.R.color.black)
                                    .id(2),
                            TapTarget.forBounds(droidTarget, "Oh look!", "You can point to any part of the screen. You also can't cancel this one!")
                                    .cancelable(false)
                                    .icon(droid)
                                    .id(3))
                    .listener(new TapTargetSequence.Listener() {
                        // When all three steps end, an alert dialog opens with a spotlight on its
                        // positive button, and tapping that spotlight closes the dialog.
                        @Override
                        public void onSequenceFinish() {
                            final AlertDialog dialog = new AlertDialog.Builder(AddAttendance.this)
                                    .setTitle("your task is done").setMessage("You finished the sequence")
                                    .setPositiveButton("Done", null).show();
                            TapTargetView.showFor(dialog, TapTarget.forView(dialog.getButton(DialogInterface.BUTTON_POSITIVE), "Congratulations!", "You're educated now!")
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
                            // On cancel, the dialog reports the id of the step the user left on,
                            // which lastTarget supplies.
                            final AlertDialog dialog = new AlertDialog.Builder(AddAttendance.this)
                                    .setTitle("Uh oh").setMessage("You canceled the sequence")
                                    .setPositiveButton("Oops", null).show();
                            TapTargetView.showFor(dialog, TapTarget.forView(dialog.getButton(DialogInterface.BUTTON_POSITIVE), "Uh oh!", "You canceled the sequence at step " + lastTarget.id())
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

            spannedDesc.setSpan(new UnderlineSpan(), spannedDesc.length() - "TapTargetView".length(),
                    spannedDesc.length(), 0);

            // The tour's first target is the toolbar navigation icon; tapping it starts the
            // sequence, and tapping the outer circle only shows a toast.
            TapTargetView.showFor(this, TapTarget.forToolbarNavigationIcon(toolbar, "This is the Navigation button", sassyDesc).id(0),
                    new TapTargetView.Listener() {
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);
                            sequence.start();
                        }

                        @Override
                        public void onOuterCircleClick(TapTargetView view) {
                            super.onOuterCircleClick(view);
                            Toast.makeText(view.getContext(), "You clicked the outer circle!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                        }
                    });
        }


        // Shown at the start of a Submit click and hidden at its end, whichever branch runs.
        handle = new ProgressBarHandler(this);
        mRecyclerView = findViewById(R.id.attendance_recycler_view);
        empty_msg = findViewById(R.id.empty_attendance);
        empty_msg.setTypeface(typeface);
        status = findViewById(R.id.status);
        class1 = findViewById(R.id.class1);
        class1.setTypeface(typeface);
        div = findViewById(R.id.div);
        div.setTypeface(typeface);
        rollno = findViewById(R.id.Rollno);
        rollno.setTypeface(typeface);
        name = findViewById(R.id.name);
        name.setTypeface(typeface);
        date = findViewById(R.id.date);
        date.setTypeface(typeface);
        String today;
        // Month is not zero-padded but the day is, so month 3, day 5 shows as year-3-05; Submit
        // reparses this text with the same pattern before it compares it.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-M-dd", Locale.getDefault());
        Date date1 = new Date();
        today = simpledateformat.format(date1);
        date.setText(today);

        date.setOnClickListener(this);
        {
            // dateString and dateCuurent both start as today's padded date, so they differ only
            // after the date picker changes dateString.
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            dateString = df.format(c);
        }
        {
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            dateCuurent = df.format(c);
        }

        datePicker = findViewById(R.id.datePicker);
        datePicker.setTypeface(typeface);
        tableLayout = findViewById(R.id.table1);
        auto_class = findViewById(R.id.class2);
        division = findViewById(R.id.div1);
        auto_class.setOnItemSelectedListener(this);
        // The teacher id is read from the preferences file and is empty when absent; both the
        // download and the upload send it to the server.
        SharedPreferences sh = getSharedPreferences("360track", MODE_PRIVATE);
        teacher_id = sh.getString("teacher_id", "");
        DbHelperAdapter db = new DbHelperAdapter(this);
        // Labels and ids share positions, so a label's index in numericclass gives its id in
        // classvalue; with duplicate labels, indexOf returns the first one and the first id.
        numericclass = db.getallclass();
        classvalue = db.getallclassvalues();
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // A placeholder adapter over the empty list, so onResume has an adapter of the right class
        // to attach its click listener to.
        addAttendanceRecyclerViewAdapter = new AddAttendanceRecyclerViewAdapter(myDataAtrendance, getApplicationContext());
        mRecyclerView.setAdapter(addAttendanceRecyclerViewAdapter);
        // The download runs only with a connection; it is asynchronous, so the local tables change
        // after onCreate returns, and exceptions thrown while building the call are dropped.
        if (rc.isConnected(AddAttendance.this)) {
            try {
                loadJSONResponse();
            } catch (Exception e1) {
            }


        }


        submit = findViewById(R.id.btnSubmit);
        submit.setTypeface(typeface);


        // Uses the class labels as spinner items, with the custom font applied to both the closed
        // view and the dropdown rows.
        dataAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, numericclass) {

            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(typeface);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(typeface);
                return v;
            }
        };
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting the adapter makes the spinner select its first item, which calls onItemSelected
        // and fills the division spinner for that class.
        auto_class.setAdapter(dataAdapter);

        /*-------------------------------------Submit Button Listener--------------------*/
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's date takes the editable path with the checkbox enabled; any other picked
                // date takes the path that only shows stored dump rows.
                if (dateCuurent.equals(dateString)) {
                    status.setClickable(true);
                    try {

                        handle.show();
                        DbHelperAdapter db1 = new DbHelperAdapter(getApplicationContext());

                        // Clears temporary rows and the stored rows for today before any lookup,
                        // so a Submit starts without leftover marks.
                        db1.deleteTempAttendance();
                        db1.deleteAllAttendanceDelete(dateCuurent);
                        String item = auto_class.getSelectedItem().toString();
                        // A label not in numericclass gives index -1, and get then throws; the
                        // outer catch drops the exception and the progress bar is still hidden at
                        // the end.
                        int j = numericclass.indexOf(item);
                        class_id_new = classvalue.get(j);
                        String item1 = division.getSelectedItem().toString();
                        int k = numericsection.indexOf(item1);
                        section_id_new = sectionvalue.get(k);
                        String date1 = date.getText().toString();
                        ArrayList<AllStudentDataBean> data = db1.allStudentData();
                        // Each pass only sets current_date to today's padded date, so current_date
                        // is updated here only when at least one student row exists.
                        for (int i = 0; i < data.size(); i++) {
                            String student_id = data.get(i).getStudent_id();
                            Date c = Calendar.getInstance().getTime();
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            current_date = df.format(c);
                        }
                        Date newDate = null;
                        // Parses the displayed yyyy-M-dd text and reformats it as yyyy-MM-dd, so
                        // -3-05 becomes -03-05; if parsing fails, newDate is null, format throws
                        // and the outer catch ends the branch.
                        SimpleDateFormat spf = new SimpleDateFormat("yyyy-M-dd");
                        try {
                            newDate = spf.parse(date1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        spf = new SimpleDateFormat("yyyy-MM-dd");
                        newDateString = spf.format(newDate);
                        String todayatten;
                        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        Date date11 = new Date();
                        todayatten = simpledateformat.format(date11);

                        // Update is shown only when the displayed date, after padding, equals
                        // today.
                        if (newDateString.equals(todayatten)) {
                            update.setVisibility(View.VISIBLE);
                        } else {
                            update.setVisibility(View.INVISIBLE);

                        }
                        ArrayList<AttendanceBean> myAttendancedata = new ArrayList<>();
                        // A non-empty result takes the branch for a class and division that
                        // already has marked attendance; an empty one falls through to the plain
                        // student list.
                        myAttendancedata = db1.AttendanceMarked(class_id_new, section_id_new);
                        Log.d("attenanceList3", "hiiiii" + attendanceList.size());
                        if (myAttendancedata.size() > 0) {
                            myDataAtrendance = db1.allAttendance(class_id_new, section_id_new, newDateString);
                            attendanceList.clear();
                            // attendanceList gets the whole result added once per row, so it is
                            // non-empty exactly when the query returned rows; marked_status ends
                            // as the last row's status.
                            for (int i = 0; i < myDataAtrendance.size(); i++) {
                                String student_id = myDataAtrendance.get(i).getStudent_id();
                                marked_status = myDataAtrendance.get(i).getStatus();
                                attendanceList.addAll(myDataAtrendance);
                            }
                            Log.d("attenanceList1", "hiiiii" + attendanceList.size());
                            if (attendanceList.size() > 0) {
                                empty_msg.setVisibility(View.INVISIBLE);
                                tableLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.setHasFixedSize(true);
                                mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                mRecyclerView.setLayoutManager(mLayoutManager);
                                // The adapter gets the rows plus the class, section and date, so
                                // it can work on this exact set.
                                addAttendanceRecyclerViewAdapter = new AddAttendanceRecyclerViewAdapter(getApplicationContext(), myDataAtrendance, marked_status, class_id_new, section_id_new, newDateString);
                                mRecyclerView.setAdapter(addAttendanceRecyclerViewAdapter);
                            } else {
                                Log.d("attenanceList2", "hiiiii" + myDataAtrendance.size());

                                if (myDataAtrendance.size() > 0) {
                                    myDataAtrendance.clear();
                                    mRecyclerView.setHasFixedSize(true);
                                    mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    mRecyclerView.setLayoutManager(mLayoutManager);
                                    addAttendanceRecyclerViewAdapter = new AddAttendanceRecyclerViewAdapter(AddAttendance.this, myDataAtrendance, marked_status, class_id_new, section_id_new, newDateString);
                                    mRecyclerView.setAdapter(addAttendanceRecyclerViewAdapter);
                                    submit.setVisibility(View.INVISIBLE);
                                    update.setVisibility(View.VISIBLE);

                                } else {
                                    // No stored rows for today: loads today's class list and
                                    // writes a temporary row with status "3" for each student,
                                    // then shows that list with Submit visible.
                                    if (newDateString.equals(todayatten)) {
                                        myDataAtrendance.clear();
                                        empty_msg.setVisibility(View.INVISIBLE);
                                        myDataAtrendance = db1.allAttendanceToday(class_id_new, section_id_new);
                                        for (int i = 0; i < myDataAtrendance.size(); i++) {
                                            String student_id = myDataAtrendance.get(i).getStudent_id();
                                            String status_student = "3";
                                            db1.updateTempAttendance(student_id, class_id_new, section_id_new, status_student);

                                        }
                                        mRecyclerView.setHasFixedSize(true);
                                        mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                        mRecyclerView.setLayoutManager(mLayoutManager);
                                        addAttendanceRecyclerViewAdapter = new AddAttendanceRecyclerViewAdapter(AddAttendance.this, myDataAtrendance);
                                        mRecyclerView.setAdapter(addAttendanceRecyclerViewAdapter);
                                        submit.setVisibility(View.VISIBLE);
                                        tableLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        // A date other than today with no stored rows shows the
                                        // empty message and hides the table.
                                        empty_msg.setVisibility(View.VISIBLE);
                                        empty_msg.setText("No list Found");
                                        tableLayout.setVisibility(View.INVISIBLE);
                                    }

                                }
                            }
                        } else {
                            // No attendance marked yet for this class and division: shows the
                            // student list with marked_status "0", or hides the table and Update
                            // when the list is empty.
                            tableLayout.setVisibility(View.VISIBLE);
                            ArrayList<AttendanceBean> studentdata = new ArrayList<>();
                            studentdata = db1.allStudentAttendanceMarkedList(class_id_new, section_id_new);
                            if (studentdata.size() > 0) {
                                Log.d("hiii", "--" + studentdata.size());
                                mRecyclerView.setHasFixedSize(true);
                                mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                mRecyclerView.setLayoutManager(mLayoutManager);
                                marked_status = "0";
                                addAttendanceRecyclerViewAdapter = new AddAttendanceRecyclerViewAdapter(AddAttendance.this, studentdata, marked_status);
                                mRecyclerView.setAdapter(addAttendanceRecyclerViewAdapter);
                            } else {
                                update.setVisibility(View.INVISIBLE);
                                tableLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                    } catch (Exception e) {


                    }
                } else {
                    // Past-date path: the checkbox is disabled and rows come from the dump table,
                    // which the download fills, for the picked dateString; Update stays hidden in
                    // both outcomes.
                    status.setClickable(false);
                    String item = auto_class.getSelectedItem().toString();
                    int j = numericclass.indexOf(item);
                    class_id_new = classvalue.get(j);
                    String item1 = division.getSelectedItem().toString();
                    int k = numericsection.indexOf(item1);
                    section_id_new = sectionvalue.get(k);
                    DbHelperAdapter db2 = new DbHelperAdapter(getApplicationContext());
                    db2.deleteTempAttendance();
                    ArrayList<AttendanceBean> myAttendancedata = new ArrayList<>();
                    // Temporary rows are cleared first, so Update finds none for a past date until
                    // new marks are made.
                    myAttendancedata = db2.allAttendanceDUMP(class_id_new, section_id_new, dateString);
                    if (myAttendancedata.size() > 0) {

                        mRecyclerView.setHasFixedSize(true);
                        mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        mRecyclerView.setLayoutManager(mLayoutManager);
                        marked_status = "0";
                        addAttendanceRecyclerViewAdapter = new AddAttendanceRecyclerViewAdapter(AddAttendance.this, myAttendancedata, marked_status, class_id_new, section_id_new, dateString);
                        mRecyclerView.setAdapter(addAttendanceRecyclerViewAdapter);
                        tableLayout.setVisibility(View.VISIBLE);
                        update.setVisibility(View.INVISIBLE);
                    } else {
                        tableLayout.setVisibility(View.INVISIBLE);
                        update.setVisibility(View.INVISIBLE);

                    }
                }
                // Outside the try, so the progress bar is hidden even when a lookup throws.
                handle.hide();
            }
        });
        update = findViewById(R.id.update_attendance);
        update.setTypeface(typeface);
        // Opens TpAttendance only when the temporary table has rows; otherwise it asks the user to
        // mark attendance.
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DbHelperAdapter db2 = new DbHelperAdapter(getApplicationContext());
                ArrayList<AttendanceBean> studentdata = new ArrayList<>();
                studentdata = db2.allTempAttendance();

                if (studentdata.size() > 0) {

                    Intent intent = new Intent(AddAttendance.this, TpAttendance.class);
                    startActivity(intent);

                } else {
                    Toast.makeText(AddAttendance.this, " Please Mark Attendance", Toast.LENGTH_LONG).show();
                }

            }
        });



        /*-------------------------------------CheckBox Listener--------------------*/


        final boolean[] selected = new boolean[1];
        // Relies on class_id_new and section_id_new from the last Submit; the spinner listener
        // sets only class_id_new, so before any Submit section_id_new may still be unset.
        status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked: rebuilds the temporary table so that every student of the class and
                // division has a row with status "3" dated today, then shows those rows.
                if (isChecked) {
                    selected[0] = isChecked;
                    String str = String.valueOf(selected[0]);
                    studentdata.clear();
                    // Uses the database helper created in onCreate, which the listener captures.
                    db.deleteTempAttendance();
                    Date c = Calendar.getInstance().getTime();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    current_date = df.format(c);
                    String len = String.valueOf(TempattendanceList.size());
                    // This local list shadows the field of the same name; the field was cleared
                    // above and the local is cleared after use.
                    ArrayList<AttendanceBean> studentdata = new ArrayList<>();
                    studentdata = db.allStudentAttendanceMarkedList(class_id_new, section_id_new);
                    for (int i = 0; i < studentdata.size(); i++) {
                        String student_id = studentdata.get(i).getStudent_id();
                        String status_student = "3";
                        db.saveTempAttendance(student_id, class_id_new, section_id_new, status_student, current_date);
                    }
                    myDataTempAttendance.clear();
                    myDataTempAttendance = db.allTempAttendanceTemp(class_id_new, section_id_new);
                    TempattendanceList.clear();
                    // TempattendanceList only serves as an emptiness test for the rows read back;
                    // marked_status is set to "3" once any row exists.
                    for (int i = 0; i < myDataTempAttendance.size(); i++) {
                        marked_status = "3";
                        String status = myDataTempAttendance.get(i).getStatus();
                        String student_id = myDataTempAttendance.get(i).getStudent_id();
                        TempattendanceList.addAll(myDataTempAttendance);

                    }
                    if (TempattendanceList.size() > 0) {
                        mRecyclerView.setHasFixedSize(true);
                        mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        mRecyclerView.setLayoutManager(mLayoutManager);
                        addAttendanceRecyclerViewAdapter = new AddAttendanceRecyclerViewAdapter(AddAttendance.this, myDataTempAttendance, marked_status, class_id_new, section_id_new, newDateString);
                        mRecyclerView.setAdapter(addAttendanceRecyclerViewAdapter);

                    }
                    studentdata.clear();
                } else {
                    DbHelperAdapter db3 = new DbHelperAdapter(getApplicationContext());
                    db3.deleteTempAttendance();
                    TempattendanceList.clear();
                    studentdata.clear();
                    selected[0] = isChecked;
                    String str = String.valueOf(selected[0]);
                    ArrayList<AttendanceBean> myAttendancedata = new ArrayList<>();
                    myAttendancedata = db.AttendanceMarked(class_id_new, section_id_new);
                    if (myAttendancedata.size() > 0) {
                        marked_status = "0";
                        mRecyclerView.setHasFixedSize(true);
                        mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        mRecyclerView.setLayoutManager(mLayoutManager);
                        // Reuses myDataAtrendance as the last Submit left it, so it is refreshed
                        // only by pressing Submit again.
                        addAttendanceRecyclerViewAdapter = new AddAttendanceRecyclerViewAdapter(AddAttendance.this, myDataAtrendance, marked_status, class_id_new, section_id_new, newDateString);
                        mRecyclerView.setAdapter(addAttendanceRecyclerViewAdapter);
                    } else {
                        studentdata.clear();
                        myDataTempAttendance.clear();
                        db3.deleteTempAttendance();
                        TempattendanceList.clear();
                        // Reloads the student list from the database, since the temporary rows
                        // were just deleted.
                        studentdata = db.allStudentAttendanceMarkedList(class_id_new, section_id_new);
                        mRecyclerView.setHasFixedSize(true);
                        mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        mRecyclerView.setLayoutManager(mLayoutManager);
                        marked_status = "0";
                        addAttendanceRecyclerViewAdapter = new AddAttendanceRecyclerViewAdapter(AddAttendance.this, studentdata, marked_status, class_id_new, section_id_new, newDateString);
                        mRecyclerView.setAdapter(addAttendanceRecyclerViewAdapter);
                    }
                }

            }
        });
        /*-------------------------------------CheckBox-----------------------------*/
    }


    /**
     * Sends one attendance record, with the stored teacher id, to the institute's teacherapp
     * service, saves it locally and then opens Home; the base URL ends with a slash, as Retrofit
     * requires.
     */
    public void saveOnlineAttendance(final String class_id, final String student_id, String section_id, final String currentdate, String attendance_status) {
        SharedPreferences sh = getSharedPreferences("360track", MODE_PRIVATE);
        String institute_code = sh.getString("institute_code", "");
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.login + institute_code+"/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);
        Call<AttendanceBean> call = service.insertAttendance(class_id, student_id, section_id, currentdate, attendance_status, teacher_id);
        call.enqueue(new Callback<AttendanceBean>() {
            @Override
            public void onResponse(Call<AttendanceBean> call, Response<AttendanceBean> response) {

                AttendanceBean bean = response.body();
                handle.hide();
                // A record the server refuses, like one it never gets, is kept unsent ("0") for Sync.
                final String sink_flag = response.isSuccessful() ? "1" : "0";
                DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
                // Saved locally whether or not the server accepted it, so the local table keeps
                // every record the teacher submitted.
                db.saveAttendance(new AttendanceBean(class_id, student_id, section_id, currentdate, attendance_status, sink_flag));
                Intent intent = new Intent(AddAttendance.this, Home.class);
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<AttendanceBean> call, Throwable t) {
                DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
                // A network failure also stores the record with flag "0" and still moves on to
                // Home.
                db.saveAttendance(new AttendanceBean(class_id, student_id, section_id, currentdate, attendance_status, "0"));
                Intent intent = new Intent(AddAttendance.this, Home.class);
                startActivity(intent);
                handle.hide();

            }
        });
    }

    /**
     * Downloads the teacher's attendance and, after a successful reply, replaces both the
     * attendance table and the dump table with it; the past-date branch of Submit reads the dump
     * table.
     */
    private void loadJSONResponse() {
        SharedPreferences sh = getSharedPreferences("360track", MODE_PRIVATE);
        String institute_code = sh.getString("institute_code", "");
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.login + institute_code+"/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);
        Call<List<AttendanceBean>> call = service.getStudentAttendance(teacher_id);
        call.enqueue(new Callback<List<AttendanceBean>>() {


            @Override
            public void onResponse(Call<List<AttendanceBean>> call, Response<List<AttendanceBean>> response) {

                // An error status brings no list: the stored attendance stays as it is.
                if (response.body() == null) {
                    return;
                }
                attendanceBeans.clear();
                attendanceBeans = response.body();
                DbHelperAdapter db = new DbHelperAdapter(AddAttendance.this);
                // Both tables are emptied only after a list has arrived, so a failed call leaves
                // the previous rows in place.
                db.deleteAllAttendance();
                db.deleteDUMPAllAttendance();
                for (int i = 0; i < attendanceBeans.size(); i++) {
                    String student_id = attendanceBeans.get(i).getStudent_id();
                    String status = attendanceBeans.get(i).getStatus();
                    String class_id = attendanceBeans.get(i).getClass_id();
                    String section_id = attendanceBeans.get(i).getSection_id();
                    String date = attendanceBeans.get(i).getDate();
                    final String sink_flag = "1";
                    // Each server row is written to both tables with flag "1", since it came from
                    // the server.
                    db.saveAttendance(new AttendanceBean(class_id, student_id, section_id, date, status, sink_flag));
                    db.saveDumpAttendance(new AttendanceBean(class_id, student_id, section_id, date, status, sink_flag));

                }
            }

            @Override
            public void onFailure(Call<List<AttendanceBean>> call, Throwable t) {
                // The stored attendance stays as it is until a fetch succeeds.

            }
        });
    }

    /**
     * The drawer toggle handles the home button first; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back always opens Home and finishes this screen instead of returning to the previous one.
     */
    public void onBackPressed() {
        Intent intent = new Intent(AddAttendance.this, Home.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onResume() {
        // Attaches the row-tap listener to the adapter that is current when the activity resumes;
        // adapters built later by Submit or the checkbox are separate objects.
        super.onResume();
        ((AddAttendanceRecyclerViewAdapter) addAttendanceRecyclerViewAdapter)
                .setOnItemClickListener(new AddAttendanceRecyclerViewAdapter.MyClickListener() {

                    @Override
                    public void onItemClick(int position, View v, String mark_value) {
                        DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
                        // The rows that the adapter shows, whichever Submit branch built it.
                        List<AttendanceBean> myDataAtrendance = ((AddAttendanceRecyclerViewAdapter) addAttendanceRecyclerViewAdapter).mainlist;
                        try {
                            // "true" adds a temporary row with status "3" and "false" removes the
                            // row's temporary entry; rows whose status is "1" are skipped both
                            // ways, and exceptions such as a bad position are dropped.
                            if (mark_value.equals("true")) {

                                String student_id_att = myDataAtrendance.get(position).getStudent_id();
                                String class_id_att = myDataAtrendance.get(position).getClass_id();
                                String section_id_att = myDataAtrendance.get(position).getSection_id();
                                if (!"1".equals(myDataAtrendance.get(position).getStatus())) {
                                    String status = "3";
                                    // Uses the screen's class_id_new, section_id_new and
                                    // current_date rather than the row's own ids, so the row lands
                                    // under the class and division last submitted.
                                    db.saveTempAttendance(student_id_att, class_id_new, section_id_new, status, current_date);
                                }
                            } else if (mark_value.equals("false")) {
                                String student_id_att = myDataAtrendance.get(position).getStudent_id();
                                String class_id_att = myDataAtrendance.get(position).getClass_id();
                                String section_id_att = myDataAtrendance.get(position).getSection_id();
                                if (!"1".equals(myDataAtrendance.get(position).getStatus())) {
                                    // Removes by the row's own student, class and section ids.
                                    db.removeClickAttendance(student_id_att, class_id_att, section_id_att);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }
    /*-------------------------------------Date Picker--------------------------*/

    @Override
    public void onClick(View v) {
        // Opens the date picker fragment; the chosen date updates the label and dateString, and
        // Submit compares dateString with today.
        if (v == date) {
            DatePickerFragment1 newFragment = new DatePickerFragment1();
            newFragment.show(getSupportFragmentManager(), "DatePicker");

            newFragment.setOnDateSetListener(new DatePickerFragment1.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The picker's month counts from 0, so 1 is added, and month and day below 10
                    // get a leading zero: month index 2 and day 7 become -03-07.
                    monthOfYear = monthOfYear + 1;
                    if (monthOfYear < 10) {
                        if (dayOfMonth < 10) {
                            String month = "0" + monthOfYear;
                            String day_month = "0" + dayOfMonth;
                            dateString = year + "-" + month + "-" + day_month;
                            date.setText(year + "-" + month + "-" + day_month);
                        } else {
                            String month = "0" + monthOfYear;
                            dateString = year + "-" + month + "-" + dayOfMonth;
                            date.setText(year + "-" + month + "-" + dayOfMonth);
                        }

                    } else {
                        if (dayOfMonth < 10) {
                            String day_month = "0" + dayOfMonth;
                            dateString = year + "-" + monthOfYear + "-" + day_month;
                            date.setText(year + "-" + monthOfYear + "-" + day_month);
                        } else {
                            dateString = year + "-" + monthOfYear + "-" + dayOfMonth;
                            date.setText(year + "-" + monthOfYear + "-" + dayOfMonth);
                        }

                    }
                }
            });

        }
    }

    /**
     * Formats without zero-padding, so month index 2 and day 7 show as -3-7; mYear, mMonth and
     * mDay stay 0 until mDateSetListener sets them.
     */
    public void setDate() {
        StringBuilder stringbuilderdate = new StringBuilder();
        stringbuilderdate.append(mYear).append("-").append(mMonth + 1).append("-").append(mDay);
        date.setText(stringbuilderdate);
    }

    /**
     * Copies the picked date into the fields and shows it through setDate, without changing
     * dateString.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            setDate();
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {

        // Only id 1 builds a dialog, a DatePickerDialog opened at the stored fields; any other id
        // returns null.
        switch (id) {
            case 1:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }

    /*-------------------------------------Date Picker End--------------------------*/
    /*-------------------------------------Spinner--------------------------*/

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Runs on every class selection: resolves the class id by index, loads that class's
        // section labels and ids, and gives the division spinner a new adapter with the custom
        // font.
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");
        String item = auto_class.getSelectedItem().toString();
        int j = numericclass.indexOf(item);
        // Only class_id_new is updated here; section_id_new is resolved from the division spinner
        // when Submit is pressed.
        class_id_new = classvalue.get(j);
        DbHelperAdapter db = new DbHelperAdapter(AddAttendance.this);
        // numericsection and sectionvalue are replaced together, so their indexes stay paired for
        // the newly selected class.
        numericsection = db.getallsection(class_id_new);
        sectionvalue = db.getallsectionvalues(class_id_new);
        dataAdapter = new ArrayAdapter<String>(AddAttendance.this, R.layout.simple_spinner_item, numericsection) {

            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(typeface);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(typeface);
                return v;
            }
        };
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapter.notifyDataSetChanged();

        // The new adapter makes the division spinner select its first section, if the class has
        // any.
        division.setAdapter(dataAdapter);
    }

    /*    ---------------------------------------Spinner End----------------------------*/
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
