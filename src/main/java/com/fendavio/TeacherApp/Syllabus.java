/*
 * Shows the teacher's syllabus list from the local database in a RecyclerView, and refills that
 * database from the institute's web service when it is empty or the user swipes to refresh.
 * onCreate builds the screen, may run a one-off TapTargetView tutorial, then draws the cached
 * rows. loadJSONResponse fetches in the background, rewrites the syllabus table and calls initRV,
 * which redraws from the table. Every path that shows data reads it back through DbHelperAdapter,
 * so the table, not the network response, is what the list displays. onCreate must run first,
 * since it sets up the layout manager, swipe, empty_msg and teacher_id that the later methods use.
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
import com.fendavio.Adapter.SyllabusRecyclerViewAdapter;
import com.fendavio.Api.Constants;
import com.fendavio.Bean.SyllabusBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.R;
import com.fendavio.WebServices.RetrofitArrayAPI;

import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements OnRefreshListener so the swipe layout calls onRefresh on this activity.
 */
public class Syllabus extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Reused buffer for each web response; it is cleared before every fill so a second refresh
     * does not append to the first.
     */
    List<SyllabusBean> syllabusBeans=new ArrayList<>();
    /**
     * Holds the stored flagSyllabus value; the tutorial runs only when it is false.
     */
    Boolean flag1;
    Constants constants;
    RequiredConnection rc = new RequiredConnection();
    ArrayList<SyllabusBean> myData;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    Toolbar toolbar;
    private AbstractSequentialList<Object> results;
    private SyllabusRecyclerViewAdapter syllabusAdapter;
    TextView empty_msg;
    SwipeRefreshLayout swipe;
    /**
     * Parsed once in onCreate and sent with each getAllSyllabus request.
     */
    int teacher_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        // The syllabus layout goes into the content_frame that already exists after
        // super.onCreate, rather than replacing the content view, so the surrounding drawer and
        // toolbar stay.
        getLayoutInflater().inflate(R.layout.activity_syllabus, contentFrameLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Marks the seventh drawer menu item as checked while this screen is shown.
        navigationView.getMenu().getItem(6).setChecked(true);

        // Toolbar will now take on default Action Bar characteristics
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Typeface tool = Typeface.createFromAsset(getAssets(),
                "fonts/blogger_sans.ttf");

        TextView title = findViewById(R.id.main_toolbar_title);
        title.setText("Syllabus");
        title.setTypeface(tool);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences applicationpref = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editorapp = applicationpref.edit();
        // Defaults to true, so a device with no stored value skips the tutorial; only a stored
        // false shows it.
        flag1 = applicationpref.getBoolean("flagSyllabus", true);

        Display display = getWindowManager().getDefaultDisplay();
        Drawable droid = ContextCompat.getDrawable(this, R.drawable.ic_android_black_24dp);
        Drawable droid1 = ContextCompat.getDrawable(this, R.drawable.swip_24dp);
        // The target is twice the icon's intrinsic size, and offset moves its top-left corner to
        // the screen centre: a 48x48 px icon on a 1080x1920 display gives bounds 540,960 to
        // 636,1056.
        final Rect droidTarget = new Rect(0, 0, droid.getIntrinsicWidth() * 2, droid.getIntrinsicHeight() * 2);
        droidTarget.offset(display.getWidth() / 2, display.getHeight() / 2);

        SpannableString sassyDesc = new SpannableString("It allows you to go Menu, sometimes");
        // Italicises only the last word: the text is 35 characters, so the span runs from 26 to 35
        // and covers "sometimes".
        sassyDesc.setSpan(new StyleSpan(Typeface.ITALIC),
                sassyDesc.length() - "sometimes".length(), sassyDesc.length(), 0);

        SpannableString spannedDesc = new SpannableString("This is the sample app for TapTargetView");

        // True is written back before anything is shown, so the tutorial appears once per stored
        // false even if the user leaves partway through.
        if (!flag1)
		  {
			editorapp.putBoolean("flagSyllabus", true);
			editorapp.commit();
          // The sequence is only built here; it starts when the first target below is clicked, and
          // steps through the toolbar navigation icon (id 1) and then the non-cancelable
          // screen-centre rectangle (id 2).
          final TapTargetSequence sequence = new TapTargetSequence(this)
                  .targets(
                          TapTarget.forToolbarNavigationIcon(toolbar, "This is the Navigation button", sassyDesc).id(1),
                          TapTarget.forBounds(droidTarget, "Oh look!", "You can point to any part of the screen. You also can't cancel this one!")
                                  .cancelable(false)
                                  .icon(droid)
                                  .id(2)
                  )
                  .listener(new TapTargetSequence.Listener() {
                      @Override
                      public void onSequenceFinish() {
                          // After both steps a dialog opens and its Done button is highlighted;
                          // tapping the highlight dismisses the dialog.
                          final AlertDialog dialog = new AlertDialog.Builder(Syllabus.this)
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
                          final AlertDialog dialog = new AlertDialog.Builder(Syllabus.this)
                                  .setTitle("Uh oh")
                                  .setMessage("You canceled the sequence")
                                  .setPositiveButton("Oops", null).show();
                          // lastTarget.id() reports the id given to the step in targets above.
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

			// Underlines the final word: the text is 40 characters, so the span runs from 27 to
			// 40.
			spannedDesc.setSpan(new UnderlineSpan(),
				spannedDesc.length() - "TapTargetView".length(), spannedDesc.length(), 0);

			// Starts the tutorial by highlighting the toolbar title; clicking it starts the
			// two-step sequence, while an outer-circle tap only shows a toast.
			TapTargetView.showFor(this,
				TapTarget.forView(findViewById(R.id.main_toolbar_title), "Hello, world!", spannedDesc)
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
					public void onOuterCircleClick(TapTargetView view)
					{
						super.onOuterCircleClick(view);
						Toast.makeText(view.getContext(), "You clicked the outer circle!", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onTargetDismissed(TapTargetView view, boolean userInitiated) {

					}
				});
        }





        SharedPreferences preferences = getSharedPreferences("360track", Context.MODE_PRIVATE);
        // The stored teacher_id must be a decimal string, because Integer.parseInt throws on
        // anything else, and this line runs before the try below.
        teacher_id = Integer.parseInt(preferences.getString("teacher_id",""));


        Typeface regular = Typeface.createFromAsset(getAssets(),
                "fonts/blogger_sans.ttf");
        Typeface medium = Typeface.createFromAsset(getAssets(),
                "fonts/blogger_sans_medium.ttf");

		empty_msg = findViewById(R.id.empty_syllabus);
        empty_msg.setTypeface(regular);



		swipe = findViewById(R.id.swipe);

		swipe.setOnRefreshListener(this);

		mRecyclerView = findViewById(R.id.syllabus_recycler_view);

		DbHelperAdapter adapter = new DbHelperAdapter(this);



            try{
                // Shows whatever the local table already holds; the network is used only when the
                // table is empty.
                ArrayList<SyllabusBean> myData = adapter.allSyllabus();

                mRecyclerView.setHasFixedSize(true);
                // The layout manager is set only here; initRV and onRefresh later swap adapters
                // and rely on it.
                mLayoutManager = new LinearLayoutManager(getApplicationContext());
                mRecyclerView.setLayoutManager(mLayoutManager);

                syllabusAdapter = new SyllabusRecyclerViewAdapter(getApplicationContext(), myData);
                mRecyclerView.setAdapter(syllabusAdapter);

                empty_msg.setVisibility(View.INVISIBLE);

                if(myData.size()<=0)
                {
                    // With an empty cache and a connection, the data is fetched in the background,
                    // and the list stays empty until the response reaches initRV.
                    if (rc.isConnected(Syllabus.this)) {
                        loadJSONResponse();
                    }
                     else
                    {
                        // With an empty cache and no connection, there is nothing to fetch, so the
                        // empty message is shown at once.
                        empty_msg.setVisibility(View.VISIBLE);
                        empty_msg.setText("No list Found");


                    }
                }



            } catch (Exception e) {
		    }



			// Stops any refresh spinner that is still running when the screen is built.
			if (swipe.isRefreshing())
			{
				swipe.setRefreshing(false);
			}

    }
    /**
     * Fetches the teacher's syllabus through Retrofit and, in the callback, replaces the local
     * syllabus table and redraws. The base URL joins Constants.login, the institute code and the
     * teacherapp service path, and ends in the slash that Retrofit requires. enqueue returns at
     * once, so callers carry on before any data arrives.
     */
    private void loadJSONResponse() {
        SharedPreferences preferences = getSharedPreferences("360track", Context.MODE_PRIVATE);
        final String code = preferences.getString("institute_code", "");
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.login + code + "/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);
        Call<List<SyllabusBean>> call = service.getAllSyllabus(teacher_id);
        call.enqueue(new Callback<List<SyllabusBean>>() {

            @Override
            public void onResponse(Call<List<SyllabusBean>> call, Response<List<SyllabusBean>> response) {
                try {
                    syllabusBeans.clear();
                    // Retrofit gives a null body for a non-2xx response, which makes addAll throw;
                    // the catch below then redraws from the unchanged table.
                    syllabusBeans.addAll(response.body());
                    DbHelperAdapter db=new DbHelperAdapter(Syllabus.this);
                    // An empty list skips all of this, so the table and the displayed list stay as
                    // they were.
                    if(syllabusBeans.size() > 0) {
                        // The table is emptied before the marker check, so both a real list and a
                        // "fail" answer discard the old cache.
                        db.deleteSyllabus();
                        // A first entry whose class_id is "fail", in any case, marks a no-data
                        // answer; putting the constant first lets equalsIgnoreCase accept a null
                        // class_id.
                        if (!"fail".equalsIgnoreCase(syllabusBeans.get(0).getClass_id())) {



                            for (int i = 0; i < syllabusBeans.size(); i++) {

                                String class_id = syllabusBeans.get(i).getClass_id();
                                String title = syllabusBeans.get(i).getTitle();
                                String year = syllabusBeans.get(i).getYear();
                                String description = syllabusBeans.get(i).getDescription();
                                String timestamp = syllabusBeans.get(i).getTimestamp();
                                String down = syllabusBeans.get(i).getFile_name();
                                // Each row is rebuilt from its six fields and written to the
                                // table.
                                db.saveSyllabus(new SyllabusBean(class_id, title, description,year,timestamp,down));
                            }
                            initRV();

                        } else {
                            // For a fail marker the table stays empty, so initRV shows "No list
                            // Found".
                            DbHelperAdapter db1 = new DbHelperAdapter(Syllabus.this);
                            db1.deleteSyllabus();
                            initRV();
                        }
                    }





                } catch (Exception e) {
                    // An exception from a null body or a database write still ends in a redraw
                    // from whatever the table now holds.
                    initRV();
            }
            }


            @Override
            public void onFailure(Call<List<SyllabusBean>> call, Throwable t) {


                // A network failure leaves the table untouched, so initRV redraws the cached rows.
                initRV();
            }
        });

    }
    /**
     * Reloads the whole syllabus table into a new adapter and shows the empty message when there
     * are no rows. It needs the layout manager and empty_msg that onCreate sets up.
     */
    private void initRV()
    {
        DbHelperAdapter adapter = new DbHelperAdapter(this);
        ArrayList<SyllabusBean> myData = adapter.allSyllabus();
        syllabusAdapter = new SyllabusRecyclerViewAdapter(getApplicationContext(), myData);
        mRecyclerView.setAdapter(syllabusAdapter);

        // Hidden first, so an earlier empty state disappears once rows exist.
        empty_msg.setVisibility(View.INVISIBLE);
        if(myData.size()<=0)
        {
            empty_msg.setVisibility(View.VISIBLE);
            empty_msg.setText("No list Found");


        }
    }

    @Override
    public void onRefresh() {
        // Acts only while the swipe spinner is active.
        if (swipe.isRefreshing())
        {
            if (rc.isConnected(this)) {

                // The fetch runs in the background, so the spinner is stopped below before any
                // data arrives, and the callback's initRV updates the list later.
                loadJSONResponse();
                empty_msg.setVisibility(View.INVISIBLE);
            }
            else
            {
                // Offline, this does the same redraw as initRV, from the local table.
                DbHelperAdapter adapter = new DbHelperAdapter(Syllabus.this);
                ArrayList<SyllabusBean> myData = adapter.allSyllabus();
                syllabusAdapter = new SyllabusRecyclerViewAdapter(getApplicationContext(), myData);
                mRecyclerView.setAdapter(syllabusAdapter);
                empty_msg.setVisibility(View.INVISIBLE);
                if(myData.size() <= 0)
                {
                    empty_msg.setVisibility(View.VISIBLE);
                    empty_msg.setText("No list Found");


                }
            }


            swipe.setRefreshing(false);

        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance at the item, such as the home button; anything
        // it does not handle goes to the default handling.
        return actionBarDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // Back always opens a new Home screen and closes this one, instead of returning to the
        // screen below.
        Intent i= new Intent(this,Home.class);
        startActivity(i);
        finish();
    }
}
