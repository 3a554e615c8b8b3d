/*
 * Shows the logged-in teacher's notices in a swipe-to-refresh list, backed by a local database
 * table and refilled from a web service. onCreate reads teacher_id from the "360track" preferences
 * and may run a one-off tap-target tutorial. It then binds the list from
 * DbHelperAdapter.allNotice(), and only when that list is empty and a connection exists does it
 * call loadJSONResponse. That call runs asynchronously, clears the table, saves each fetched
 * notice and rebuilds the list through initRV, which also runs on failure so the screen always
 * falls back to whatever the table holds. Back navigation always opens Home and finishes this
 * screen.
 */
package com.fendavio.TeacherApp;

import android.annotation.SuppressLint;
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
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.fendavio.Adapter.NoticeRecyclerViewAdapter;
import com.fendavio.Api.Constants;
import com.fendavio.Bean.NoticeBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.R;
import com.fendavio.WebServices.RetrofitArrayAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Notice extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView mRecyclerView;
    Toolbar toolbar;
    RecyclerView.LayoutManager mLayoutManager;
    Constants constants;
    ArrayList<NoticeBean> myData;
    private NoticeRecyclerViewAdapter noticeRecyclerViewAdapter;
    TextView empty_msg;
    SwipeRefreshLayout swipe;
    RequiredConnection rc = new RequiredConnection();
    /**
     * Buffer for the latest server response; it is cleared at the start of each onResponse so
     * results from earlier refreshes never accumulate.
     */
    List<NoticeBean> noticeBeans = new ArrayList<>();
    /**
     * Parsed once in onCreate and sent as the only argument of getAllNotice.
     */
    int teacher_id;
    /**
     * Holds the "flagNotice" default-preference value; the tutorial below runs only when it is
     * false.
     */
    Boolean flag1;

    @Override
    @SuppressLint("WrongViewCast")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_notice, contentFrameLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Marks drawer item at index 8 as the current screen, so this depends on the order of the
        // navigation menu.
        navigationView.getMenu().getItem(8).setChecked(true);
        SharedPreferences preferences = getSharedPreferences("360track", MODE_PRIVATE);
        // Needs a numeric teacher_id stored under this key; Integer.parseInt throws
        // NumberFormatException otherwise and onCreate fails.
        teacher_id = Integer.parseInt(preferences.getString("teacher_id", ""));

        Typeface regular = Typeface.createFromAsset(getAssets(),
                "fonts/blogger_sans.ttf");
        Typeface medium = Typeface.createFromAsset(getAssets(),

                "fonts/blogger_sans_medium.ttf");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Typeface tool = Typeface.createFromAsset(getAssets(),

                "fonts/blogger_sans.ttf");
        TextView title = findViewById(R.id.main_toolbar_title);
        title.setText("Notice");
        title.setTypeface(tool);

        SharedPreferences applicationpref = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor editorapp = applicationpref.edit();
        // The default of true means the tutorial is skipped unless something has stored false
        // under this key.
        flag1 = applicationpref.getBoolean("flagNotice", true);
        Display display = getWindowManager().getDefaultDisplay();
        final Drawable droid = ContextCompat.getDrawable(this, R.drawable.ic_android_black_24dp);
        final Drawable droid1 = ContextCompat.getDrawable(this, R.drawable.swip_24dp);
        // The target rectangle is twice the icon's intrinsic size, and the offset puts its
        // top-left corner at the screen centre; for example, a 48 px icon on a 1080x1920 display
        // gives a 96x96 box from (540,960) to (636,1056).
        final Rect droidTarget = new Rect(0, 0, droid.getIntrinsicWidth() * 2, droid.getIntrinsicHeight() * 2);
        droidTarget.offset(display.getWidth() / 2, display.getHeight() / 2);

        // The italic span covers the last word: the text is 32 characters and "sometimes" is 9, so
        // the span runs from 23 to 32.
        final SpannableString sassyDesc = new SpannableString("It allows you to go Menu, sometimes");
        sassyDesc.setSpan(new StyleSpan(Typeface.ITALIC), sassyDesc.length() -
                "sometimes".length(), sassyDesc.length(), 0);

        final SpannableString spannedDesc = new SpannableString("This is the sample app for TapTargetView");

        // The flag is written back as true and committed at once, so the tutorial shows only once
        // for each time the flag is set to false.
        if (!flag1) {

            //sequence
            editorapp.putBoolean("flagNotice", true);
            editorapp.commit();
            // The sequence is only built here; it starts when the first single-target view below
            // is clicked. Target 1 is the navigation icon, and target 2 is the screen rectangle,
            // which cannot be cancelled.
            final TapTargetSequence sequence = new TapTargetSequence(this)
                    .targets (
                            TapTarget.forToolbarNavigationIcon(toolbar, "This is the Navigation button", sassyDesc)
                                    .id(1),
                            TapTarget.forBounds(droidTarget, "Oh look!", "You can point to any part of the screen. You also can't cancel this one!")
                                    .cancelable(false)
                                    .icon(droid)
                                    .id(2)
                    ).listener(new TapTargetSequence.Listener() {
                        // This listener will tell us when interesting(tm) events happen in regards
                        // to the sequence
                        @Override
                        public void onSequenceFinish() {
                            // When the sequence finishes, a dialog appears and its positive button
                            // is highlighted, and clicking that highlight dismisses the dialog.
                            final AlertDialog dialog = new AlertDialog.Builder(Notice.this)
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
                            // When cancelled, the message names lastTarget.id(), which is 1 or 2
                            // as set on the targets above.
                            final AlertDialog dialog = new AlertDialog.Builder(Notice.this)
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


            // Underlines the trailing "TapTargetView": the text is 40 characters and the word is
            // 13, so the span is 27 to 40.
            spannedDesc.setSpan(new UnderlineSpan(), spannedDesc.length() -
                    "TapTargetView".length(), spannedDesc.length(), 0);

            // First tutorial step on the toolbar title; it is not cancelable, so the user must
            // click it, and that click starts the two-step sequence.
            TapTargetView.showFor(this,
                    TapTarget.forView(findViewById(R.id.main_toolbar_title), "Swip to Refresh", spannedDesc)
                            .cancelable(false)
                            .icon(droid1)
                            .drawShadow(true)
                            .tintTarget(false), new TapTargetView.Listener() {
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

        empty_msg = findViewById(R.id.empty_notice);
        empty_msg.setTypeface(regular);


        swipe = findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        mRecyclerView = findViewById(R.id.notice_recycler_view);
        // The database is read first so cached notices appear without waiting for the network.
        DbHelperAdapter adapter = new DbHelperAdapter((Notice.this));
        try {
            ArrayList<NoticeBean> myData = adapter.allNotice();
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
            noticeRecyclerViewAdapter = new NoticeRecyclerViewAdapter(getApplicationContext(), myData);
            mRecyclerView.setAdapter(noticeRecyclerViewAdapter);
            empty_msg.setVisibility(View.INVISIBLE);


            // The network is queried from onCreate only when the table is empty; cached notices
            // are shown as they are until the user swipes to refresh.
            if (myData.size() <= 0) {

                if (rc.isConnected(Notice.this)) {
                    loadJSONResponse();
                } else {
                    empty_msg.setVisibility(View.VISIBLE);
                    empty_msg.setText("No list Found");
                }

            }
        } catch (Exception e) {

        }
        // Stops any refresh spinner still showing when the screen is built.
        if (swipe.isRefreshing()) {

            swipe.setRefreshing(false);

        }
    }

    /**
     * The base URL is rebuilt on every call from Constants.login plus the stored institute code,
     * so a different institute code changes the server path. The request runs asynchronously, and
     * Retrofit on Android delivers these callbacks on the main thread, which is why they can touch
     * views directly.
     */
    private void loadJSONResponse() {
        SharedPreferences preferences = getSharedPreferences("360track", MODE_PRIVATE);

        String code = preferences.getString("institute_code", "");

        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.login + code + "/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);

        Call<List<NoticeBean>> call = service.getAllNotice(teacher_id);


        call.enqueue(new retrofit2.Callback<List<NoticeBean>>() {
            @Override
            public void onResponse(Call<List<NoticeBean>> call, Response<List<NoticeBean>> response) {
                try {
                    noticeBeans.clear();
                    // response.body() is null for an unsuccessful HTTP response; addAll then
                    // throws, and the catch below falls back to initRV.
                    noticeBeans.addAll(response.body());
                    DbHelperAdapter db = new DbHelperAdapter(Notice.this);


                    // An empty response list leaves the table, the displayed list and the spinner
                    // untouched.
                    if (noticeBeans.size() > 0) {
                        db.deleteNotice();

                        // The server marks "no notices" with a first item whose id is "fail"
                        // (case-insensitive). The table has already been cleared, so initRV shows
                        // the empty message.
                        if (noticeBeans.get(0).getNotice_id().equalsIgnoreCase("fail")) {

                            DbHelperAdapter db1 = new DbHelperAdapter(Notice.this);
                            db.deleteNotice();
                            initRV();

                        } else {
                            // Each response item is copied into a new NoticeBean with id, title,
                            // details and date and stored row by row. The spinner is stopped
                            // inside the loop, so it stops with the first saved row.
                            for (int i = 0; i < noticeBeans.size(); i++) {

                                String id = noticeBeans.get(i).getNotice_id();
                                String title = noticeBeans.get(i).getTitle();
                                String details = noticeBeans.get(i).getNotice();
                                String date = noticeBeans.get(i).getDate();
                                db.saveNotice(new NoticeBean(id, title, details, date));

                                swipe.setRefreshing(false);
                            }

                            // The list is rebuilt from the table rather than from the response, so
                            // the screen shows what was stored.
                            initRV();

                        }


                    }


                } catch (Exception e) {
                    // Any failure while parsing or saving still redraws the list from whatever the
                    // table holds at that point.
                    initRV();
                }


            }

            @Override
            public void onFailure(Call<List<NoticeBean>> call, Throwable t) {
                // On a network failure, the previously stored notices stay on screen.
                initRV();

            }
        });

    }

    /**
     * Replaces the adapter with a fresh one over all stored notices; "No list Found" appears only
     * when the table is empty.
     */
    private void initRV() {

        DbHelperAdapter db = new DbHelperAdapter(this);
        ArrayList<NoticeBean> myData = db.allNotice();

        noticeRecyclerViewAdapter = new NoticeRecyclerViewAdapter(getApplicationContext(), myData);
        mRecyclerView.setAdapter(noticeRecyclerViewAdapter);
        empty_msg.setVisibility(View.INVISIBLE);

        if (myData.size() <= 0) {
            empty_msg.setVisibility(View.VISIBLE);
            empty_msg.setText("No list Found");

        }

    }

    @Override
    public void onRefresh() {
        // Acts only while the spinner is active, which it is whenever the user swipes.
        if (swipe.isRefreshing()) {
            if (rc.isConnected(Notice.this)) {
                loadJSONResponse();
                empty_msg.setVisibility(View.INVISIBLE);
            } else {
                // Without a connection, refresh just redraws from the local table, the same way
                // initRV does.
                DbHelperAdapter db = new DbHelperAdapter(this);
                ArrayList<NoticeBean> myData = db.allNotice();

                noticeRecyclerViewAdapter = new NoticeRecyclerViewAdapter(getApplicationContext(), myData);
                mRecyclerView.setAdapter(noticeRecyclerViewAdapter);
                empty_msg.setVisibility(View.INVISIBLE);

                if (myData.size() <= 0) {
                    empty_msg.setVisibility(View.VISIBLE);
                    empty_msg.setText("No list Found");

                }
            }
            swipe.setRefreshing(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The inherited drawer toggle handles the home button first, so that button opens the
        // drawer instead of navigating up.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Back always opens Home and finishes this activity, rather than returning to whichever
        // screen came before.
        Intent intent = new Intent(Notice.this, Home.class);
        startActivity(intent);
        finish();

    }
}
