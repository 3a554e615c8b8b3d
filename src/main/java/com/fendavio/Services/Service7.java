/*
 * Uploads homework entries stored on the device with sink flag "0", then the files attached to
 * each. onStartCommand reads only the institute code, and GetAllHomeWork takes everything else,
 * teacher id included, from each row before enqueuing an insertHomework call. When the answer has
 * a body, its document id is used to enqueue one addimage call per attached file.
 * deleteSinkHomework is then called and a toast is shown. Each start posts its id to a background
 * handler that waits five seconds and then stops the service.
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
import com.fendavio.Bean.AddImageBean;
import com.fendavio.Bean.HomeworkBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.TeacherApp.ViewHomeWork;
import com.fendavio.WebServices.RetrofitArrayAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Service7 extends Service {

    private Looper mServiceLooper;
    private Service7.ServiceHandler mServiceHandler;

    RequiredConnection rc=new RequiredConnection();
    public RecyclerView.LayoutManager mLayoutManager;
    Constants constants;

    private SharedPreferences prefs;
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
                // The sleep blocks only the handler thread. Stop messages from several starts wait
                // their turn there.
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
        // Started before getLooper, which returns null for a thread that is not alive.
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        mServiceLooper = thread.getLooper();
        mServiceHandler = new Service7.ServiceHandler(mServiceLooper);
    }

    String teacher_id;
    String sink_flag;

    String title;
    String description;
    String date1;
    String file1;
    String file2;
    String file3;
    String file4;
    String document_id;
    String class_id;
    String section_id;
    String subject_id;
    String code;
    ArrayList<String> imageList = new ArrayList<>();
    /**
     * Running count of addimage calls made by this service instance. It is incremented before each
     * call and never reset between rows or starts. Example: a row with two files sends 1 and 2,
     * and the next row's single file sends 3.
     */
    int image_count = 0;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences sp = getSharedPreferences("360track", MODE_PRIVATE);
        // Only the institute code is read here, because each row supplies its own teacher id.
        code = sp.getString("institute_code", "");

        try {
            // GetAllHomeWork has no catch of its own. An exception from any row, such as a null
            // flag, ends the loop here and leaves the later rows for a later start.
            GetAllHomeWork();

        }
        catch (Exception e)
        {
        }
        // The handler stops the service for this start after its wait.
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        mServiceHandler.sendMessage(msg);
        return Service.START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mServiceLooper.quit();
    }

    /**
     * Sends each unsent row in list order. The calls are only enqueued, so all rows go out before
     * any answer is handled.
     */
    public void GetAllHomeWork() {
        DbHelperAdapter db=new DbHelperAdapter(this);

        List<HomeworkBean> myData1=db.GetallHomework();

        if(!myData1.isEmpty())
        {

            for (int i = 0;i < myData1.size();i++) {
                sink_flag=myData1.get(i).getSink_flag();
                if (sink_flag.equals("0")) {


                    title = myData1.get(i).getTitle();
                    description = myData1.get(i).getDescription();
                    date1 = myData1.get(i).getDate1();
                    class_id = myData1.get(i).getClass_id();
                    section_id = myData1.get(i).getSection_id();
                    subject_id = myData1.get(i).getSubject_id();
                    teacher_id= myData1.get(i).getTeacher_id();
                    file1=myData1.get(i).getFile_name1();
                    file2=myData1.get(i).getFile_name2();
                    file3=myData1.get(i).getFile_name3();
                    file4=myData1.get(i).getFile_name4();

                    // imageList is one shared field, refilled for each row; each row's callback
                    // takes its own copy of it and of teacher_id (rowImages, rowTeacherId below).
                    imageList.clear();

                    // Collect the attached files up to the first missing one
                    if (file1 != null) {

                        // Example: files "a", "b", null, "d" give ["a", "b"]. The fourth file is
                        // never read once the third is null, and a null first file gives an empty
                        // list.
                        if (file2 != null) {

                            if (file3 != null) {

                                if (file4 != null) {

                                    imageList.add(file1);
                                    imageList.add(file2);
                                    imageList.add(file3);
                                    imageList.add(file4);

                                } else {

                                    imageList.add(file1);
                                    imageList.add(file2);
                                    imageList.add(file3);

                                }

                            } else {
                                imageList.add(file1);
                                imageList.add(file2);
                            }

                        } else {
                            imageList.add(file1);
                        }

                    }

                    // Built once per row from the institute code read at this start.
                    Retrofit mRetrofit = new Retrofit.Builder()
                            .baseUrl(Constants.login + code + "/services/teacherapp/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);
                    // The arguments are read from the fields now, so later rows that overwrite the
                    // fields do not change this request.
                    Call<HomeworkBean> call = service.insertHomework(title, description, date1, class_id, section_id, subject_id, teacher_id);
                    final ArrayList<String> rowImages = new ArrayList<>(imageList);
                    final String rowTeacherId = teacher_id;
                    call.enqueue(new Callback<HomeworkBean>() {
                        @Override
                        public void onResponse(Call<HomeworkBean> call, Response<HomeworkBean> response) {
                            HomeworkBean homeworkBean = response.body();
                            // An HTTP error has no body: nothing is then deleted or shown as synced.
                            if (homeworkBean == null) {
                                return;
                            }

                            // document_id is a shared field, but callbacks run one at a time on
                            // the main thread and the value is passed on at once, so a later
                            // answer cannot change it for this row.
                            document_id = response.body().getDocument_id();

                            // A row without files gets no addimage call and so does not open the
                            // ViewHomeWork screen.
                            if (rowImages.size() > 0) {
                                add_activity_details(rowTeacherId,document_id,rowImages);
                            }

                            DbHelperAdapter db=new DbHelperAdapter(Service7.this);
                            // Called once per answered row, right after the image calls are
                            // enqueued and before any of them finish.
                            db.deleteSinkHomework();
                            Toast.makeText(Service7.this, " Data synced successfully", Toast.LENGTH_LONG).show();


                        }

                        // Ignored: nothing is changed locally, so the row is read again on a later
                        // start if it still has flag "0".
                        @Override
                        public void onFailure(Call<HomeworkBean> call, Throwable t) {


                        }
                    });

                }

            }
        }
    }

    private static int i = 0;

    /**
     * Enqueues one addimage call per path, in list order, with the teacher id and document id of
     * the row that produced them. Each path string is passed as it is.
     */
    private void add_activity_details(String teacher_id,String document_id,ArrayList<String> imageList) {

        for (int k = 0;k < imageList.size();k++) {
            image_count++;

            String path = imageList.get(k);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.login + code + "/services/teacherapp/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            RetrofitArrayAPI service = retrofit.create(RetrofitArrayAPI.class);

            // image_count is read when the call is built, so each call keeps its own number.
            Call<List<AddImageBean>> call = service.addimage(teacher_id, image_count, document_id, path);
            call.enqueue(new Callback<List<AddImageBean>>() {
                @Override
                public void onResponse(Call<List<AddImageBean>> call, Response<List<AddImageBean>> response) {

                    if (response.isSuccessful()) {
                        // i is static, so it is shared across instances. It is set to 0 only when
                        // the reply is successful.
                        i = 0;
                    }
                    // Runs for every answer, successful or not, so a row with three files opens
                    // the screen three times. FLAG_ACTIVITY_NEW_TASK is needed because the service
                    // is not an activity context.
                    Intent intent = new Intent(Service7.this, ViewHomeWork.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                // Ignored: no screen is opened, and deleteSinkHomework has already run for the
                // row, so the file is not sent again from here.
                @Override
                public void onFailure(Call<List<AddImageBean>> call, Throwable t) {
                }
            });

        }
    }
}
