/*
 * Shows full-screen images in a swipeable pager, opened at the position passed in the intent. The
 * image names arrive in the "list" extra and are turned into paths using the institute code from
 * shared preferences. The pager adapter gets the built beans, and the close button leaves the
 * screen.
 */
package com.fendavio.TeacherApp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.fendavio.Adapter.ViewPagerAdapter;
import com.fendavio.Api.Constants;
import com.fendavio.Bean.ImageBean;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.R;

import java.util.ArrayList;

public class ImageViewActivity extends AppCompatActivity {

    Button close,download;
    ViewPager viewPager;
    long did;
    StringBuilder stringBuilder = new StringBuilder();

    Constants constants;

    ArrayList<ImageBean> image_list=new ArrayList<ImageBean>();
    ImageBean imageBean;
    ArrayList<Long> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        close = findViewById(R.id.btnClose);
        viewPager = findViewById(R.id.view_pager);

        // The tapped index arrives as "id"; if that extra is absent, the pager starts at index 1.
        int position = getIntent().getIntExtra("id",1 );

        SharedPreferences preferences = getSharedPreferences("360track", MODE_PRIVATE);
        String institute_code = preferences.getString("institute_code", "");

        // The "list" extra is required. Each entry becomes a server URL, or offline the stored file
        // in "/360Track/", as in HomeWorkDetails.
        ArrayList<String> data = getIntent().getStringArrayListExtra("list");
        // Connectivity is checked once for the whole list; offline paths are built whether or not
        // each file exists.
        boolean online = new RequiredConnection().isConnected(this);

        for (int i = 0; i < data.size(); i++)
        {
            imageBean = new ImageBean();
            imageBean.setImagePath(online ? Constants.login + institute_code + "/uploads/document/" + data.get(i)
                    : Environment.getExternalStorageDirectory().getAbsolutePath() + "/360Track/" + data.get(i));
            image_list.add(imageBean);
        }

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(image_list, getBaseContext());
        viewPager.setAdapter(viewPagerAdapter);
        // setCurrentItem is called after the adapter is set so the index refers to loaded pages.
        viewPager.setCurrentItem(position);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close goes through onBackPressed, so the button and hardware back both close
                // this screen and return to the one that opened it.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
