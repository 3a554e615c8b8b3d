/*
 * Lists the teacher's study-material records from the local database through DbHelperAdapter, and
 * fetches them from a Retrofit endpoint when the table is empty or the user pulls to refresh.
 * onCreate builds the screen and may run a TapTargetView walkthrough gated by a
 * default-preferences flag. It then reads teacher_id from the "360track" preferences and fills the
 * RecyclerView from the database. loadJSONResponse replaces the stored rows with the server list
 * and then calls initRV, which rebuilds the adapter from the database and toggles the empty
 * message. onRefresh repeats that path, or reloads locally when offline.
 */
package com.fendavio.TeacherApp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.fendavio.Adapter.StudyMaterialRecyclerViewAdapter;
import com.fendavio.Api.Constants;
import com.fendavio.Bean.StudyMaterialBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.R;
import com.fendavio.Services.Service8;
import com.fendavio.WebServices.RetrofitArrayAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implementing OnRefreshListener lets the SwipeRefreshLayout registered in onCreate call onRefresh
 * when the user pulls down.
 */
public class ViewStudyMaterialActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    Toolbar toolbar;
    ArrayList<StudyMaterialBean> myData;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Parsed once in onCreate and passed as the only argument to getStudyMaterial, so a fetch
     * reuses the value read at creation.
     */
    int teacher_id;
    SwipeRefreshLayout swipe;
    TextView empty_msg;
    RequiredConnection rc = new RequiredConnection();
    private StudyMaterialRecyclerViewAdapter studyMaterialRecyclerViewAdapter;
    /**
     * Receives each server response; it is cleared before every fill, so rows from an earlier call
     * are never mixed in.
     */
    List<StudyMaterialBean> studyMaterialBeans = new ArrayList<>();
    Constants constants;
    /**
     * Holds the walkthrough flag read in onCreate; the walkthrough runs only when this is false.
     */
    Boolean flag1;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen layout is inflated into the content_frame container instead of being set with
        // setContentView, so nav_view and toolbar are looked up in the surrounding layout.
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_view_study_material, contentFrameLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Marks drawer item index 5 as the current screen; the index depends on the menu's item
        // order, so reordering the menu changes which entry is highlighted.
        navigationView.getMenu().getItem(5).setChecked(true);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Typeface tool = Typeface.createFromAsset(getAssets(), "fonts/"
                + "blogger_sans.ttf");
        TextView title = findViewById(R.id.main_toolbar_title);
        title.setText("Study Material");
        title.setTypeface(tool);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView synk = findViewById(R.id.sync);

        // The sync view starts Service8 only when rc reports a connection; otherwise it shows the
        // poor-internet toast and starts nothing.
        synk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rc.isConnected(ViewStudyMaterialActivity.this)) {

                    Intent i = new Intent(ViewStudyMaterialActivity.this, Service8.class);
                    startService(i);

                } else {

                    Toast.makeText(ViewStudyMaterialActivity.this, R.string.poor_internet, Toast.LENGTH_SHORT).show();
                }
            }
        });


        SharedPreferences applicationpref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editorapp = applicationpref.edit();
        // A missing key defaults to true, so the walkthrough below runs only when the stored value
        // is explicitly false.
        flag1 = applicationpref.getBoolean("flagStudyMaterial", true);
        final Display display = getWindowManager().getDefaultDisplay();

        Drawable droid = ContextCompat.getDrawable(this, R.drawable.ic_android_black_24dp);
        Drawable droid1 = ContextCompat.getDrawable(this, R.drawable.swip_24dp);

        // The target rectangle is twice the icon's intrinsic size, and offset moves its top-left
        // corner to the screen centre; for example, a 24 px icon on a 1080x1920 display gives a
        // 48x48 rect starting at (540, 960).
        Rect droidTarget = new Rect(0, 0, droid.getIntrinsicWidth() * 2, droid.getIntrinsicHeight() * 2);
        droidTarget.offset(display.getWidth() / 2, display.getHeight() / 2);

        SpannableString sassyDesc = new SpannableString("It allows you to go Menu, sometimes");
        // The italic span covers the last nine characters: the text is 35 long, so the span runs
        // from 26 to 35 and styles only "sometimes".
        sassyDesc.setSpan(new StyleSpan(Typeface.ITALIC), sassyDesc.length() - "sometimes".length(), sassyDesc.length(), 0);

        SpannableString spannedDesc = new SpannableString("This is the sample app for TapTargetView");


        if (!flag1) {

            // The flag is set back to true and committed synchronously before anything is shown,
            // so a later onCreate skips the walkthrough even if this one is interrupted.
            editorapp.putBoolean("flagStudyMaterial", true);
            editorapp.commit();


            // The sequence is only built here; it starts when the single title target shown below
            // is clicked. The ids 1 to 4 are what the cancel handler reports.
            final TapTargetSequence sequence = new TapTargetSequence(this)
                    .targets(
                            TapTarget.forToolbarNavigationIcon(toolbar, "This is the Navigation button", sassyDesc).id(1),


                            TapTarget.forToolbarMenuItem(toolbar, R.id.sync, "This is a search icon", "As you can see, it has gotten pretty dark around here...")
                                    .dimColor(android.R.color.white)
                                    .outerCircleColor(R.color.colorAccent)
                                    .targetCircleColor(android.R.color.white)
                                    .transparentTarget(true)
                                    .textColor(android.R.color.white)
                                    .id(2),


                            TapTarget.forView(findViewById(R.id.fab), "This is a class  button", "As you can see, it has gotten pretty dark around here...")

                                    .dimColor(android.R.color.black)
                                    .outerCircleColor(R.color.colorAccent)
                                    .targetCircleColor(android.R.color.black)
                                    .transparentTarget(true)
                                    .textColor(android.R.color.black).id(3),




                            TapTarget.forBounds(droidTarget, "Oh look!", "You can point to any part of the screen. You also can't cancel this one!")
                                    .cancelable(false)
                                    .icon(droid)
                                    .id(4)
                    )
                    .listener(new TapTargetSequence.Listener() {
                        // This listener will tell us when interesting(tm) events happen in regards
                        // to the sequence
                        @Override
                        public void onSequenceFinish() {
                            // The dialog must be shown before getButton is called, because
                            // AlertDialog returns no button until it has been shown; the overlay
                            // then points at that button and dismisses the dialog when it is
                            // tapped.
                            final AlertDialog dialog = new AlertDialog.Builder(ViewStudyMaterialActivity.this)
                                    .setTitle("your task is done")
                                    .setMessage("You finished the sequence")
                                    .setPositiveButton("Done", null)
                                    .show();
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
                        public void onSequenceCanceled(final TapTarget lastTarget) {
                            // The cancel dialog reports lastTarget.id(), so cancelling on the sync
                            // target reads "step 2". The last target was built with
                            // cancelable(false) and cannot produce this path.
                            final AlertDialog dialog = new AlertDialog.Builder(ViewStudyMaterialActivity.this)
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

            // The underline covers the final 13 characters: the text is 40 long, so the span runs
            // from 27 to 40 over "TapTargetView".
            spannedDesc.setSpan(new UnderlineSpan(), spannedDesc.length() - "TapTargetView".length(), spannedDesc.length(), 0);
            // This first target cannot be cancelled, so the user must tap it; only onTargetClick
            // starts the four-step sequence.
            TapTargetView.showFor(this,                 // `this` is an Activity
                    TapTarget.forView(findViewById(R.id.main_toolbar_title), "Hello, world!", spannedDesc)
                            // All options below are optional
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
                            // Tapping the outer circle shows a toast but does not start the
                            // sequence.
                            super.onOuterCircleClick(view);
                            Toast.makeText(view.getContext(), "You clicked the outer circle!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                        }
                    });

        }


        SharedPreferences preferences = getSharedPreferences("360track", Context.MODE_PRIVATE);
        // The default is an empty string, so a missing teacher_id makes parseInt throw
        // NumberFormatException here, before the list is set up.
        teacher_id = Integer.parseInt(preferences.getString("teacher_id", ""));

        Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/blogger_sans_medium.ttf");
        empty_msg = findViewById(R.id.empty_study_material);

        empty_msg.setTypeface(regular);

        FloatingActionButton fab = findViewById(R.id.fab);
        // finish removes this screen from the back stack, so leaving AddStudyMaterial cannot
        // return to this instance.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(ViewStudyMaterialActivity.this, AddStudyMaterial.class));
                finish();
            }
        });


        mRecyclerView = findViewById(R.id.studymaterial_recyclerview);
        swipe = findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);

        // Local data is shown first. The network is used only when the table is empty and a
        // connection exists; offline with no rows, only the empty message is shown. Any exception
        // in this block is caught and leaves the list as far as it got.
        DbHelperAdapter adapter = new DbHelperAdapter(this);
        try {
            ArrayList<StudyMaterialBean> myData = adapter.allStudyMatrial();
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
            studyMaterialRecyclerViewAdapter = new StudyMaterialRecyclerViewAdapter(getApplicationContext(), myData);
            mRecyclerView.setAdapter(studyMaterialRecyclerViewAdapter);
            // The empty message is hidden first and made visible again only on zero rows; initRV
            // and onRefresh use the same order.
            empty_msg.setVisibility(View.INVISIBLE);
            if (myData.size() <= 0) {

                if (rc.isConnected(ViewStudyMaterialActivity.this)) {
                    loadJSONResponse();
                } else {
                    empty_msg.setVisibility(View.VISIBLE);
                    empty_msg.setText("No list Found");

                }

            }

        } catch (Exception e) {

        }
        // Ensures the pull-to-refresh spinner is not left showing when the screen opens.
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }

    }


    private void loadJSONResponse() {

        // The base URL joins Constants.login, the stored institute code and a fixed path. It ends
        // with "/" as Retrofit requires; a missing code just drops that segment.
        SharedPreferences prefs = getSharedPreferences("360track", Context.MODE_PRIVATE);
        String code = prefs.getString("institute_code", "");
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.login + code + "/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);

        Call<List<StudyMaterialBean>> call = service.getStudyMaterial(teacher_id);
        // enqueue returns at once and runs the request in the background; Retrofit delivers the
        // callbacks on the Android main thread, so they can touch views directly.
        call.enqueue(new Callback<List<StudyMaterialBean>>() {
            @Override
            public void onResponse(Call<List<StudyMaterialBean>> call, Response<List<StudyMaterialBean>> response) {
                try {

                    studyMaterialBeans.clear();
                    // If the response has no body, addAll throws, and the catch below falls back
                    // to initRV with whatever the database already holds.
                    studyMaterialBeans.addAll(response.body());

                    DbHelperAdapter db = new DbHelperAdapter(ViewStudyMaterialActivity.this);

                    // Stored rows are deleted only when the reply is non-empty. An empty list
                    // skips initRV as well, so the current adapter stays on screen.
                    if (studyMaterialBeans.size() > 0) {
                        db.deleteStudyMaterials();
                        // A first element whose teacher_id equals "fail" (any case) is taken as a
                        // failure marker: the table stays empty and nothing is saved.
                        if (studyMaterialBeans.get(0).getTeacher_id().equalsIgnoreCase("fail")) {
                            db.deleteStudyMaterials();
                        } else {


                            for (int i = 0; i < studyMaterialBeans.size(); i++) {

                                String teacher_id = studyMaterialBeans.get(i).getTeacher_id();
                                String title = studyMaterialBeans.get(i).getTitle();
                                String description = studyMaterialBeans.get(i).getDescription();
                                String class_id = studyMaterialBeans.get(i).getClass_id();
                                String subject_id = studyMaterialBeans.get(i).getSubject_id();
                                String file = studyMaterialBeans.get(i).getFile_name();
                                String date = studyMaterialBeans.get(i).getDate();
                                // Every row saved from the server gets sink_flag "1".
                                String sink_flag = "1";

                                db.saveStudymaterial(new StudyMaterialBean(teacher_id, title, description, class_id, subject_id, date, file, sink_flag));
                                // The spinner is stopped inside the loop, so it stops only when at
                                // least one row is saved; onRefresh stops it anyway after starting
                                // the fetch.
                                swipe.setRefreshing(false);

                            }

                        }
                        // The list is redrawn from the database rather than from the response, so
                        // the screen shows exactly what was saved.
                        initRV();


                    }

                } catch (Exception e) {
                    initRV();
                }
            }

            @Override
            public void onFailure(Call<List<StudyMaterialBean>> call, Throwable t) {

                // On a network failure the stored rows are shown unchanged, since nothing was
                // deleted.
                initRV();
            }

        });
    }
    /**
     * Builds a new adapter from the current database contents on each call instead of updating the
     * existing one, then shows the empty message only when no rows exist.
     */
    private void initRV(){

        DbHelperAdapter db = new DbHelperAdapter(this);
        ArrayList<StudyMaterialBean> myData = db.allStudyMatrial();
        studyMaterialRecyclerViewAdapter = new StudyMaterialRecyclerViewAdapter(getApplicationContext(), myData);
        mRecyclerView.setAdapter(studyMaterialRecyclerViewAdapter);
        empty_msg.setVisibility(View.INVISIBLE);
        if (myData.size() <= 0) {

            empty_msg.setVisibility(View.VISIBLE);
            empty_msg.setText("No list Found");

        }
    }
    @Override
    public void onRefresh() {
        // Runs only while the spinner is active. When connected, the fetch is asynchronous, so the
        // spinner is stopped at once and initRV decides the empty message later. When offline, the
        // list is rebuilt locally, the same way initRV does.
        if (swipe.isRefreshing()) {
            if (rc.isConnected(ViewStudyMaterialActivity.this)) {
                loadJSONResponse();
                empty_msg.setVisibility(View.INVISIBLE);
            } else {

                DbHelperAdapter db = new DbHelperAdapter(this);
                ArrayList<StudyMaterialBean> myData = db.allStudyMatrial();
                studyMaterialRecyclerViewAdapter = new StudyMaterialRecyclerViewAdapter(getApplicationContext(), myData);
                mRecyclerView.setAdapter(studyMaterialRecyclerViewAdapter);
                empty_msg.setVisibility(View.INVISIBLE);

                if (myData.size() <= 0) {

                    empty_msg.setVisibility(View.VISIBLE);
                    empty_msg.setText("No list Found");
                 }

            }

            // Runs right after the request is queued, so the spinner disappears before the server
            // reply arrives.
            swipe.setRefreshing(false);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The inherited drawer toggle consumes toolbar home clicks to open or close the drawer;
        // other items go to the default handling.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Back opens Home and finishes this screen instead of popping the back stack, so it
        // reaches Home even when another screen opened this one.
        Intent intent_canc = new Intent(ViewStudyMaterialActivity.this, Home.class);
        startActivity(intent_canc);
        finish();
    }
}
