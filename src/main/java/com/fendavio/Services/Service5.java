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
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fendavio.Api.Constants;
import com.fendavio.Bean.TeacherClassDataBean;
import com.fendavio.Helper.AppController;
import com.fendavio.Helper.DbHelperAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads the teacher's class, section and subject assignments, replaces the local copy with
 * them, then starts Service2.
 */
public class Service5 extends Service {
    private Looper mServiceLooper;
    private Service5.ServiceHandler mServiceHandler;
    Constants constants;

    public Service5() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Wait five seconds before stopping.
            try {
                // This sleep runs on the background HandlerThread, not on the main thread.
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
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        mServiceLooper = thread.getLooper();
        mServiceHandler = new Service5.ServiceHandler(mServiceLooper);
    }

    String teacher_id;
    String code;
    List<TeacherClassDataBean> teacherClassDataBeans = new ArrayList<TeacherClassDataBean>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing key reads as "", so a missing institute code leaves an
        // empty path segment in the URL.
        SharedPreferences sp = getSharedPreferences("360track", MODE_PRIVATE);
        teacher_id = sp.getString("teacher_id", "");
        code = sp.getString("institute_code", "");

        try {

            loadTeacherClassDataJSONResponse();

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

    @Override
    public void onDestroy() {
        mServiceLooper.quit();
    }

    public void onStart() {
    }

    public void loadTeacherClassDataJSONResponse() {
        String url_path = Constants.login + code + "/services/teacherapp/GetTeacherClassData.php";

        String tag_json_obj = "json_obj_req";

        try {
             // Volley delivers onResponse on the main thread, so getObject's database writes run
             // there.
             StringRequest objectRequest = new StringRequest(Request.Method.POST,url_path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    getObject(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("teacher_id", teacher_id);

                    return params;

                }
            };

            // The tag lets the shared request queue cancel requests of this kind by name.
            AppController.getInstance().addToRequestQueue(objectRequest,
                    tag_json_obj);
        } catch (
                Exception e)

        {
        }
    }

    public void getObject(String response) {
        try {

            final DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getApplicationContext());

            // Both tables are cleared once the response parses as a JSON array; otherwise they stay
            // as they are. If an entry lacks one of the keys below, the loop stops with the tables
            // partly filled, and Service2 is not started.
            JSONArray array = new JSONArray(response);

            dbHelperAdapter.deleteTeacherData();
            dbHelperAdapter.deleteAllStudentData();

            for (int k = 0; k < array.length(); k++) {
                JSONObject obj = array.getJSONObject(k);

                String section_id = obj.getString("section_id");
                String section_name = obj.getString("section_name");
                String class_id = obj.getString("class_id");
                String class_name = obj.getString("class_name");
                String name_numeric = obj.getString("name_numeric");
                String subject_id = obj.getString("subject_id");
                String subject_name = obj.getString("subject_name");

                Log.d("ssdd","ssa");

                // The teacher id comes from preferences, not from the response. name_numeric is
                // passed last, after subject_name, in the constructor's order.
                TeacherClassDataBean bean = new TeacherClassDataBean(teacher_id, section_id, section_name, class_id, class_name, subject_id, subject_name,name_numeric);
                dbHelperAdapter.saveTeacherClassData(bean);

            }
            // Service2 is started only after every entry has been saved without an exception.
            Intent intent = new Intent(this, Service2.class);
            startService(intent);
        } catch (Exception e) {

        }
    }
}
