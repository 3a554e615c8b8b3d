/*
 * Uploads the rows in the temporary attendance table with today's date and records each one in the
 * attendance table with a sync flag, then moves on to Home. onCreate walks the temp rows: when
 * online, each goes to saveOnlineAttendance, whose Retrofit callback stores it with flag "1" or
 * "0"; when offline, it is stored directly with "0". Every path ends in openHome, which the
 * homeOpened flag limits to one Home launch. Each upload also starts a 20-second timer that opens
 * Home and finishes this activity even if no answer comes.
 */
package com.fendavio.TeacherApp;

import com.fendavio.Api.Constants;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.fendavio.Bean.AttendanceBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.R;
import com.fendavio.WebServices.RetrofitArrayAPI;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TpAttendance extends Activity {
    TextView pleasewait;
    String current_date;
    String teacher_id;
    RequiredConnection rc=new RequiredConnection();
    String code;
    /**
     * Set by openHome, so later callbacks and timers do not start Home again.
     */
    boolean homeOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_login);

        Typeface regular = Typeface.createFromAsset(getAssets(),
                "fonts/blogger_sans.ttf");
        Typeface medium = Typeface.createFromAsset(getAssets(),
                "fonts/blogger_sans_medium.ttf");



        pleasewait = findViewById(R.id.pleasewait);
        pleasewait.setTypeface(regular);


        new RequiredConnection();

        SharedPreferences preferences = getSharedPreferences("360track", Context.MODE_PRIVATE);
        // saveOnlineAttendance sends this teacher_id as a string and reads the institute code
        // again for itself.
        teacher_id = preferences.getString("teacher_id", "");
        code = preferences.getString("institute_code", "");

        DbHelperAdapter db=new DbHelperAdapter(getApplicationContext());
        List<AttendanceBean> myDataTempAttendance = new ArrayList<>();
        // With no temp rows the loop does nothing, so this screen neither opens Home nor starts a
        // timer.
        myDataTempAttendance = db.allTempAttendance();
        for (int i=0;i<myDataTempAttendance.size();i++)
        {
            String student_id =myDataTempAttendance.get(i).getStudent_id();
            String section_id = myDataTempAttendance.get(i).getSection_id();
            String class_id = myDataTempAttendance.get(i).getClass_id();
            String status =myDataTempAttendance.get(i).getStatus();



            Date date = Calendar.getInstance().getTime();
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            current_date = formatter.format(date);
            // The connection is checked for each row, so one batch can mix uploaded rows and rows
            // stored locally.
            if(rc.isConnected(getApplicationContext()))
            {
                 // Online uploads always send status "1", whatever the temp row held; the offline
                 // branch keeps the row's own status.
                 status = "1";
                saveOnlineAttendance(class_id,student_id,section_id,current_date,status);

            }
            else
            {
                String sink_flag="0";
                db.saveAttendance(new AttendanceBean(class_id,student_id,section_id,current_date,status,sink_flag));
                // Opening Home does not stop the loop, so the remaining rows are still processed.
                openHome();

            }


        }

    }
    /**
     * Queues one insertAttendance request and, on any answer or failure, stores the same record
     * locally with a sync flag. Each call builds its own Retrofit instance and schedules its own
     * 20-second timer.
     */
    public void saveOnlineAttendance(final String class_id, final String student_id, final String section_id, final String currentdate, final String attendance_status)
    {


        SharedPreferences preferences = getSharedPreferences("360track", Context.MODE_PRIVATE);
        final String code = preferences.getString("institute_code", "");
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.login + code + "/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);
        Call<AttendanceBean> call = service.insertAttendance(class_id,student_id,section_id,currentdate,attendance_status,teacher_id);
        call.enqueue(new Callback<AttendanceBean>() {

            @Override
            public void onResponse(Call<AttendanceBean> call, Response<AttendanceBean> response) {

                    AttendanceBean bean = response.body();
                    // A record the server refuses, like one it never gets, is kept unsent ("0") for Sync.
                    String sink_flag=response.isSuccessful() ? "1" : "0";
                    DbHelperAdapter dbHelperAdapter=new DbHelperAdapter(getApplicationContext());
                    // The record is saved whether or not the server accepted it, so the local
                    // table holds every record this screen handled.
                    dbHelperAdapter.saveAttendance(new AttendanceBean(class_id,student_id,section_id,currentdate,attendance_status,sink_flag));
                    openHome();

            }
            @Override
            public void onFailure(Call<AttendanceBean> call, Throwable t) {

                    // A transport failure stores the record as unsent, the same as the offline
                    // branch in onCreate.
                    String sink_flag="0";
                    DbHelperAdapter dbHelperAdapter=new DbHelperAdapter(getApplicationContext());
                    dbHelperAdapter.saveAttendance(new AttendanceBean(class_id,student_id,section_id,currentdate,attendance_status,sink_flag));
                    openHome();

            }
        });
        // As a fallback after 20000 ms, this opens Home if nothing else has, then finishes the
        // activity; the task runs on the Timer's own thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {


                openHome();
                TpAttendance.this.finish();


            }
        }, 20000);


    }

    /** Opens Home the first time a record is saved, an upload is answered or a timer fires. */
    private synchronized void openHome() {
        // The method is synchronized because both main-thread Retrofit callbacks and Timer threads
        // call it, so the check and the set must happen together.
        if (!homeOpened) {
            homeOpened = true;
            startActivity(new Intent(TpAttendance.this, Home.class));
        }
    }
}
