/*
 * On each start, reads the saved institute code and uploads every locally stored study material
 * row whose sink flag is "0" with an asynchronous Retrofit call. After each non-null reply it
 * calls the adapter's deleteSyncedStudyMaterials and shows a toast. The row fields and code are
 * instance state shared between onStartCommand and GetAllStudyMaterial, so code must be read
 * before the upload loop runs. Each start then posts a message to a background handler thread,
 * which waits five seconds and stops the service for that start id.
 */
package com.fendavio.Services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.fendavio.Api.Constants;
import com.fendavio.Bean.StudyMaterialBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.WebServices.RetrofitArrayAPI;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Service8 extends Service {

    /**
     * Looper of the background thread made in onCreate; onDestroy quits it so the thread can end.
     */
    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    public RecyclerView.LayoutManager mLayoutManager;
    RequiredConnection rc = new RequiredConnection();
    String teacher_id;
    String code;
    String subject_id;
    String title;
    String description;
    String sink_flag;
    String class_id;
    Constants constants;


    @Override
    public void onCreate() {
        HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);

    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs on the background looper, so its five-second sleep never blocks the main thread.
     */
    final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {

                Thread.currentThread().interrupt();
            }

            // stopSelf with a start id stops the service only if no later start has arrived, so
            // overlapping starts keep it alive.
            stopSelf(msg.arg1);
        }
    }



    /**
     * Row values are copied into the shared fields before each call is built, so each request
     * carries that row's values even though the fields are overwritten for the next row.
     */
    public void GetAllStudyMaterial() {
        try {
            DbHelperAdapter db = new DbHelperAdapter(Service8.this);
            List<StudyMaterialBean> myData1 = db.allStudyMatrial();
            if (!myData1.isEmpty()) {
                for (int i = 0; i < myData1.size(); i++) {
                    // A null flag throws here, the outer catch ends the loop, and later rows are
                    // not sent on this start.
                    sink_flag = myData1.get(i).getSink_flag();
                    // Only rows not yet synced are uploaded
                    if (sink_flag.equals("0")) {
                        teacher_id = myData1.get(i).getTeacher_id();
                        subject_id = myData1.get(i).getSubject_id();
                        title = myData1.get(i).getTitle();

                        description = myData1.get(i).getDescription();
                        class_id = myData1.get(i).getClass_id();
                        try {
                            // A new Retrofit instance is built per unsent row, with the base URL
                            // made from Constants.login and the institute code. For example, rows
                            // flagged "0", "1" and "0" give two separate requests.
                            final Retrofit mRetrofit = new Retrofit.Builder()
                                    .baseUrl(Constants.login + code + "/services/teacherapp/")
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build();
                            RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);
                            Call<StudyMaterialBean> call = service.insertstudymaterial(teacher_id, description, class_id, subject_id, title);
                            call.enqueue(new Callback<StudyMaterialBean>() {
                                @Override
                                public void onResponse(Call<StudyMaterialBean> call, Response<StudyMaterialBean> response) {
                                    StudyMaterialBean bean = response.body();
                                    // A missing body, such as an error reply, leaves local rows
                                    // untouched so they can be sent on a later start.
                                    if (bean == null) {
                                        return;
                                    }
                                    DbHelperAdapter db = new DbHelperAdapter(Service8.this);
                                    db.deleteSyncedStudyMaterials();
                                    Toast.makeText(Service8.this, "Data synced successfully", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onFailure(Call<StudyMaterialBean> call, Throwable t) {
                                }
                            });
                        } catch (Exception ex) {
                        }

                    }
                }
            }

        } catch (Exception e) {
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Key "institute_code" in the "360track" preferences supplies the path part of the upload
        // URL.
        SharedPreferences pref = Service8.this.getSharedPreferences("360track", MODE_PRIVATE);
        code = pref.getString("institute_code", "");
        try
        {
        GetAllStudyMaterial();
        }
        catch (Exception e)
        {
        }
        // The handler stops the service for this start after its wait.
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        mServiceHandler.sendMessage(msg);
        // START_STICKY lets the system recreate the service after it is killed.
        return Service.START_STICKY;
    }

    public Service8() {

    }

    @Override
    public void onDestroy() {
        mServiceLooper.quit();
    }



}
