/*
 * Signs a teacher in against the institute's own web service and stores the returned profile as a
 * login session. The button handler checks connectivity first, then validates institute code,
 * username and password in that order, stopping at the first failure with a toast. When all pass,
 * it shows the progress overlay and calls loadJSONResponse. That callback writes the session
 * through SharedPrefs, opens AfterLogin and hides the overlay. Leaving the app from this screen
 * takes two back presses.
 */
package com.fendavio.TeacherApp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.onesignal.OneSignal;
import com.fendavio.Api.Constants;
import com.fendavio.Bean.UserBean;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.R;
import com.fendavio.WebServices.RetrofitArrayAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Login extends AppCompatActivity {
    private EditText username, password, institutecode;
    private Button login;
    private RequiredConnection rf;
    SharedPreferences sharedpreferences;
    String user_name, pass, code, version_code, version_name, version, authentication_key, device_type;
    /**
     * A progress overlay, shown before the request and hidden in every callback path.
     */
    ProgressBarHandler handle;

    Constants url;
    int i;
    SharedPreferences prefs;
    private String prefName = "Temp";

    List<UserBean> userBean = new ArrayList<>();
    /**
     * Counts back presses, so the first press warns and a later one leaves the app.
     */
    int backButtonCount;
    String class_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts OneSignal push handling before the layout is set. While the app is in focus,
        // pushes appear as system notifications, and the device unsubscribes when notifications
        // are turned off.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
        // The no-title feature must be requested before setContentView, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        sharedpreferences = getSharedPreferences("360Track", Context.MODE_PRIVATE);

        Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/blogger_sans_medium.ttf");
        prefs = getSharedPreferences(prefName, Context.MODE_PRIVATE);
        rf = new RequiredConnection();

        institutecode = findViewById(R.id.institute_code);
        institutecode.setTypeface(regular);
        username = findViewById(R.id.username);
        username.setTypeface(regular);
        password = findViewById(R.id.password);
        password.setTypeface(regular);

        login = findViewById(R.id.loginButton);
        login.setTypeface(regular);

        handle = new ProgressBarHandler(this);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = institutecode.getText().toString();
                user_name = username.getText().toString();
                pass = password.getText().toString();

                // The request carries a fixed version code of "4" and a version name with a
                // leading space, " 1.3".
                version_code = String.valueOf(4);
                version = String.valueOf("1.3");
                version_name = " " + version;

                SharedPreferences prefs = getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
                // Reads the OneSignal player id saved under "GT_PLAYER_ID", falling back to an
                // empty string when none is stored.
                authentication_key = prefs.getString("GT_PLAYER_ID", "");
                device_type = "Android";

                // Connectivity is checked before any field, so when offline only the no-internet
                // toast appears.
                if (rf.isConnected(Login.this)) {
                    if (rf.validText(code)) {
                    } else {
                        try {
                            Toast.makeText(getApplicationContext(), R.string.invalid_institutecode, Toast.LENGTH_SHORT).show();
                        } catch (Resources.NotFoundException e) {
                        }
                        return;
                    }
                    if (rf.validText(user_name)) {
                    } else {
                        try {
                            Toast.makeText(getApplicationContext(), R.string.invalid_username, Toast.LENGTH_SHORT).show();
                        } catch (Resources.NotFoundException e) {
                        }
                        return;
                    }
                    if (rf.validPass(pass)) {
                    } else {
                        try {
                            Toast.makeText(getApplicationContext(), R.string.invalid_password, Toast.LENGTH_SHORT).show();
                        } catch (Resources.NotFoundException e) {
                        }
                        return;
                    }
                    // The three values come from getText().toString(), which does not return null,
                    // so this condition is false and execution reaches the request branch.
                    if (user_name == null && code == null && pass.equalsIgnoreCase("")) {
                    } else {
                        try {
                            handle.show();
                            loadJSONResponse(code, user_name, pass, version_code, version_name, authentication_key,device_type);
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    try {
                        Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Resources.NotFoundException e) {
                    }
                }
            }
        });
    }

    /**
     * The institute code is copied to a final local so the callback can store it in the session.
     */
    private void loadJSONResponse(final String code, String username, String password, String version_code, String version_name, String auth_key, String device_type) {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.login + code + "/services/teacherapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final String instituteCode = code;
        RetrofitArrayAPI service = mRetrofit.create(RetrofitArrayAPI.class);
        Call<List<UserBean>> call = service.teacher_login(username, password, auth_key,device_type,version_code, version_name);
        call.enqueue(new Callback<List<UserBean>>() {
            @Override
            public void onResponse(Call<List<UserBean>> call, Response<List<UserBean>> response) {
                // Only 2xx responses are handled. Other statuses just hide the overlay, with no
                // message.
                if (response.isSuccessful()) {
                    userBean = response.body();
                    // CreateLoginSession is called once for each returned element, with that
                    // element's profile fields.
                    for (int i = 0; i < userBean.size(); i++) {
                        String username = userBean.get(i).getUsername();
                        String password = userBean.get(i).getPassword();
                        String teacher_id = userBean.get(i).getTeacher_id();
                        String name = userBean.get(i).getName();
                        String address = userBean.get(i).getAddress();
                        String phone = userBean.get(i).getPhone();
                        String school_name = userBean.get(i).getSchool_name();
                        SharedPrefs sharedPrefs = new SharedPrefs(Login.this);
                        sharedPrefs.CreateLoginSession(instituteCode, username, password, teacher_id, name, address, phone, school_name);
                    }
                    // AfterLogin opens for any successful response, including an empty list.
                    startActivity(new Intent(Login.this, AfterLogin.class));
                    finish();
                    Toast.makeText(Login.this, R.string.vald_login, Toast.LENGTH_SHORT).show();
                }
                handle.hide();
            }

            @Override
            public void onFailure(Call<List<UserBean>> call, Throwable t) {
                handle.hide();
                // Network or parsing failures all show the invalid-credentials toast.
                Toast.makeText(Login.this, R.string.vald_credentials, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // From the second press on, a launcher home intent sends the user to the home screen,
        // while this activity stays alive.
        if (backButtonCount >= 1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            try {
                Toast.makeText(this, "Press the back button once again to close the application.", Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            // The first press only warns and bumps the counter.
            backButtonCount++;
        }
    }
}
