/*
 * Syncs teacher attendance both ways between the local database and the server on each start.
 * onStartCommand reads the institute code and teacher id from preferences and calls
 * GetAllAttendance. That method uploads every local row whose sink flag is "0" and marks a row
 * synced once the server returns a body for it, then downloads the server's attendance list, which
 * replaces the local table. The string fields are shared scratch state written by both the upload
 * loop and the download callback. A handler thread stops the service five seconds after each
 * start.
 */
package com.fendavio.Services;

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
import android.support.v7.widget.RecyclerView;

import com.fendavio.Adapter.HomeworkRecyclerViewAdapter;
import com.fendavio.Api.Constants;
import com.fendavio.Bean.TeacherAttendanceBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.WebServices.RetrofitArrayAPI;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Service10 extends Service {
    public RecyclerView.Adapter<HomeworkRecyclerViewAdapter.MyViewHolder> mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * These fields are overwritten per row in the upload loop and the download callback.
     * teacher_id starts as the preference value but is replaced by each unsynced row's id.
     */
    String code, sink_flag, status, punching, punchout, punchposition, punchoutposition, teacher_id;
    List<TeacherAttendanceBean> teacherAttendanceBeans;
    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    RequiredConnection rc = new RequiredConnection();
    Constants constants;
    String date;

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // Normally we would do some work here, like download a file.
            try {

                Thread.sleep(5000);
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
        // alive.
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    public void GetAllAttendance() {
        try {
            DbHelperAdapter db = new DbHelperAdapter(this);
            List<TeacherAttendanceBean> myData1 = db.allteacherAttendanceData();
            // With an empty table no uploads happen, but the download below still runs.
            if (!myData1.isEmpty()) {
                for (int i = 0; i < myData1.size(); i++) {
                    sink_flag = myData1.get(i).getSink_flag();
                    // A null sink flag throws here, and the outer catch then skips the remaining
                    // rows and the download.
                    if (sink_flag.equals("0")) {
                        teacher_id = myData1.get(i).getTeacher_id();
                        status = myData1.get(i).getStatus();
                        punching = myData1.get(i).getPunch();
                        punchout = myData1.get(i).getPunchout();
                        date = myData1.get(i).getDate();
                        punchposition = myData1.get(i).getPunchpostion();
                        punchoutposition = myData1.get(i).getPunchoutpostion();
                        // The row is kept in a final local because later iterations overwrite the
                        // fields above before this callback runs, so each callback marks its own
                        // row.
                        final TeacherAttendanceBean sent = myData1.get(i);
                        try {
                            Retrofit mRetrofit;
                            // A new Retrofit client is built for each unsynced row, all with the
                            // same base URL from the institute code.
                            mRetrofit = new Retrofit.Builder().baseUrl(Constants.login + code + "/services/teacherapp/")
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build();
                            RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);
                            Call<TeacherAttendanceBean> call = service.insertTechAttendance(teacher_id, status, punching, punchout, date, punchposition, punchoutposition);
                            call.enqueue(new retrofit2.Callback<TeacherAttendanceBean>() {
                                @Override
                                public void onResponse(Call<TeacherAttendanceBean> call, Response<TeacherAttendanceBean> response) {
                                    TeacherAttendanceBean bean = response.body();
                                    // Only a non-null body counts as accepted. After a null body
                                    // or onFailure the row is left untouched and is picked up
                                    // again on the next start.
                                    if (bean != null) {
                                        new DbHelperAdapter(Service10.this).syncTeacherAttendance(sent);
                                    }
                                }

                                @Override
                                public void onFailure(Call<TeacherAttendanceBean> call, Throwable t) {

                                }
                            });
                        } catch (Exception e) {
                        }

                    }
                }

                // teacher_id now holds the id of the last unsynced row, if there was one, and the
                // download queries that id. The uploads and this download are enqueued without
                // waiting on each other, so their callbacks may arrive in any order.
                loadTeacherAttendanceJSONResponse();

            } else {

                loadTeacherAttendanceJSONResponse();
            }
        } catch (Exception e) {
        }

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Preferences are re-read on every start, so a changed institute code takes effect on the
        // next start.
        SharedPreferences preferences = getSharedPreferences("360track", Context.MODE_PRIVATE);
        code= preferences.getString("institute_code","");
        teacher_id = preferences.getString("teacher_id","");
        try {
            GetAllAttendance();

        }catch (Exception e){}
        // The handler stops the service for this start after its wait.
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        mServiceHandler.sendMessage(msg);
        return START_STICKY;
    }
    @Override
    public void onDestroy() {
        mServiceLooper.quit();
    }
    private void loadTeacherAttendanceJSONResponse(){
        Retrofit mRetrofit;
        mRetrofit = new Retrofit.Builder().baseUrl(Constants.login + code + "/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);
        // Integer.parseInt throws NumberFormatException for an empty or non-numeric id, and the
        // catch in GetAllAttendance swallows it, so nothing is downloaded.
        Call<List<TeacherAttendanceBean>> call = service.getteacherAttendanceData(Integer.parseInt(teacher_id));
        call.enqueue(new retrofit2.Callback<List<TeacherAttendanceBean>>()
        {
            @Override
            public void onResponse( Call<List<TeacherAttendanceBean>> call, Response<List<TeacherAttendanceBean>> response) {

                // Only a 2xx response replaces local data; other codes and onFailure leave the
                // table as it was.
                if (response.isSuccessful()) {

                    try {
                        teacherAttendanceBeans = response.body();
                        DbHelperAdapter db = new DbHelperAdapter(Service10.this);
                        // The local table is cleared before the new rows are saved, so rows
                        // missing from the response are removed.
                        db.deleteTeacherAttendance();

                        for(int i=0;i<teacherAttendanceBeans.size();i++){
                            String id = teacherAttendanceBeans.get(i).getTeacher_id();
                            status = teacherAttendanceBeans.get(i).getStatus();
                            punching = teacherAttendanceBeans.get(i).getPunch();
                            punchout = teacherAttendanceBeans.get(i).getPunchout();
                            date = teacherAttendanceBeans.get(i).getDate();
                            punchposition = teacherAttendanceBeans.get(i).getPunchpostion();
                            punchoutposition = teacherAttendanceBeans.get(i).getPunchoutpostion();
                            // Downloaded rows are saved with flag "1", unlike the "0" that selects
                            // rows for upload.
                            String sync_flag="1";
                            // Each save has its own catch, so one failing row does not stop the
                            // rest.
                            try {
                                db.saveTeacherAttendance1(new TeacherAttendanceBean(id, date, punching, punchout, status, punchposition, punchoutposition, sync_flag));
                            } catch (Exception e) {
                            }

                        }


                    }catch (Exception e){}
                }

            }
            @Override
            public void onFailure(Call<List<TeacherAttendanceBean>> call, Throwable t) {

            }
        });
    }


    }
