/*
 * Builds the add-study-material form inside the inherited drawer layout's content frame. The class
 * spinner fills the subject spinner from the local database, with label and id lists kept at
 * matching positions. Picking a file copies it and remembers the copy and its name in two fields.
 * save checks the form and, when offline, stores the material locally. Online, it posts the
 * material, stores it once the server answers and, if a file was picked, uploads it in a second
 * request tied to the returned document id.
 */
package com.fendavio.TeacherApp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fendavio.Api.Constants;
import com.fendavio.Bean.MyResponse;
import com.fendavio.Bean.StudyMaterialBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.R;
import com.fendavio.WebServices.RetrofitArrayAPI;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Adds one study material with an optional file, which is copied into 360Track on external
 * storage. Online it is posted (AddStudyMaterial.php) and the file uploaded under the returned
 * document id, and stored with sink flag "1"; offline it is stored with sink flag "0" for
 * Service8. Either way it is dated today ("yyyy-MM-dd"). Opened by ViewStudyMaterialActivity's
 * add button, which finishes itself, so leaving reopens that list.
 */
public class AddStudyMaterial extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Request code for the file picker, checked in onActivityResult.
     */
    static final int PICK_FILE = 1;

    EditText title, description;
    TextView fileName;
    Spinner auto_class, subject;
    /**
     * Labels and ids share positions; the subject lists start empty and are replaced each time the
     * class changes.
     */
    List<String> numericclass, classvalue, numericsubject = new ArrayList<>(), subjectvalue = new ArrayList<>();
    /**
     * Both stay null until a file is copied, so a material may be saved without one; a later pick
     * replaces them.
     */
    File file;
    String file_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_add_study_material, contentFrameLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.getMenu().getItem(5).setChecked(true);
        TextView toolbarTitle = findViewById(R.id.main_toolbar_title);
        toolbarTitle.setText("Add Study Material");
        toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.sync).setVisibility(View.GONE); // nothing to sync from this screen

        title = findViewById(R.id.material_title);
        description = findViewById(R.id.material_description);
        fileName = findViewById(R.id.file_name);
        auto_class = findViewById(R.id.material_class);
        subject = findViewById(R.id.material_subject);
        // Only the class spinner has a listener; the subject is read when saving.
        auto_class.setOnItemSelectedListener(this);
        DbHelperAdapter dbase = new DbHelperAdapter(this);
        numericclass = dbase.getallclass();
        classvalue = dbase.getallclassvalues();
        auto_class.setAdapter(AddHomeWork.spinnerAdapter(this, numericclass));

        findViewById(R.id.choose_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any type of file may be picked.
                intent.setType("*/*");
                startActivityForResult(intent, PICK_FILE);
            }
        });
        findViewById(R.id.save_material).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** The class refills the subjects. */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        DbHelperAdapter dbase = new DbHelperAdapter(this);
        // The position can index classvalue directly because the class spinner is the only one
        // with this listener.
        numericsubject = dbase.getallsubject(classvalue.get(position));
        subjectvalue = dbase.getallsubjectvalues(classvalue.get(position));
        subject.setAdapter(AddHomeWork.spinnerAdapter(this, numericsubject));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /** Copies the picked file into /360Track/ under its own display name. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_FILE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // Fallback name from the current milliseconds, used when the provider gives no display
        // name.
        String name = "SM_" + System.currentTimeMillis();
        // Try-with-resources closes the cursor; a failed query keeps the fallback name.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
        }
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/360Track/");
        dir.mkdirs();
        // The copy keeps the display name, so picking another file with the same name writes over
        // the earlier copy.
        File copy = new File(dir, name);
        try {
            AddHomeWork.copyPicked(this, uri, copy);
            // The fields change only after the copy succeeds, so a failed copy keeps the previous
            // pick.
            file = copy;
            file_name = name;
            fileName.setText(name);
        } catch (Exception e) {
            Toast.makeText(this, "The file could not be copied", Toast.LENGTH_SHORT).show();
        }
    }

    private void save() {
        final String materialTitle = title.getText().toString().trim();
        if (materialTitle.isEmpty()) {
            Toast.makeText(this, "Please enter title", Toast.LENGTH_SHORT).show();
            return;
        }
        if (auto_class.getSelectedItemPosition() < 0 || subject.getSelectedItemPosition() < 0) {
            Toast.makeText(this, "Please select class and subject", Toast.LENGTH_SHORT).show();
            return;
        }
        String class_id = classvalue.get(auto_class.getSelectedItemPosition());
        String subject_id = subjectvalue.get(subject.getSelectedItemPosition());
        String desc = description.getText().toString();
        SharedPreferences preferences = getSharedPreferences("360track", MODE_PRIVATE);
        String teacher_id = preferences.getString("teacher_id", "");
        // Materials are dated yyyy-MM-dd here, unlike the dd-MM-yyyy dates of AddHomeWork.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Built before the connection check with flag 0 and whatever file name was picked, which
        // may be null; the online path changes the flag before storing it.
        final StudyMaterialBean material = new StudyMaterialBean(teacher_id, materialTitle, desc, class_id, subject_id, date, file_name, "0");
        // Offline, the row is stored unsynced and the screen closes at once; no file is sent.
        if (!new RequiredConnection().isConnected(this)) {
            new DbHelperAdapter(this).saveStudymaterial(material);
            onBackPressed();
            return;
        }
        // The base URL joins Constants.login, the institute code from preferences and the
        // teacherapp services path. Retrofit needs it to end with a slash, which the path
        // supplies.
        final RetrofitArrayAPI service = new Retrofit.Builder()
                .baseUrl(Constants.login + preferences.getString("institute_code", "") + "/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(RetrofitArrayAPI.class);
        // Only the text fields go in this request; the file follows in a second request that needs
        // the document id from this reply.
        service.insertstudymaterial(teacher_id, desc, class_id, subject_id, materialTitle).enqueue(new Callback<StudyMaterialBean>() {
            @Override
            public void onResponse(Call<StudyMaterialBean> call, Response<StudyMaterialBean> response) {
                // A reply without a body stores nothing and keeps the screen open, so the teacher
                // can try again.
                if (response.body() == null) {
                    Toast.makeText(AddStudyMaterial.this, R.string.poor_internet, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stored as synced, like the rows the list downloads, so the list shows it at once.
                material.setSink_flag("1");
                // Stored before the upload starts, so the material stays in the list even if the
                // upload fails.
                new DbHelperAdapter(AddStudyMaterial.this).saveStudymaterial(material);
                // No file was picked, so there is nothing more to send.
                if (file == null) {
                    onBackPressed();
                    return;
                }
                // Sends the copied file as the multipart part named file under its name, followed
                // by the name and the document id as plain text parts.
                service.uploadFile(
                        MultipartBody.Part.createFormData("file", file_name, RequestBody.create(MediaType.parse("*/*"), file)),
                        RequestBody.create(MediaType.parse("text/plain"), file_name),
                        RequestBody.create(MediaType.parse("text/plain"), response.body().getDocument_id())).enqueue(new Callback<List<MyResponse>>() {
                    @Override
                    public void onResponse(Call<List<MyResponse>> call, Response<List<MyResponse>> response) {
                        // The upload reply is not inspected; any answer closes the screen.
                        onBackPressed();
                    }

                    @Override
                    public void onFailure(Call<List<MyResponse>> call, Throwable t) {
                        Toast.makeText(AddStudyMaterial.this, R.string.poor_internet, Toast.LENGTH_SHORT).show();
                        // The material is already stored as synced, so a failed upload still
                        // closes the screen after the toast.
                        onBackPressed();
                    }
                });
            }

            @Override
            public void onFailure(Call<StudyMaterialBean> call, Throwable t) {
                // Nothing is stored when the post fails, and the screen stays open with the form
                // filled.
                Toast.makeText(AddStudyMaterial.this, R.string.poor_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** ViewStudyMaterialActivity finished itself when it opened this screen, so leaving reopens it. */
    @Override
    public void onBackPressed() {
        // The save paths that finish also end here, so they too return to the list.
        startActivity(new Intent(this, ViewStudyMaterialActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles the home button first; other items go to the default handling.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
