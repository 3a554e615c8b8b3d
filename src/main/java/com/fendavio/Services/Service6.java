/*
 * Keeps the local marks table in step with the server for the teacher whose id and institute code
 * are read from the "360track" preferences at each start. GetAllMarks walks the stored marks and,
 * by each row's sink flag, enqueues an AddMarks upload, an UpdateMarks request or a full download.
 * After the loop it enqueues one more download, and with no stored marks it enqueues only that
 * download. Upload answers hand the row's key to syncMarks, and a download answer rewrites the
 * table only if no stored mark is then left unsent. Each start ends by posting its id to a handler
 * that waits five seconds and stops the service.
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
import android.widget.Toast;

import com.fendavio.Api.Constants;
import com.fendavio.Bean.AddMarksBean;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.WebServices.RetrofitArrayAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sync service for marks. It uploads new marks (flag "0"), sends edits (flag "2"), and then
 * replaces the local marks table with the server's copy once no mark is left unsent.
 */
public class Service6 extends Service {

    /**
     * Looper of the background thread made in onCreate, kept so that onDestroy can quit it.
     */
    private Looper mServiceLooper;
    private Service6.ServiceHandler mServiceHandler;
    Constants constants;

    // Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Wait five seconds before stopping.
            try {
                // The sleep blocks only the handler thread. Stop messages from several starts are
                // handled one after another.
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
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        mServiceLooper = thread.getLooper();
        mServiceHandler = new Service6.ServiceHandler(mServiceLooper);
    }

    String teacher_id;
    String code;
    /**
     * Replaced by the body of each download answer, which may be null. The previous list is not
     * kept.
     */
    List<AddMarksBean> addMarksBeans = new ArrayList<AddMarksBean>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences sp = getSharedPreferences("360track", MODE_PRIVATE);
        teacher_id = sp.getString("teacher_id", "");
        // teacher_id must be numeric text for downloads, because loadJSONResponseData parses it
        // with Integer.parseInt.
        code = sp.getString("institute_code", "");

