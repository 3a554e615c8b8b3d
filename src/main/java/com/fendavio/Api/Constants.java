/*
 * Holds the server base address as static strings and, when run as an activity, reads the saved
 * institute code from the "360track" preferences into an instance field.
 */
package com.fendavio.Api;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Constants extends AppCompatActivity {
   public  static String login = "http://app.example/";

    public static final String URL = "http://app.example/";
    public static final String APP_BASE_URL = URL;
    public String institute_code;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sprp = getSharedPreferences("360track", MODE_PRIVATE);
        // An empty string when no institute code has been saved.
        institute_code = sprp.getString("institute_code", "");

    }

}
