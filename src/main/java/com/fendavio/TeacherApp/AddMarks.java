/*
 * Lets a teacher enter or correct one exam's marks for a class section, both online and offline.
 * The class and exam spinners are filled from the local database at start. Picking a class fills
 * the division spinner, and picking a division fills the subject spinner; each shown label is
 * turned into its id through a parallel id list. Pressing btnSubmit builds a temporary marks table
 * for the chosen students and shows either an add list or an update list. btnAdd or btnUpdate then
 * posts each temp row to the server or, offline, stores it locally with a sink_flag marking it
 * unsent. At start, when online with no unsent marks, all of the teacher's marks are fetched and
 * replace the local marks table.
 */
package com.fendavio.TeacherApp;

import android.content.Context;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.fendavio.Adapter.AddMarksRecyclerviewAdapter;
import com.fendavio.Adapter.UpdateMarksRecyclerViewAdapter;
import com.fendavio.Api.Constants;
import com.fendavio.Bean.AddMarksBean;
import com.fendavio.Bean.AllStudentDataBean;
import com.fendavio.Bean.TempMarksBean;
import com.fendavio.Helper.AppController;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.R;
import com.fendavio.Services.Service6;
import com.fendavio.WebServices.RetrofitArrayAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Listens to selections only on the class and division spinners, because those drive the lists
 * below them; subject and exam are read only when a button is pressed.
 */
public class AddMarks extends BaseActivity implements AdapterView.OnItemSelectedListener {

  Toolbar toolbar;

  Spinner auto_class, division, subject, exam;

  ProgressBarHandler handle;

  TextView tvclass, tvdivision, tvsubject, tvexam, tvrollno, tvname, tvmarks, btnSubmit, status, btnUpdate;

  /**
   * Only one of these two adapters is attached to mRecyclerView at a time. btnSubmit picks it by
   * whether marks for the current selection are already stored.
   */
  public AddMarksRecyclerviewAdapter addMarksRecyclerviewAdapter;

  public UpdateMarksRecyclerViewAdapter updateMarksRecyclerViewAdapter;

  RecyclerView mRecyclerView;

  RecyclerView.LayoutManager mLayoutManager;

  LinearLayout linearLayout;

  ArrayAdapter<String> dataAdapter, dataAdapter1, adapter;

  /**
   * Students of the chosen class and section, read by btnSubmit; it backs the add list and decides
   * whether any list is shown.
   */
  ArrayList<AllStudentDataBean> myData;

  Button btnAdd;

  /**
   * Stored marks matched for a single student in btnSubmit's loop; replaced on each pass and
   * appended to marksAdd.
   */
  ArrayList<AddMarksBean> myData1;

  /**
   * Used for every connectivity check here, which decides between posting to the server and
   * writing only to the local store.
   */
  RequiredConnection rc = new RequiredConnection();

  SwipeRefreshLayout swipe;


  /**
   * Stored marks for the current selection, rebuilt on each btnSubmit press; when it is non-empty
   * the screen is in update mode.
   */
  List<AddMarksBean> marksAdd = new ArrayList<>();

  RequiredConnection requiredConnection = new RequiredConnection();

  List<String> class_numeric = new ArrayList<>();

  /**
   * Label lists and id lists come in pairs that must stay the same length and order: the id sits
   * at the label's index. For example, if numericclass is ["5","6"] and classvalue is ["12","13"],
   * choosing "6" gives index 1 and class id "13". With duplicate labels, indexOf always maps to
   * the first one's id.
   */
  List<String> numericclass = new ArrayList<>();
  List<String> classvalue = new ArrayList<>();
  List<String> numericsection = new ArrayList<>();
  List<String> sectionvalue = new ArrayList<>();
  List<String> numericsubject = new ArrayList<>();
  List<String> subjectvalue = new ArrayList<>();
  List<String> numericExams = new ArrayList<>();
  List<String> examssvalue = new ArrayList<>();
  List<AddMarksBean> addMarksBeans = new ArrayList<>();


  String teacher_id;
  /**
   * Institute code from preferences; every server URL is built from Constants.login followed by
   * this code.
   */
  String code;

