/*
 * Builds the add-homework form inside the inherited drawer layout's content frame and writes one
 * homework row to the local database. The class, division and subject spinners are filled from
 * DbHelperAdapter in a cascade. Each pair of lists holds labels and ids at the same positions, so
 * a spinner position indexes the id list. The date picker rewrites date1, the picture button
 * copies images and records their names, and save checks the form, maps the selections to ids and
 * stores them in a HomeworkBean.
 */
package com.fendavio.TeacherApp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fendavio.Bean.HomeworkBean;
import com.fendavio.Dialog.DatePickerFragment;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Adds one homework offline. It is stored with sink flag "0", dated today ("dd-MM-yyyy", the column
 * ViewHomeWork lists by) and due on the picked submission date; Service7 posts it on the next sync.
 * Up to four picked pictures are copied into 360Track on external storage, where HomeWorkDetails
 * looks for them offline. Opened by ViewHomeWork's add button; finishes back to it.
 */
public class AddHomeWork extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Request code for the picture picker; onActivityResult ignores results that carry any other
     * code.
     */
    static final int PICK_PICTURE = 1;

    EditText title, description;
    TextView submissionDate, pictureNames;
    Spinner auto_class, division, subject;
    /**
     * Each numeric list holds spinner labels and each value list holds the ids at the same index.
     * The section and subject lists start empty and are replaced whenever the class or division
     * changes.
     */
    List<String> numericclass, classvalue, numericsection = new ArrayList<>(), sectionvalue = new ArrayList<>(),
            numericsubject = new ArrayList<>(), subjectvalue = new ArrayList<>();
    /**
     * Holds names only, not paths, of the copied pictures in pick order. The add button keeps it
     * at four at most, matching the four slots in save.
     */
    ArrayList<String> file_names = new ArrayList<>();
    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Starts as today, so the submission date is today unless the picker changes it.
     */
    String date1 = format.format(new Date());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_add_home_work, contentFrameLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.getMenu().getItem(4).setChecked(true);
        TextView toolbarTitle = findViewById(R.id.main_toolbar_title);
        toolbarTitle.setText("Add Homework");
        toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.sync).setVisibility(View.GONE); // nothing to sync from this screen

        title = findViewById(R.id.homework_title);
        description = findViewById(R.id.homework_description);
        pictureNames = findViewById(R.id.picture_names);
        submissionDate = findViewById(R.id.submission_date);
        submissionDate.setText(date1);
        submissionDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment newFragment = new DatePickerFragment();
                newFragment.setOnDateSetListener(new DatePickerFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The Calendar keeps the current time of day and only its date is
                        // replaced. monthOfYear is zero-based as Calendar expects, so day 5 with
                        // monthOfYear 2 formats as 05-03 in the picked year.
                        Calendar picked = Calendar.getInstance();
                        picked.set(year, monthOfYear, dayOfMonth);
                        date1 = format.format(picked.getTime());
                        submissionDate.setText(date1);
                    }
                });
                newFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });

        auto_class = findViewById(R.id.homework_class);
        division = findViewById(R.id.homework_division);
        subject = findViewById(R.id.homework_subject);
        // Only class and division get this listener; the subject spinner is read only when saving.
        auto_class.setOnItemSelectedListener(this);
        division.setOnItemSelectedListener(this);
        DbHelperAdapter dbase = new DbHelperAdapter(this);
        numericclass = dbase.getallclass();
        classvalue = dbase.getallclassvalues();
        // Setting a non-empty adapter makes the spinner report its first item as selected. That
        // fills the divisions and then, through the division spinner, the subjects.
        auto_class.setAdapter(spinnerAdapter(this, numericclass));

        findViewById(R.id.add_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (file_names.size() >= 4) {
                    Toast.makeText(AddHomeWork.this, "Only four pictures can be added", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PICTURE);
            }
        });
        findViewById(R.id.save_homework).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** A spinner adapter in the app's spinner layouts; AddStudyMaterial uses it too. */
    static ArrayAdapter<String> spinnerAdapter(Context context, List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /** Copies what the picker returned into the file; AddStudyMaterial uses it too. */
    static void copyPicked(Context context, Uri picked, File copy) throws IOException {
        // Try-with-resources closes both streams even when the copy throws.
        try (InputStream in = context.getContentResolver().openInputStream(picked);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; each pass writes only
            // the n bytes just read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Class refills the divisions, division refills the subjects, as in AddMarks. */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        DbHelperAdapter dbase = new DbHelperAdapter(this);
        // The class id is read from auto_class even when the division fired, because the subjects
        // depend on both selections.
        String class_id = classvalue.get(auto_class.getSelectedItemPosition());
        if (parent == auto_class) {
            // Replacing the division adapter triggers a division selection, which in turn refills
            // the subjects for the new class.
            numericsection = dbase.getallsection(class_id);
            sectionvalue = dbase.getallsectionvalues(class_id);
            division.setAdapter(spinnerAdapter(this, numericsection));
        } else if (parent == division) {
            String section_id = sectionvalue.get(position);
            numericsubject = dbase.getallsubjectdivisionwise(class_id, section_id);
            subjectvalue = dbase.getallsubjectvaluesdivisionwise(class_id, section_id);
            subject.setAdapter(spinnerAdapter(this, numericsubject));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /** Copies the picked picture into /360Track/ under a new unique .jpg name (HW_<digits>.jpg). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result adds nothing.
        if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/360Track/");
        // If the folder cannot be made, createTempFile throws and the catch below shows the toast.
        dir.mkdirs();
        try {
            // createTempFile picks a name not already in the folder, so picking the same picture
            // twice makes two separate copies.
            File copy = File.createTempFile("HW_", ".jpg", dir);
            copyPicked(this, data.getData(), copy);
            // Only the name is kept; the folder is fixed, so readers rebuild the full path from
            // it.
            file_names.add(copy.getName());
            pictureNames.setText(TextUtils.join("\n", file_names));
        } catch (Exception e) {
            Toast.makeText(this, "The picture could not be copied", Toast.LENGTH_SHORT).show();
        }
    }

    private void save() {
        // Trimming rejects a title made only of spaces and stores the title without outer
        // whitespace.
        String homeworkTitle = title.getText().toString().trim();
        if (homeworkTitle.isEmpty()) {
            Toast.makeText(this, "Please enter title", Toast.LENGTH_SHORT).show();
            return;
        }
        // A spinner with no items reports position -1, for example a class with no divisions. This
        // check stops the id lookups below from indexing out of range.
        if (auto_class.getSelectedItemPosition() < 0 || division.getSelectedItemPosition() < 0
                || subject.getSelectedItemPosition() < 0) {
            Toast.makeText(this, "Please select class, division and subject", Toast.LENGTH_SHORT).show();
            return;
        }
        String class_id = classvalue.get(auto_class.getSelectedItemPosition());
        String section_id = sectionvalue.get(division.getSelectedItemPosition());
        String subject_id = subjectvalue.get(subject.getSelectedItemPosition());
        // An empty teacher id is stored if the preference is missing.
        String teacher_id = getSharedPreferences("360track", MODE_PRIVATE).getString("teacher_id", "");
        // Unused picture slots stay null: Service7 sends the names up to the first null one.
        String[] files = new String[4];
        for (int i = 0; i < file_names.size(); i++) {
            files[i] = file_names.get(i);
        }
        // The first date is the creation day and the second is the chosen submission date; the
        // pictures fill slots one to four in pick order.
        new DbHelperAdapter(this).saveHomework(new HomeworkBean(format.format(new Date()), date1, homeworkTitle,
                section_id, subject_id, description.getText().toString(), class_id,
                files[0], files[1], files[2], files[3], "0", teacher_id));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the home button first; anything it does not handle goes to the
        // default handling.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
