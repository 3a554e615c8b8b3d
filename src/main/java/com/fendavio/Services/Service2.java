/*
 * Downloads the student list for every class and section stored locally and saves each student
 * into the database. onStartCommand reads the institute code from preferences and calls data. data
 * sends one Volley POST per class-section pair through the AppController request queue. Each
 * response is parsed by getObject, which adds the students it contains. A background handler
 * thread stops the service five seconds after each start, whether or not the requests have
 * finished.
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
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fendavio.Api.Constants;
import com.fendavio.Bean.AllStudentDataBean;
import com.fendavio.Bean.TeacherClassDataBean;
import com.fendavio.Helper.AppController;
import com.fendavio.Helper.DbHelperAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Service2 extends Service {

    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    String code,teacher_id;
    Constants constants;
    List<AllStudentDataBean> allStudentDataBeans = new ArrayList<>();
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
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);

    }

    /**
     * Each stored pair queues one request, so two stored pairs send two requests and an empty
     * class table sends none.
     */
    private void data() {
        DbHelperAdapter db = new DbHelperAdapter(this);
        ArrayList<TeacherClassDataBean> techerData = db.allClass();
        for (int k = 0; k < techerData.size(); k++) {
            String class_id = techerData.get(k).getClass_id();
            String section_id = techerData.get(k).getSection_id();
            loadAllStudentJSONResponse(class_id, section_id);
            Log.d("demo",class_id+section_id);
        }

    }
    public void loadAllStudentJSONResponse(final String class_id, final String section_id) {

        // The institute code read in onStartCommand becomes part of the path, so this must run
        // after code is set.
        String url_path = Constants.login + code + "/services/teacherapp/GetAllStudent.php";// url for student list api

        // All student requests share this tag in the request queue.
        String tag_json_obj = "json_obj_req";
        try{
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    url_path, new com.android.volley.Response.Listener<String>() { // to call api  is the response getting  parsed to String Response.Listener<String>

                @Override
                public void onResponse(String response) {

                    getObject(response);

                }
            }, new com.android.volley.Response.ErrorListener() { // get error from api Response.ErrorListener()

                // Errors are ignored, leaving the database unchanged for that class and section.
                @Override
                public void onErrorResponse(VolleyError error) {

                }

            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    // Volley calls getParams when it builds the request body, which reads the
                    // final class and section values captured by this anonymous request.
                    Map<String, String> params = new HashMap<String, String>(); // passing params

                    params.put("class_id", class_id);
                    params.put("section_id",section_id);


                    return params;
                }
    };
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);

    }catch (Exception e){}
    }

    public void getObject(String response) {

        try {
            DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
            // The response must be a JSON array of objects with all five keys. A parse error or
            // missing key jumps to the catch, after the students before it have already been
            // saved.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String student_id = obj.getString("student_id");
                String roll_no = obj.getString("roll_no");
                String student_name = obj.getString("student_name");
                String class_id = obj.getString("class_id");
                String section_id = obj.getString("section_id");
                // Nothing here deletes earlier student rows before saving.
                db.saveAllStudentData(new AllStudentDataBean(student_id, roll_no, student_name, class_id, section_id));
                Log.d("qwertydemo",class_id+section_id+roll_no);
            }

        } catch (Exception e) {
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences preferences = getSharedPreferences("360track", Context.MODE_PRIVATE);
        teacher_id= preferences.getString("teacher_id","");
        code= preferences.getString("institute_code","");
        try {
            // An exception from the class read is swallowed here so the stop message below is
            // still posted.
            data();
        }catch (Exception e){}
        // The handler stops the service for this start after its wait.
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        mServiceHandler.sendMessage(msg);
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
        // Ends the background thread; requests already in the Volley queue are not cancelled here.
        mServiceLooper.quit();
    }

}