  /**
   * Read from the default preferences with true as the fallback, so the tap-target tour runs only
   * when "flagMarks" was stored as false.
   */
  Boolean flag1;
  Constants constants;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The screen's own layout is inflated into the content_frame supplied by BaseActivity's
    // layout, not set with setContentView.
    FrameLayout content_frame = findViewById(R.id.content_frame);
    // Inflate the content
    getLayoutInflater().inflate(R.layout.activity_add_marks, content_frame);
    NavigationView navigationView = findViewById(R.id.nav_view);
    // Marks the drawer's eighth menu item (index 7) as the current screen.
    navigationView.getMenu().getItem(7).setChecked(true);

    Typeface light = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");

    handle = new ProgressBarHandler(this);

    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);


    Typeface tool = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");

    //"Exam" Toolbar title

    TextView title = findViewById(R.id.main_toolbar_title);
    title.setText("Exam");
    title.setTypeface(tool);

    //Synk menu Icon
    TextView synk = findViewById(R.id.sync);
    // The sync icon starts Service6 only when a connection is reported; any exception from
    // startService is swallowed, and offline it shows the poor-connection toast instead.
    synk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         if(rc.isConnected(AddMarks.this)){
           try {
             Intent i = new Intent(AddMarks.this, Service6.class);
             startService(i);
           } catch (Exception e) {

           }
         }else{
           Toast.makeText(AddMarks.this, R.string.poor_internet,Toast.LENGTH_SHORT).show();
         }
      }
    });


    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    SharedPreferences sharedpreferences = getSharedPreferences("360track", Context.MODE_PRIVATE);
    // Both values default to an empty string when not stored; code goes into each URL and
    // teacher_id into the marks fetch.
    code = sharedpreferences.getString("institute_code", "");
    teacher_id = sharedpreferences.getString("teacher_id", "");

    SharedPreferences applicationpref = PreferenceManager.getDefaultSharedPreferences(this);
    SharedPreferences.Editor editorapp = applicationpref.edit();
    flag1 = applicationpref.getBoolean("flagMarks",true);

    Display display = getWindowManager().getDefaultDisplay();

    Drawable droid = ContextCompat.getDrawable(this,R.drawable.ic_android_black_24dp);
    Drawable droid1 = ContextCompat.getDrawable(this,R.drawable.swip_24dp);


    // The target is twice the drawable's intrinsic size, with its top-left corner moved to the
    // screen centre. For a 24x24 px drawable on a 1080x1920 display, that gives the rect
    // (540,960)-(588,1008).
    Rect droidTarget = new Rect(0, 0, droid.getIntrinsicWidth() * 2, droid.getIntrinsicHeight() * 2);
    droidTarget.offset(display.getWidth() / 2, display.getHeight() / 2);

    SpannableString sassyDesc = new SpannableString("It allows you to go Menu, sometimes");
    // Italicises only the last word: the text is 35 characters and "sometimes" is 9, so the span
    // runs from 26 to 35.
    sassyDesc.setSpan(new StyleSpan(Typeface.ITALIC), sassyDesc.length() - "sometimes".length(), sassyDesc.length(), 0);

    SpannableString spannedDesc = new SpannableString("This is the sample app for TapTargetView");

    // The flag is written back as true before any tour view is shown, so the tour appears on this
    // one launch and not again, even if it is left unfinished.
    if (!flag1) {

      editorapp.putBoolean("flagMarks",true);
      editorapp.commit();

      // Three steps with ids 1 to 3: the sync menu item, btnSubmit, and the screen-centre rect.
      // Only the third has cancelable(false), so it cannot be dismissed by tapping outside. The
      // sequence is built here but started only from the navigation-icon target further down.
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
                  .id(3)
          ).listener(new TapTargetSequence.Listener() {
            @Override
            public void onSequenceFinish() {

              // On finishing, a dialog is shown and its Done button is highlighted; tapping the
              // highlight dismisses the dialog.
              final AlertDialog dialog = new AlertDialog.Builder(AddMarks.this)
                  .setTitle("your task is done")
                  .setMessage("You finished the sequence")
                  .setPositiveButton("Done", null).show();

              TapTargetView.showFor(dialog,
                  TapTarget.forView(dialog.getButton(DialogInterface.BUTTON_POSITIVE), "Congratulations!", "You're educated now!")
                      .cancelable(false)
                      .tintTarget(false), new TapTargetView.Listener() {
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
              // On cancel, the dialog reports lastTarget.id(), so the step number seen matches the
              // ids 1 to 3 given above.
              final AlertDialog dialog = new AlertDialog.Builder(AddMarks.this)
                  .setTitle("Uh oh")
                  .setMessage("You canceled the sequence")
                  .setPositiveButton("Oops", null).show();
              TapTargetView.showFor(dialog,
                  TapTarget.forView(dialog.getButton(DialogInterface.BUTTON_POSITIVE), "Uh oh!", "You canceled the sequence at step " + lastTarget.id())
                      .cancelable(false)
                      .tintTarget(false), new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                      super.onTargetClick(view);
                      dialog.dismiss();
                    }
                  });
            }
          });
      // Underlines the last 13 characters, "TapTargetView", which run from 27 to 40 of the
      // 40-character text.
      spannedDesc.setSpan(new UnderlineSpan(), spannedDesc.length() - "TapTargetView".length(), spannedDesc.length(), 0);
      // The navigation-icon target (id 0) appears first. Only tapping it starts the three-step
      // sequence; tapping the outer circle shows a toast, and dismissing it starts nothing.
      TapTargetView.showFor(this,
          TapTarget.forToolbarNavigationIcon(toolbar, "This is the Navigation button", sassyDesc)
              .id(0), new TapTargetView.Listener() {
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

          }

      );

    }

    handle = new ProgressBarHandler(this);

    //Medium font

    Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans_medium.ttf");

    // Holder of the list header, made visible by btnSubmit once a class, division, subject and
    // exam have been chosen.
    linearLayout = findViewById(R.id.item);

    // Server marks are fetched only when online and no stored mark is left unsent (sink_flag other
    // than "1"). Otherwise the marks already in the local store are used, and Sync sends them.
    if (rc.isConnected(AddMarks.this) && !new DbHelperAdapter(this).hasUnsentMarks()) {
      loadStudentMarkJSONResponse();
    }

    // The division and subject spinners start empty; they are filled only through onItemSelected
    // after a class and then a division is selected.
    auto_class = findViewById(R.id.class1);
    division = findViewById(R.id.division);
    subject = findViewById(R.id.subject);
    auto_class.setOnItemSelectedListener(this);
    division.setOnItemSelectedListener(this);


    exam = findViewById(R.id.exam1);

    tvclass = findViewById(R.id.tvclass1);
    tvclass.setTypeface(light);

    tvdivision = findViewById(R.id.tvdivision);
    tvdivision.setTypeface(light);

    tvsubject = findViewById(R.id.tvsubject);
    tvsubject.setTypeface(light);

    tvexam = findViewById(R.id.tvExam);
    tvexam.setTypeface(light);

    status = findViewById(R.id.status);
    status.setTypeface(light);

    tvrollno = findViewById(R.id.rollno1);
    tvrollno.setTypeface(light);

    tvname = findViewById(R.id.name1);
    tvname.setTypeface(light);

    tvmarks = findViewById(R.id.marks1);
    tvmarks.setTypeface(light);

    swipe = findViewById(R.id.swipe);


    mRecyclerView = findViewById(R.id.add_marks_recycler_view);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    mLayoutManager = new LinearLayoutManager(getApplicationContext());
    mRecyclerView.setLayoutManager(mLayoutManager);


    btnSubmit = findViewById(R.id.btnSubmit);
    btnSubmit.setTypeface(light);
    btnAdd = findViewById(R.id.btnMarksSubmit);
    btnAdd.setTypeface(light);
    btnUpdate = findViewById(R.id.btnMarksUpdate);
    btnUpdate.setTypeface(light);

    // Class and exam labels and their ids are read in separate calls, so the store must return
    // each pair in the same order for the index mapping to hold.
    DbHelperAdapter dbase = new DbHelperAdapter(AddMarks.this);

    // Spinner Drop down elements

    numericclass = dbase.getallclass();
    classvalue = dbase.getallclassvalues();

    numericExams = dbase.getallExam();
    examssvalue = dbase.getallexamvalues();

    // Overrides both getView and getDropDownView so the light font is applied to the closed
    // spinner and to every drop-down row.
    dataAdapter = new ArrayAdapter<String>(AddMarks.this, R.layout.simple_spinner_item, numericclass) {
      public View getView(int position, View convertView, android.view.ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view).setTypeface(light);
        return view;
      }

      public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {

        View view = super.getDropDownView(position, convertView, parent);
        ((TextView) view).setTypeface(light);
        return view;
      }
    };
    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    // attaching data adapter to spinner
    auto_class.setAdapter(dataAdapter);


    // The dataAdapter field is reused for the exam spinner; the class spinner keeps its own
    // adapter, and the field is later reassigned in onItemSelected.
    dataAdapter = new ArrayAdapter<String>(AddMarks.this, R.layout.simple_spinner_item, numericExams) {
      public View getView(int position, View convertView, android.view.ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view).setTypeface(light);
        return view;
      }

      public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {

        View view = super.getDropDownView(position, convertView, parent);
        ((TextView) view).setTypeface(light);
        return view;
      }
    };
    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    // attaching data adapter to spinner
    exam.setAdapter(dataAdapter);


    // Writes each temp row as a new mark for the selected subject, class, section and exam, then
    // leaves for AfterAddmarks.
    btnAdd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        handle.show();

        int abc = 0;
        List<TempMarksBean> marksBeans1 = new ArrayList<>();
        List<AddMarksBean> marksBeans2 = new ArrayList<>();
        DbHelperAdapter db = new DbHelperAdapter(AddMarks.this);
        // These temp rows were written by btnSubmit and hold each student's status and mark as
        // shown in the list.
        ArrayList<TempMarksBean> marksBeans = db.allTempStudentMarkedList();
        abc++;
        try {
          for (int i = 0; i < marksBeans.size(); i++) {
            String presentstatus = marksBeans.get(i).getStatus();
            String roll_no = marksBeans.get(i).getRoll_no();
            String marks = marksBeans.get(i).getMarks_obtained();
            String student_id = marksBeans.get(i).getStudent_id();

            // The four spinner lookups are repeated for each row, but give the same ids every
            // time, so all rows share one subject, class, section and exam.
            String subjectq = subject.getSelectedItem().toString();
            int subjectIndex = numericsubject.indexOf(subjectq);
            String subject_id_new = subjectvalue.get(subjectIndex);

            String class_id = auto_class.getSelectedItem().toString();
            int classIndex = numericclass.indexOf(class_id);
            String class_id_new = classvalue.get(classIndex);

            String section_id = division.getSelectedItem().toString();
            int sectionIndex = numericsection.indexOf(section_id);
            String section_id_new = sectionvalue.get(sectionIndex);

            String exam_id = exam.getSelectedItem().toString();
            int examIndex = numericExams.indexOf(exam_id);
            String exam_id_new = examssvalue.get(examIndex);


            // Every mark is recorded out of a fixed total of 100 with an empty year, unlike rows
            // fetched from the server, which carry both.
            String mark_total = "100";
            String year = "";
            // Offline rows are stored locally with sink_flag "0". Online rows are posted, and
            // stored locally once the post is answered: "1" for a success, else "0".
            if (!rc.isConnected(AddMarks.this)) {
              String sink_flag = "0";
              AddMarksBean addMarksBean = new AddMarksBean(roll_no, student_id, class_id_new, section_id_new, exam_id_new, marks, subject_id_new, sink_flag, mark_total, year, presentstatus);
              db.saveMarks1(addMarksBean);

            } else {
              String sink_flag = "1";
              // The post is queued and not awaited, so the loop moves straight to the next row;
              // the local row is saved later, from the reply callback.
              loadJSONResponse(roll_no, student_id, class_id_new, section_id_new, exam_id_new, marks, subject_id_new, sink_flag, mark_total, year, presentstatus);
            }
          }
        }catch (Exception e){
          // A failed lookup fails on the first row, so nothing is saved: the screen and its temp
          // marks stay, to be saved again.
          Toast.makeText(AddMarks.this, "Marks not saved", Toast.LENGTH_LONG).show();
          handle.hide();
          return;
        }
        // This runs right after all posts are queued, so replies arrive after the activity has
        // finished. They save from their own captured arguments, so clearing the temp table here
        // does not change what they store.
        if(abc!=0) {
          Toast.makeText(AddMarks.this, R.string.save_marks, Toast.LENGTH_LONG).show();
          handle.hide();
          btnAdd.setVisibility(View.INVISIBLE);
          startActivity(new Intent(AddMarks.this, AfterAddmarks.class));
          db.deletetempAllMarks();
          finish();
        }else {
          Toast.makeText(AddMarks.this,"Please select at least one", Toast.LENGTH_SHORT).show();
          handle.hide();
        }
      }
    });


    // Mirrors btnAdd but changes marks that already exist: online through updateMarksJSONResponse,
    // offline through updateMarks with sink_flag "2".
    btnUpdate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        handle.show();
        List<TempMarksBean> marksBeans1 = new ArrayList<>();
        List<AddMarksBean> marksBeans2 = new ArrayList<>();
        DbHelperAdapter db = new DbHelperAdapter(AddMarks.this);
        ArrayList<TempMarksBean> marksBeans = db.allTempStudentMarkedList();
        try {
          for (int i = 0; i < marksBeans.size(); i++) {
            String presentstatus = marksBeans.get(i).getStatus();
            String roll_no = marksBeans.get(i).getRoll_no();
            String marks = marksBeans.get(i).getMarks_obtained();
            String student_id = marksBeans.get(i).getStudent_id();

            String subjectq = subject.getSelectedItem().toString();
            int subjectIndex = numericsubject.indexOf(subjectq);
            String subject_id_new = subjectvalue.get(subjectIndex);

            String class_id = auto_class.getSelectedItem().toString();
            int classIndex = numericclass.indexOf(class_id);
            String class_id_new = classvalue.get(classIndex);

            String section_id = division.getSelectedItem().toString();
            int sectionIndex = numericsection.indexOf(section_id);
            String section_id_new = sectionvalue.get(sectionIndex);

            String exam_id = exam.getSelectedItem().toString();
            int examIndex = numericExams.indexOf(exam_id);
            String exam_id_new = examssvalue.get(examIndex);

            String mark_total = "100";
            String year = "";
            if (rc.isConnected(AddMarks.this)) {
              String sink_flag = "1";
              updateMarksJSONResponse(roll_no, student_id, class_id_new, section_id_new, exam_id_new, marks, subject_id_new, sink_flag, mark_total, year, presentstatus);

            } else {
              // Update paths use "2" for an unsent row, while add paths use "0", so a stored row
              // shows whether an unsent mark is a change or a new entry.
              String sink_flag = "2";
              AddMarksBean addMarksBean = new AddMarksBean(roll_no, student_id, class_id_new, section_id_new, exam_id_new, marks, subject_id_new, sink_flag, mark_total, year, presentstatus);
              db.updateMarks(addMarksBean);
            }
          }
        }catch (Exception e){
          Toast.makeText(AddMarks.this, "Marks not updated", Toast.LENGTH_LONG).show();
          handle.hide();
          return;
        }
        Toast.makeText(AddMarks.this, R.string.update_marks, Toast.LENGTH_LONG).show();
        handle.hide();
          // Navigation and clearing the temp table happen unless the loop failed.
          startActivity(new Intent(AddMarks.this, AfterAddmarks.class));
          db.deletetempAllMarks();
          finish();
      }
    });



    // Loads the chosen class section's students into the temp table and decides between add mode
    // and update mode from the marks already stored.
    btnSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // Any failure here, such as a spinner with nothing selected, is swallowed, and the list
        // and buttons keep whatever they showed before.
        try {
          linearLayout.setVisibility(View.VISIBLE);

          String class_id = auto_class.getSelectedItem().toString();
          int classIndex = numericclass.indexOf(class_id);
          String class_id_new = classvalue.get(classIndex);

          String section_id = division.getSelectedItem().toString();
          int sectionIndex = numericsection.indexOf(section_id);
          String section_id_new = sectionvalue.get(sectionIndex);

          String subjectq = subject.getSelectedItem().toString();
          int subjectIndex = numericsubject.indexOf(subjectq);
          String subject_id_new = subjectvalue.get(subjectIndex);

          String exam_id = exam.getSelectedItem().toString();
          int examIndex = numericExams.indexOf(exam_id);
          String exam_id_new = examssvalue.get(examIndex);//exam_id

          DbHelperAdapter dh = new DbHelperAdapter(AddMarks.this);
          // The temp table is emptied first, so rows from an earlier selection never mix with this
          // one.
          dh.deletetempAllMarks();
          myData = dh.Getstudentdata(class_id_new, section_id_new);
          marksAdd.clear();
          // Each student first gets a temp row with an empty status and mark "0". At the same
          // time, any stored marks for this exact class, section, subject, exam and student are
          // collected.
          for (int i = 0; i < myData.size(); i++) {
            String student_id = myData.get(i).getStudent_id();
            String rollno = myData.get(i).getRoll_no();
            String status = "";
            String marks = "0";
            DbHelperAdapter db = new DbHelperAdapter(AddMarks.this);
            TempMarksBean addMarksBean = new TempMarksBean(student_id, rollno, status, marks);
            db.saveTempMarks(addMarksBean);

            myData1 = db.allMarksCheck(class_id_new, section_id_new, subject_id_new, exam_id_new, student_id);
            marksAdd.addAll(myData1);


          }

          // If any stored marks were found, the temp table is rebuilt from them alone. Update mode
          // then lists and resubmits only students who already have a stored mark, and drops the
          // others.
          if (marksAdd.size() > 0) {
            dh.deletetempAllMarks();
            for (int i = 0; i < marksAdd.size(); i++) {
              String student_id = marksAdd.get(i).getStudent_id();
              String rollno = marksAdd.get(i).getRoll_no();
              String status = marksAdd.get(i).getStatus();
              String marks = marksAdd.get(i).getMarks_obtained();
              DbHelperAdapter db = new DbHelperAdapter(AddMarks.this);
              TempMarksBean addMarksBean = new TempMarksBean(student_id, rollno, status, marks);
              db.saveTempMarks(addMarksBean);
            }

            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
            updateMarksRecyclerViewAdapter = new UpdateMarksRecyclerViewAdapter(AddMarks.this, marksAdd);
            mRecyclerView.setAdapter(updateMarksRecyclerViewAdapter);
            btnAdd.setVisibility(View.INVISIBLE);
            btnUpdate.setVisibility(View.VISIBLE);

          } else if (myData.size() > 0) {
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
            addMarksRecyclerviewAdapter = new AddMarksRecyclerviewAdapter(AddMarks.this, myData);
            mRecyclerView.setAdapter(addMarksRecyclerviewAdapter);
            btnAdd.setVisibility(View.VISIBLE);
            btnUpdate.setVisibility(View.INVISIBLE);
          } else {
            myData.clear();
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
            addMarksRecyclerviewAdapter = new AddMarksRecyclerviewAdapter(AddMarks.this, myData);
            mRecyclerView.setAdapter(addMarksRecyclerviewAdapter);
            btnAdd.setVisibility(View.INVISIBLE);
          }
        }catch (Exception e){

        }
      }
    });

  }

  /**
   * Posts one student's new mark. Retrofit calls onResponse for any HTTP reply, including error
   * statuses; the local copy is saved with sink_flag "1" only for a success, and with "0", for
   * Sync to send, after an error status or a transport failure.
   */
  private void loadJSONResponse(final String roll_no, final String student_id, final String class_id, final String section_id, final String exam_id, final String mark_obtained, final String subject_id, final String sink_flag, final String mark_total, final String year, final String presentstatus) {

    // A fresh Retrofit instance is built on every call. The base URL ends in "/" as Retrofit
    // requires, and relative endpoint paths resolve under "services/teacherapp/".
    Retrofit mRetrofit = new Retrofit.Builder()
            .baseUrl(Constants.login + code+"/services/teacherapp/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);
    // Sends mark_total and presentstatus along with the ids; roll_no and year go only into the
    // local row.
    Call<AddMarksBean> call = service.AddMarks(student_id, class_id, section_id, subject_id, exam_id, mark_total, mark_obtained,presentstatus);
    call.enqueue(new Callback<AddMarksBean>() {
      @Override
      public void onResponse(Call<AddMarksBean> call, Response<AddMarksBean> response) {
        // Each reply hides the progress bar, so with several rows the first reply to arrive hides
        // it.
        handle.hide();
        DbHelperAdapter db = new DbHelperAdapter(AddMarks.this);
        AddMarksBean xyz = new AddMarksBean(roll_no, student_id, class_id, section_id, exam_id, mark_obtained, subject_id, response.isSuccessful() ? sink_flag : "0", mark_total, year, presentstatus);
        db.saveMarks1(xyz);
      }

      @Override
      public void onFailure(Call<AddMarksBean> call, Throwable t) {
        handle.hide();
        DbHelperAdapter db = new DbHelperAdapter(AddMarks.this);
        db.saveMarks1(new AddMarksBean(roll_no, student_id, class_id, section_id, exam_id, mark_obtained, subject_id, "0", mark_total, year, presentstatus));
      }
    });


  }


  /**
   * The drawer toggle from BaseActivity handles the item first; only when it declines does the
   * default handling run.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Activate the navigation drawer toggle
    return actionBarDrawerToggle.onOptionsItemSelected(item) ? true : super.onOptionsItemSelected(item);
  }

  /**
   * Back always leads to Home instead of the previous screen, and clears the temp marks so a later
   * visit starts empty.
   */
  @Override
  public void onBackPressed() {
    startActivity(new Intent(AddMarks.this, Home.class));
    DbHelperAdapter dh = new DbHelperAdapter(AddMarks.this);
    dh.deletetempAllMarks();
    finish();
  }

  /**
   * Sends only student, class, section, subject, exam and the obtained mark. The local row is
   * updated after any HTTP reply, with sink_flag "1" for a success, and else, as after a transport
   * failure, with "2" for Sync to send.
   */
  private void updateMarksJSONResponse(final String roll_no, final String student_id, final String class_id, final String section_id, final String exam_id, final String mark_obtained, final String subject_id, final String sink_flag, final String mark_total, final String year, final String presentstatus) {

    Retrofit mRetrofit = new Retrofit.Builder()
            .baseUrl(Constants.login + code+"/services/teacherapp/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);
    // Unlike the add call, mark_total and presentstatus are not sent, so the server only receives
    // the new obtained mark.
    Call<AddMarksBean> call = service.UpdateMarks(student_id,class_id,section_id,subject_id,exam_id, mark_obtained);
    call.enqueue(new Callback<AddMarksBean>() {
      @Override
      public void onResponse(Call<AddMarksBean> call, Response<AddMarksBean> response) {
        // The progress bar is not touched in these callbacks; btnUpdate hides it itself once all
        // calls are queued.
        DbHelperAdapter db = new DbHelperAdapter(AddMarks.this);
        AddMarksBean xyz = new AddMarksBean(roll_no, student_id, class_id, section_id, exam_id, mark_obtained, subject_id, response.isSuccessful() ? sink_flag : "2", mark_total, year, presentstatus);
        db.updateMarks(xyz);
      }

      @Override
      public void onFailure(Call<AddMarksBean> call, Throwable t) {
        DbHelperAdapter db = new DbHelperAdapter(AddMarks.this);
        db.updateMarks(new AddMarksBean(roll_no, student_id, class_id, section_id, exam_id, mark_obtained, subject_id, "2", mark_total, year, presentstatus));
      }
    });

  }


  public void loadStudentMarkJSONResponse() {
    String tag_json_obj = "json_obj_req";

    // Volley POST to the marks endpoint, with the institute code inside the path, as for the
    // Retrofit calls.
    String url_path = Constants.login + code + "/services/teacherapp/GetAllExamMarks.php";
    try {
      StringRequest strReq = new StringRequest(Request.Method.POST,
          url_path, new com.android.volley.Response.Listener<String>() {
        @Override
        public void onResponse(String response) {

          // The raw body goes straight to getMarksObject, which replaces the local marks only if
          // the body parses as a JSON array.
          getMarksObject(response);

        }
      }, new com.android.volley.Response.ErrorListener() {
        // Errors are ignored, so a failed fetch leaves the local marks table unchanged.
        @Override
        public void onErrorResponse(VolleyError error) {


        }

      }) {
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
          Map<String, String> params = new HashMap<String, String>();
          // The teacher id is sent as a form field; it is an empty string when none was stored.
          params.put("teacher_id", teacher_id);
          return params;
        }

      };
      // Adding request to request queue
      AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);

    } catch (Exception e) {

    }
  }


  /**
   * Expects a JSON array. The local marks table is emptied only once the response reads as an
   * array. A bad element or a missing key stops the loop, and the rows saved up to that point are
   * kept.
   */
  public void getMarksObject(String response) {
    try {
      DbHelperAdapter db = new DbHelperAdapter(this);
      JSONArray jObj2 = new JSONArray(response);
      db.deleteSaveMarks();
      // The server rows carry no roll number, so every row saved here has an empty roll_no.
      String roll_no = "";
      for (int i = 0; i < jObj2.length(); i++) {
        JSONObject jsonObject = jObj2.getJSONObject(i);
        String student_id = jsonObject.getString("student_id");
        String class_id = jsonObject.getString("class_id");
        String subject_id = jsonObject.getString("subject_id");
        String section_id = jsonObject.getString("section_id");
        String exam_id = jsonObject.getString("exam_id");
        String mark_obtained = jsonObject.getString("mark_obtained");
        String mark_total = jsonObject.getString("mark_total");
        // The server's "comment" field fills the status slot that the add and update paths fill
        // with the present status.
        String status = jsonObject.getString("comment");
        // Rows from the server are stored as already synced.
        String sink_flag = "1";
        String year = jsonObject.getString("year");
        AddMarksBean addMarksBean = new AddMarksBean(roll_no, student_id, class_id, section_id, exam_id, mark_obtained, subject_id, sink_flag, mark_total, year, status);
        db.saveMarks1(addMarksBean);
      }

    } catch (Exception e) {


    }

  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // On selecting a spinner item
    Typeface light = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");
    // The class lookup runs for both spinners, since the division case also needs the class id. A
    // class label missing from numericclass gives index -1, and the get then throws.
    DbHelperAdapter dbase = new DbHelperAdapter(AddMarks.this);
    String class_id = auto_class.getSelectedItem().toString();
    int classIndex = numericclass.indexOf(class_id);
    String class_id_new = classvalue.get(classIndex);
    switch (parent.getId()) {
      // A new class reloads the sections for that class id and gives the division spinner a new
      // adapter; the division spinner's own selection then drives the subject list.
      case R.id.class1:
        numericsection = dbase.getallsection(class_id_new);
        sectionvalue = dbase.getallsectionvalues(class_id_new);

        dataAdapter = new ArrayAdapter<String>(AddMarks.this, R.layout.simple_spinner_item, numericsection) {
          public View getView(int position, View convertView, android.view.ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ((TextView) view).setTypeface(light);
            return view;
          }

          public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {
            View view = super.getDropDownView(position, convertView, parent);
            ((TextView) view).setTypeface(light);
            return view;
          }
        };
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapter.notifyDataSetChanged();
        division.setAdapter(dataAdapter);
        break;
      // Subjects depend on both class and section, so they are reloaded from the store each time
      // the division changes.
      case R.id.division:
        String section_id = division.getSelectedItem().toString();
        int sectionIndex = numericsection.indexOf(section_id);
        String section_id_new = sectionvalue.get(sectionIndex);

        numericsubject = dbase.getallsubjectdivisionwise(class_id_new, section_id_new);
        subjectvalue = dbase.getallsubjectvaluesdivisionwise(class_id_new, section_id_new);

        dataAdapter1 = new ArrayAdapter<String>(AddMarks.this, R.layout.simple_spinner_item, numericsubject) {
          public View getView(int position, View convertView, android.view.ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ((TextView) view).setTypeface(light);
            return view;
          }

          public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {

            View view = super.getDropDownView(position, convertView, parent);
            ((TextView) view).setTypeface(light);
            return view;
          }
        };
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapter1.notifyDataSetChanged();
        subject.setAdapter(dataAdapter1);


        break;

    }
  }

  /**
   * With nothing selected the dependent spinners keep their previous lists.
   */
  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

}
