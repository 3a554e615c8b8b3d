/*
 * Refreshes the locally stored exam list on each start. onStartCommand reads the institute code
 * from preferences and enqueues a Retrofit request for the exam list, which takes no teacher
 * parameter and is made without a connectivity check. A non-null body replaces the stored exam
 * table, and a null body or failure leaves it as it was. A background handler thread stops the
 * service two seconds after each start.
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
import com.fendavio.Bean.ExamListBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.WebServices.RetrofitArrayAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Service3 extends Service {
    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    String code;
    Constants constants;
    List<ExamListBean> examListBeans = new ArrayList<>();
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {

            // Normally we would do some work here, like download a file.
            try {

                // This waits two seconds, and the stop does not wait for the exam request to
                // finish.
                Thread.sleep(2000);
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
        thread.start();

        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive and otherwise waits until the looper is ready.
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);

    }
    private void examlistload() {
        Retrofit mRetrofit;
        // If the builder throws on a malformed base URL, the catch in onStartCommand swallows it
        // and the stop message is still posted.
        mRetrofit = new Retrofit.Builder().baseUrl(Constants.login + code + "/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);
        Call<List<ExamListBean>> call = service.getExamList();
        call.enqueue(new retrofit2.Callback<List<ExamListBean>>() {
            @SuppressLint("MissingPermission")
            @Override
            public void onResponse(Call<List<ExamListBean>> call, Response<List<ExamListBean>> response) {
                try {
                    // An HTTP error has no body: the stored exams then stay as they are.
                    if (response.body() == null) {
                        return;
                    }
                    examListBeans.clear();
                    // The field now points at the response's list; the clear above only emptied
                    // the previous list.
                    examListBeans = response.body();
                    DbHelperAdapter db = new DbHelperAdapter(Service3.this);
                    // Deletion happens only after a body arrives, so the table is replaced as a
                    // whole, and an empty list leaves it empty.
                    db.deleteExamData();
                    for (int i=0;i<examListBeans.size();i++) {

                        String id = examListBeans.get(i).getExam_id();
                        String name = examListBeans.get(i).getName();
                        String date = examListBeans.get(i).getDate();
                        String year = examListBeans.get(i).getYear();
                        // Each exam is copied into a new bean with id, name, date and year before
                        // saving.
                        db.saveExamList(new ExamListBean(id,name,date,year));

                    }


                }catch (Exception e){}





            }

            @Override
            public void onFailure(Call<List<ExamListBean>> call, Throwable t) {



            }
        });
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences preferences = getSharedPreferences("360track", Context.MODE_PRIVATE);
        code= preferences.getString("institute_code","");

        try {
            examlistload();
        }catch (Exception e){}
        // The handler stops the service for this start after its wait.
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        mServiceHandler.sendMessage(msg);
        // START_STICKY lets the system restart the service after killing it and call
        // onStartCommand again with a possibly null intent, which is not read here.
        return START_STICKY;
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    public void onStart() {

    }
    @Override
    public void onDestroy() {
        mServiceLooper.quit();
    }
}