        try {

            GetAllMarks();
        } catch (Exception e) {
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

    public void onStart() {
    }

    /**
     * Example: stored flags "0", "1", "2" enqueue an AddMarks call, a download, an UpdateMarks
     * call and then the final download, four requests in all. Each row's values are read into
     * locals before its call is built, so calls share no row state.
     */
    public void GetAllMarks() {

        try {

            DbHelperAdapter db = new DbHelperAdapter(this);

            List<AddMarksBean> myData1 = db.allMarksData();

            if (!myData1.isEmpty()) {
                for (int i = 0; i < myData1.size(); i++) {

                    // A null flag throws here. The outer catch then ends the loop and skips the
                    // final download and the Toast.
                    String strSinkFlag = myData1.get(i).getSink_flag();

                    // "0": new marks to upload, "2": edited marks to update
                    if (strSinkFlag.equals("0")) {
                        String strStudentId = myData1.get(i).getStudent_id();
                        String strClassId = myData1.get(i).getClass_id();
                        String strSectionId = myData1.get(i).getSection_id();
                        String strSubjectId = myData1.get(i).getSubject_id();
                        String strExamId = myData1.get(i).getExam_id();
                        String strTotalMark = myData1.get(i).getMarks_total();
                        String strObtainedMark = myData1.get(i).getMark_obtained();
                        String strYear = myData1.get(i).getYear();
                        String strComment = myData1.get(i).getStatus();

                        // The upload is only enqueued. Its result is not awaited; a usable answer
                        // marks the local row synced.
                        try {

                            loadJSONResponse(strStudentId, strClassId, strSectionId,
                                    strSubjectId, strExamId, strTotalMark,
                                    strObtainedMark, strYear, strComment);

                        } catch (Exception e) {
                        }

                    } else if (strSinkFlag.equals("2")) {

                        String strStudentId = myData1.get(i).getStudent_id();
                        String strClassId = myData1.get(i).getClass_id();
                        String strSectionId = myData1.get(i).getSection_id();
                        String strSubjectId = myData1.get(i).getSubject_id();
                        String strExamId = myData1.get(i).getExam_id();
                        String strObtainedMark = myData1.get(i).getMark_obtained();

                        try {

                            updateMarksJSONResponse(strStudentId, strClassId, strSectionId,
                                    strSubjectId, strExamId, strObtainedMark);

                        } catch (Exception e) {
                        }

                    } else {

                        // Any other flag, such as "1", enqueues a full download for this row. Each
                        // download is applied only if no mark is unsent when its answer arrives.
                        try {

                            loadJSONResponseData();

                        } catch (Exception e) {
                        }

                    }

                }
                try {

                    // Enqueued even when every row was new or edited. An answer that arrives
                    // before those uploads are confirmed finds unsent marks and is ignored.
                    loadJSONResponseData();

                } catch (Exception e) {
                }

                // Shown as soon as the requests are enqueued, before any answer has arrived.
                Toast.makeText(this, "Data synced successfully", Toast.LENGTH_SHORT).show();
            } else {
                // With an empty table this download is the only request. An empty teacher id makes
                // parseInt throw, and the outer catch drops the call.
                loadJSONResponseData();
            }


        } catch (Exception e) {

        }
    }

    /**
     * Downloads all marks for the teacher and rebuilds the local table from them in the callback.
     * Integer.parseInt runs before the call is enqueued, so a teacher id such as "" or "12a"
     * throws NumberFormatException to the caller and nothing is sent.
     */
    private void loadJSONResponseData() {

        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.login + code + "/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);

        Call<List<AddMarksBean>> call = service.allMarks(Integer.parseInt(teacher_id));
        // Retrofit runs this callback on the main thread on Android, so answers are handled one at
        // a time in arrival order.
        call.enqueue(new Callback<List<AddMarksBean>>() {
            @Override
            public void onResponse(Call<List<AddMarksBean>> call, Response<List<AddMarksBean>> response) {
                // Example for the guard below: a mark saved with flag "0" whose AddMarks answer
                // has not yet reached syncMarks makes hasUnsentMarks true. A download answer that
                // arrives first is then dropped, and a later start tries again.
                addMarksBeans = response.body();

                try {

                    // Replace the local marks with the server's copy, marked as synced
                    DbHelperAdapter db = new DbHelperAdapter(Service6.this);
                    // Nothing is replaced without a list, nor while a stored mark is left unsent
                    // (sink_flag other than "1"): its upload may still be pending or have failed.
                    if (addMarksBeans == null || db.hasUnsentMarks()) {
                        return;
                    }
                    // Every row saved below comes from the server.
                    db.deleteSaveMarks();

                    // An empty list still passes the guard, so the table is cleared and nothing is
                    // saved back.
                    for (int i = 0; i < addMarksBeans.size(); i++) {
                        String student_id = addMarksBeans.get(i).getStudent_id();

                        // The response carries no roll number, so it is stored as "".
                        String roll_no = "";
                        String class_id = addMarksBeans.get(i).getClass_id();
                        String subject_id = addMarksBeans.get(i).getSubject_id();
                        String section_id = addMarksBeans.get(i).getSection_id();
                        String exam_id = addMarksBeans.get(i).getExam_id();
                        String mark_ont = addMarksBeans.get(i).getMark_obtained();
                        String mark_total = addMarksBeans.get(i).getMarks_total();
                        String status = addMarksBeans.get(i).getStatus();
                        // Saved as "1", so on the next start GetAllMarks sends none of these rows
                        // and only triggers downloads for them.
                        String sink_flag = "1";
                        String year = addMarksBeans.get(i).getYear();

                        // Arguments follow the constructor's order: the obtained mark comes before
                        // subject_id, and sink_flag comes before the total.
                        AddMarksBean bean = new AddMarksBean(roll_no, student_id, class_id, section_id,
                                exam_id, mark_ont, subject_id, sink_flag, mark_total, year, status);
                        // An exception for one row ends the loop through the catch below, which
                        // leaves the rows saved so far.
                        db.saveMarks1(bean);

                    }
                } catch (Exception e) {
                }

            }

            // Ignored: the table keeps its rows until a later download succeeds.
            @Override
            public void onFailure(Call<List<AddMarksBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Sends one new mark. The parameters are effectively final, so the callback can use them to
     * name the row it confirms.
     */
    private void loadJSONResponse(String student_id, String class_id, String section_id,
                                  String subject_id, String exam_id, String marks_total,
                                  String marks_obtained, String year, String comment) {

        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.login + code + "/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);

        Call<AddMarksBean> call = service.AddMarks(student_id, class_id,
                section_id, subject_id, exam_id, marks_total,
                marks_obtained, comment);
        call.enqueue(new Callback<AddMarksBean>() {
            @Override
            public void onResponse(Call<AddMarksBean> call, Response<AddMarksBean> response) {
                // A body with a student id counts as accepted, and the row's key is then passed to
                // syncMarks with the flag it was sent under, "0". An HTTP error has no body, so
                // the row stays as it was and is sent again on a later start.
                if (response.body() != null && response.body().getStudent_id() != null) {
                    new DbHelperAdapter(Service6.this).syncMarks(student_id, class_id, section_id, subject_id, exam_id, "0");
                }
            }

            // Ignored: the row keeps flag "0" and is uploaded again on a later start.
            @Override
            public void onFailure(Call<AddMarksBean> call, Throwable t) {

            }
        });

    }

    /**
     * Sends only the obtained mark for an edited row, keyed by student, class, section, subject
     * and exam.
     */
    private void updateMarksJSONResponse(String student_id, String class_id, String section_id,
                                         String subject_id, String exam_id, String marks_obtained) {


        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.login + code + "/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);

        Call<AddMarksBean> call = service.UpdateMarks(student_id, class_id,
                section_id, subject_id, exam_id, marks_obtained);
        call.enqueue(new Callback<AddMarksBean>() {
            @Override
            public void onResponse(Call<AddMarksBean> call, Response<AddMarksBean> response) {
                // Same acceptance test as for uploads. Here syncMarks gets flag "2", the flag the
                // row was sent under.
                if (response.body() != null && response.body().getStudent_id() != null) {
                    new DbHelperAdapter(Service6.this).syncMarks(student_id, class_id, section_id, subject_id, exam_id, "2");
                }
            }

            @Override
            public void onFailure(Call<AddMarksBean> call, Throwable t) {

            }
        });

    }
}
