/*
 * Uploads attendance rows saved on the device that still carry sink flag "0", one request per row,
 * each time the service is started. onStartCommand reads the teacher id and institute code from
 * the "360track" preferences into fields. GetAllAttendance then builds every request from those
 * fields and the row's values. A reply with a body sets the row's flag to "1" and saves it again.
 * The requests are only enqueued, and each start then posts its id to a background handler that
 * sleeps five seconds and calls stopSelf with that id.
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

import com.fendavio.Adapter.HomeworkRecyclerViewAdapter;
import com.fendavio.Api.Constants;
import com.fendavio.Bean.AttendanceBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.WebServices.RetrofitArrayAPI;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Service4 extends Service {

    private Looper mServiceLooper;
    private Service4.ServiceHandler mServiceHandler;
    RequiredConnection rc = new RequiredConnection();
    public RecyclerView.LayoutManager mLayoutManager;
    Constants constants;

    public RecyclerView.Adapter<HomeworkRecyclerViewAdapter.MyViewHolder> mAdapter;


    // Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Wait five seconds before stopping.
            try {
                // The sleep blocks only the handler thread. Messages from several starts queue
                // there, and each waits its own five seconds in turn.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                // Restore interrupt status.
                Thread.currentThread().interrupt();
            }

            // Stop the service using the startId, so that we don't stop
            // the service in the middle of handling another job
            stopSelf(msg.arg1);
        }
    }

    @Override
    public void onCreate() {
        // Start up a background-priority thread whose looper drives the handler.
        HandlerThread thread = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started first: getLooper returns null for a thread that is not alive,
        // and otherwise waits until the looper exists.
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        mServiceLooper = thread.getLooper();
        mServiceHandler = new Service4.ServiceHandler(mServiceLooper);
    }

    /**
     * Set by onStartCommand before GetAllAttendance runs. code becomes a path segment of the base
     * URL, and teacher_id goes with every upload.
     */
    String teacher_id,code;
    String student_id;
    String status;
    String class_id;
    String section_id, sink_flag;
    String date;


    public void GetAllAttendance() {
        try {

            DbHelperAdapter db = new DbHelperAdapter(this);

            List<AttendanceBean> myData1 = db.getAttendance();

            if (!myData1.isEmpty()) {

                for (int i = 0; i < myData1.size(); i++) {
                    sink_flag = myData1.get(i).getSink_flag();
                    // A null flag throws here. The outer catch then ends the loop, and the
                    // remaining rows wait for a later start.
                    if (sink_flag.equals("0")) {


                        // The row's values go into shared fields that are overwritten on each
                        // pass. They are read into the call when it is built below, so a later row
                        // does not change an earlier request.
                        class_id = myData1.get(i).getClass_id();
                        student_id = myData1.get(i).getStudent_id();
                        status = myData1.get(i).getStatus();
                        section_id = myData1.get(i).getSection_id();
                        date = myData1.get(i).getDate();
                        // Each row's callback keeps its own bean, so the right row is flagged
                        // however the replies interleave.
                        final AttendanceBean sent = myData1.get(i);


                        try {

                            // Built once per row. If Retrofit rejects the base URL, the inner
                            // catch skips only this row and the loop goes on.
                            Retrofit mRetrofit = new Retrofit.Builder()
                                    .baseUrl(Constants.login + code +"/services/teacherapp/")
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build();

                            RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);

                            Call<AttendanceBean> call = service.insertAttendance(class_id, student_id, section_id, date, status, teacher_id);
                            // enqueue returns at once, so the loop enqueues every unsent row
                            // before any reply arrives. On Android, Retrofit runs these callbacks
                            // on the main thread, where the Toast can be shown.
                            call.enqueue(new Callback<AttendanceBean>() {
                                @Override
                                public void onResponse(Call<AttendanceBean> call, Response<AttendanceBean> response) {
                                    AttendanceBean attendanceBean = response.body();
                                    // Only an answer with a body (none for an HTTP error) marks
                                    // the row synced, so that the next start does not send it again.
                                    if (attendanceBean != null) {
                                        sent.setSink_flag("1");
                                        new DbHelperAdapter(Service4.this).saveAttendance(sent);
                                        Toast.makeText(Service4.this, "Data synced successfully", Toast.LENGTH_LONG).show();
                                    }


                                }

                                // Left empty: the row keeps flag "0" and is sent again on a later
                                // start.
                                @Override
                                public void onFailure(Call<AttendanceBean> call, Throwable t) {

                                }
                            });
                        } catch (Exception e1) {
                        }


                    }
                }
            }


        }
        catch (Exception e)
        {
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // Missing keys read as "". Both keys are read again on every
        // start, so a changed login is picked up.
        SharedPreferences sp = getSharedPreferences("360track", MODE_PRIVATE);
        teacher_id = sp.getString("teacher_id", "");
        code = sp.getString("institute_code", "");

        try {
            GetAllAttendance();

        }
        catch (Exception e)
        {
        }

        // The handler stops the service for this start after its wait.
        Message msg = mServiceHandler.obtainMessage();
        // stopSelf(startId) stops the service only if this is the latest start, so a start that
        // arrives during the wait keeps it running until its own message is handled.
        msg.arg1 = startId;
        mServiceHandler.sendMessage(msg);
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // never read here, so a restart with a null intent still syncs.
        return Service.START_STICKY;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // quit drops messages still queued, so stop messages not yet handled go with the thread.
        mServiceLooper.quit();
    }
}
