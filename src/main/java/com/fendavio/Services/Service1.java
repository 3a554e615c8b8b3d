/*
 * Refreshes the locally stored class routine for the signed-in teacher on each start.
 * onStartCommand reads the teacher id and institute code from the "360track" preferences. When a
 * network is connected, it enqueues a Retrofit request whose base URL is built from
 * Constants.login and the institute code. A non-null response body replaces the whole routine
 * table. Separately, each start posts a message to a background handler thread, which waits three
 * seconds and then stops the service for that start id.
 */
package com.fendavio.Services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.Nullable;

import com.fendavio.Api.Constants;
import com.fendavio.Bean.ClassRoutineBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.WebServices.RetrofitArrayAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Service1 extends Service {
    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    String code,teacher_id;
    Constants constants;
    List<ClassRoutineBean> classRoutineBeans = new ArrayList<>();
    RequiredConnection rc = new RequiredConnection();
    /**
     * Runs on the service's own HandlerThread. Because handleMessage sleeps on that thread, queued
     * stop messages are handled one after another, each about three seconds after the previous one
     * finished.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {

            // Normally we would do some work here, like download a file.
            try {

                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }

            // Stop the service using the startId, so that we don't stop
            // the service in the middle of handling another job
            stopSelf(msg.arg1);
        }
    }
    @Override
    public void onCreate() {
        HandlerThread thread = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive and otherwise waits until the looper is ready.
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences preferences = getSharedPreferences("360track", Context.MODE_PRIVATE);
        // Missing preferences default to empty strings. An empty teacher id makes Integer.parseInt
        // throw NumberFormatException in loadJSONResponse, which the catch below swallows, so no
        // request is sent but the stop message is still posted.
        teacher_id= preferences.getString("teacher_id","");code= preferences.getString("institute_code","");

        if( rc.isConnected(getApplicationContext())) {
            try {
                loadJSONResponse();
            } catch (Exception e) {
            }
        }
        // The handler stops the service for this start after its wait.
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        mServiceHandler.sendMessage(msg);
        // START_STICKY lets the system recreate the service after killing it, possibly with a null
        // intent; the intent is not read here.
        return START_STICKY;
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service cannot be bound and runs only through start requests.
        return null;
    }
    public void onStart() {

    }
    @Override
    public void onDestroy() {
        // Quitting the looper ends the HandlerThread created in onCreate.
        mServiceLooper.quit();
    }
    private void loadJSONResponse(){
        Retrofit mRetrofit;
        // Retrofit rejects a base URL whose path does not end in a slash, and the trailing
        // "/services/teacherapp/" literal supplies that slash.
        mRetrofit = new Retrofit.Builder().baseUrl(Constants.login + code + "/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);
        Call<List<ClassRoutineBean>> call = service.getClassRoutine(Integer.parseInt(teacher_id));
        call.enqueue(new retrofit2.Callback<List<ClassRoutineBean>>() {
            @SuppressLint("MissingPermission")
            @Override
            public void onResponse(Call<List<ClassRoutineBean>> call, Response<List<ClassRoutineBean>> response) {


                try {
                    // An HTTP error has no body: the stored routine then stays as it is.
                    if (response.body() == null) {
                        return;
                    }
                    classRoutineBeans.clear();
                    classRoutineBeans = response.body();
                    DbHelperAdapter db = new DbHelperAdapter(Service1.this);
                    // The old routine is deleted only after a body arrives, so an empty list
                    // leaves the table empty. Each entry is copied field by field into a new bean
                    // before it is saved.
                    db.deleteClassRoutine();
                    for (int i=0;i<classRoutineBeans.size();i++) {

                        String class_id = classRoutineBeans.get(i).getClass_id();
                        String section_id = classRoutineBeans.get(i).getSection_id();
                        String time_start = classRoutineBeans.get(i).getTime_start();
                        String time_end = classRoutineBeans.get(i).getTime_end();
                        String time_start_min = classRoutineBeans.get(i).getTime_start_min();
                        String time_end_min = classRoutineBeans.get(i).getTime_end_min();
                        String subject = classRoutineBeans.get(i).getSubject();
                        String day = classRoutineBeans.get(i).getDay();
                        String day_no = classRoutineBeans.get(i).getDay_no();
                        db.saveClassRoutine(new ClassRoutineBean(class_id,section_id,time_start,time_end,time_start_min,time_end_min,subject,day,day_no));

                    }
                }catch (Exception e){}





            }

            @Override
            public void onFailure(Call<List<ClassRoutineBean>> call, Throwable t) {



            }
        });
    }
}
