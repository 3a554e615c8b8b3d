/*
 * Shows the library's book list, drawing rows from a local database table that is filled from a
 * per-institute web service. onCreate sets up the screen and may run a one-time TapTargetView
 * tour. It then shows the cached books, and only when the cache is empty and the device is online
 * does it call loadJSONResponse. That callback replaces the cached rows and calls initRV, which
 * rebuilds the adapter from the database, so the list is always drawn from the table.
 * Pull-to-refresh repeats the fetch when online, or just reloads the cache when offline.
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
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.fendavio.Adapter.LibraryRecyclerViewAdapter;
import com.fendavio.Api.Constants;
import com.fendavio.Bean.LibraryBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.R;
import com.fendavio.WebServices.RetrofitArrayAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Relies on BaseActivity for the content_frame container, the navigation drawer and
 * actionBarDrawerToggle.
 */
public class Library extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    private LibraryRecyclerViewAdapter libraryRecyclerViewAdapter;
    Toolbar toolbar;
    SwipeRefreshLayout swipe;
    /**
     * Sent as the only argument of the getAllBook request.
     */
    int class_id;
    RequiredConnection rc = new RequiredConnection();
    /**
     * Holds the latest server response; it is cleared before each fill so rows from earlier
     * responses never mix in.
     */
    List<LibraryBean> libraryBean = new ArrayList<>();
    ArrayList<LibraryBean> myData;
    TextView empty_msg;
    Constants constants;
    /**
     * Read from the stored "flagLibrary" preference and decides whether the tour runs.
     */
    Boolean flag1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        // The layout is inflated into the base activity's frame instead of using setContentView,
        // so the drawer and toolbar stay in place.
        getLayoutInflater().inflate(R.layout.activity_library, contentFrameLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Marks this screen as current in the drawer by position, so this index must follow the
        // menu's item order.
        navigationView.getMenu().getItem(9).setChecked(true);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Typeface tool = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");
        TextView title = findViewById(R.id.main_toolbar_title);
        title.setText("Library");
        title.setTypeface(tool);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences applicationpref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editorapp = applicationpref.edit();
        flag1 = applicationpref.getBoolean("flagLibrary", true);
        final Display display = getWindowManager().getDefaultDisplay();
        final Drawable droid = ContextCompat.getDrawable(this, R.drawable.ic_android_black_24dp);
        final Drawable droid1 = ContextCompat.getDrawable(this, R.drawable.swip_24dp);
        // The target rect is twice the icon's intrinsic size, and its top-left corner is then
        // moved to the screen centre. For example, a 24x24 icon on a 1080x1920 display gives a
        // 48x48 box spanning 540..588 by 960..1008.
        final Rect droidTarget = new Rect(0, 0, droid.getIntrinsicWidth() * 2, droid.getIntrinsicHeight() * 2);
        droidTarget.offset(display.getWidth() / 2, display.getHeight() / 2);
        SpannableString sassyDesc = new SpannableString("It allows you to go Menu, sometimes");
        // Italicises the trailing word: the text is 35 characters long and "sometimes" is 9, so
        // the span covers 26..35.
        sassyDesc.setSpan(new StyleSpan(Typeface.ITALIC), sassyDesc.length() - "sometimes".length(), sassyDesc.length(), 0);
        SpannableString spannedDesc = new SpannableString("This is the sample app for TapTargetView");
        // The tour runs only when the stored flag is false. It writes true before showing
        // anything, so the tour does not run again unless the value is reset.
        if (!flag1) {
            editorapp.putBoolean("flagLibrary", true);
            editorapp.commit();
            final TapTargetSequence sequence = new TapTargetSequence(this)
                    .targets(TapTarget.forToolbarNavigationIcon(toolbar, "This is the Navigation button", sassyDesc).id(1),
                            TapTarget.forBounds(droidTarget, "Oh look!", "You can point to any part of the screen. You also can't cancel this one!")
                                    .cancelable(false)
                                    .icon(droid)
                                    .id(2))
                    .listener(new TapTargetSequence.Listener() {
                        // This listener will tell us when interesting(tm) events happen in regards
                        // to the sequence
                        @Override
                        public void onSequenceFinish() {
                            // After the last step, a dialog is shown with a non-cancelable target
                            // on its Done button, and tapping that target dismisses the dialog.
                            final AlertDialog dialog = new AlertDialog.Builder(Library.this)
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
                            // On cancel, the dialog reports lastTarget.id(), which is one of the
                            // ids 1 or 2 given to the sequence targets above.
                            final AlertDialog dialog = new AlertDialog.Builder(Library.this)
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
            // Underlines the final word: the text is 40 characters and "TapTargetView" is 13, so
            // the span covers 27..40.
            spannedDesc.setSpan(new UnderlineSpan(), spannedDesc.length() - "TapTargetView".length(), spannedDesc.length(), 0);
            // The first highlight sits on the toolbar title and cannot be cancelled, so only a tap
            // on it moves the tour into the sequence.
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
                        public void onOuterCircleClick(TapTargetView view) {
                            super.onOuterCircleClick(view);
                            Toast.makeText(view.getContext(), "You clicked the outer circle!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                        }
                    });
        }
        Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/blogger_sans_medium.ttf");

        empty_msg = findViewById(R.id.empty_library);
        empty_msg.setTypeface(regular);

        mRecyclerView = findViewById(R.id.library_recycler_view);

        swipe = findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);

        DbHelperAdapter db = new DbHelperAdapter(this);
        try {
            // This local list shadows the field of the same name, which is left untouched here.
            ArrayList<LibraryBean> myData = db.allBook();
            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            mRecyclerView.setHasFixedSize(true);

            // use a linear layout manager

            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(mLayoutManager);

            // specify an adapter
            libraryRecyclerViewAdapter = new LibraryRecyclerViewAdapter(getApplicationContext(), myData);
            mRecyclerView.setAdapter(libraryRecyclerViewAdapter);
            // The message is hidden first and shown again only when the cache turns out to be
            // empty.
            empty_msg.setVisibility(View.INVISIBLE);
            // A non-empty cache is shown without contacting the server. An empty one triggers a
            // fetch when online, and otherwise the "No list Found" message.
            if (myData.size() <= 0) {
                if (rc.isConnected(this)) {
                    loadJSONResponse();
                } else {
                    empty_msg.setVisibility(View.VISIBLE);
                    empty_msg.setText("No list Found");
                }
            }
        } catch (Exception ignored) {
        }

        // Makes sure the pull-to-refresh spinner is not left running after setup.
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
    }

    private void loadJSONResponse() {
        // The institute code typed at login forms part of the service path, so each institute
        // reaches its own endpoint.
        SharedPreferences sharedPreferences = getSharedPreferences("360track", Context.MODE_PRIVATE);
        String code = sharedPreferences.getString("institute_code", "");
        // Retrofit requires a base URL ending in "/", which the fixed suffix supplies.
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.login + code + "/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);
        Call<List<LibraryBean>> call = service.getAllBook(class_id);
        call.enqueue(new Callback<List<LibraryBean>>() {
            @Override
            public void onResponse(Call<List<LibraryBean>> call, Response<List<LibraryBean>> response) {
                try {
                    libraryBean.clear();
                    libraryBean.addAll(response.body());
                    DbHelperAdapter db = new DbHelperAdapter(Library.this);
                    if (libraryBean.size() > 0) {
                        // The old rows are deleted before any new ones are written, so the table
                        // mirrors the latest response.
                        db.deleteBook();
                        // A first element whose book_id is "fail" (in any case) is treated as "no
                        // books": the table stays empty and initRV shows the empty message.
                        if (libraryBean.get(0).getBook_id().equalsIgnoreCase("fail")) {
                            DbHelperAdapter db1 = new DbHelperAdapter(Library.this);
                            db1.deleteBook();
                            initRV();
                        } else {
                            // Each response item is copied field by field into a new bean holding
                            // the five columns that saveBook stores.
                            for (int i = 0; i < libraryBean.size(); i++) {
                                String book_id = libraryBean.get(i).getBook_id();
                                String name = libraryBean.get(i).getName();
                                String author = libraryBean.get(i).getAuthor();
                                String price = libraryBean.get(i).getPrice();
                                String status = libraryBean.get(i).getStatus();
                                db.saveBook(new LibraryBean(book_id, name, author, price, status));
                            }
                            initRV();
                        }

                    }
                } catch (Exception ignored) {
                }
                // Runs after every response, including non-2xx statuses and caught exceptions, so
                // the list always reflects the table's current contents.
                initRV();
            }

            @Override
            public void onFailure(Call<List<LibraryBean>> call, Throwable t) {
                // When there is a network or parsing failure, whatever is already cached is shown.
                initRV();
            }
        });
    }

    /**
     * Rebuilds the adapter from the table, which loadJSONResponse's callback uses to show the
     * newly saved rows. A fresh adapter is set each time instead of notifying the old one.
     */
    private void initRV() {
        DbHelperAdapter db = new DbHelperAdapter(this);
        ArrayList<LibraryBean> myData = db.allBook();
        libraryRecyclerViewAdapter = new LibraryRecyclerViewAdapter(getApplicationContext(), myData);
        mRecyclerView.setAdapter(libraryRecyclerViewAdapter);
        empty_msg.setVisibility(View.INVISIBLE);
        if (myData.size() <= 0) {
            empty_msg.setVisibility(View.VISIBLE);
            empty_msg.setText("No list Found");
        }
    }

    @Override
    public void onRefresh() {
        // Acts only while the swipe spinner is active, which is the state the gesture puts it in
        // before calling this listener.
        if (swipe.isRefreshing()) {
            if (rc.isConnected(this)) {
                loadJSONResponse();
                empty_msg.setVisibility(View.INVISIBLE);
            } else {
                // When offline, this repeats initRV's steps, redrawing from the cached table.
                DbHelperAdapter db = new DbHelperAdapter(this);
                ArrayList<LibraryBean> myData = db.allBook();
                libraryRecyclerViewAdapter = new LibraryRecyclerViewAdapter(getApplicationContext(), myData);
                mRecyclerView.setAdapter(libraryRecyclerViewAdapter);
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
        // The drawer toggle gets the home button first; other items fall through to the default
        // handling.
        if(actionBarDrawerToggle.onOptionsItemSelected(item)){
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always opens Home and finishes this screen, instead of returning to whatever was
        // below it in the stack.
        startActivity(new Intent(this, Home.class));
        finish();
    }
}
