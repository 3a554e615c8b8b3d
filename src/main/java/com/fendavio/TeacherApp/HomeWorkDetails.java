/*
 * Shows one homework entry passed in by intent extras: its title, description, date and a grid of
 * attached images. Each image name in the "images" extra becomes a server URL when online, or a
 * file under "/360Track/" in external storage when offline. Tapping a cell hands the raw names and
 * the tapped position to ImageViewActivity, which rebuilds the paths itself. The launching intent
 * is expected to carry the "images", "title", "desc" and "date" extras.
 */
package com.fendavio.TeacherApp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendavio.Adapter.GridImageAdapter;
import com.fendavio.Api.Constants;
import com.fendavio.Bean.ImageBean;
import com.fendavio.Helper.RequiredConnection;
import com.fendavio.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeWorkDetails extends BaseActivity {
    Toolbar toolbar;
    private GridView gridView;
    TextView title,desc,date,date1;

    Constants constants;

    /**
     * This screen's own list: it is cleared before each fill, and the grid adapter holds this same
     * list.
     */
    public ArrayList<ImageBean> image_list = new ArrayList<>();
    /**
     * The loop below makes one bean per image; this field only holds the latest one.
     */
    ImageBean imageBean;
    ArrayList<String> data;

    String u_ip = "http://";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_home_work_details, contentFrameLayout);

        final NavigationView navigationView = findViewById(R.id.nav_view);
        // Item index 4 in the drawer menu is marked checked.
        navigationView.getMenu().getItem(4).setChecked(true);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Typeface tool = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans.ttf");
        TextView title = findViewById(R.id.main_toolbar_title);
        title.setText("Homework Details");
        title.setTypeface(tool);

        // The toolbar's back image returns to the homework list rather than to the previous
        // screen.
        ImageView imageView = findViewById(R.id.backpress);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                startActivity(new Intent(HomeWorkDetails.this, ViewHomeWork.class));
                finish();
            }
        });

        SharedPreferences preferences = getSharedPreferences("360track", MODE_PRIVATE);
        String institute_code = preferences.getString("institute_code", "");
        Typeface regular  =   Typeface.createFromAsset(getAssets(),"fonts/blogger_sans.ttf");
        Typeface medium =   Typeface.createFromAsset(getAssets(),"fonts/blogger_sans_medium.ttf");

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        RequiredConnection rc = new RequiredConnection();

        image_list.clear();

        data = getIntent().getStringArrayListExtra("images");
        gridView = findViewById(R.id.grid_view);

        for (int i = 0; i < data.size(); i++)
        {
            imageBean = new ImageBean();
            // Connectivity is checked again for each image, not once for the whole list.
            if (rc.isConnected(HomeWorkDetails.this))
            {
                // Online, the path is the shared root, the institute code and the document upload
                // folder, followed by the stored name.
                imageBean.setImagePath(Constants.login + institute_code + "/uploads/document/" + data.get(i));
            }
            else
            {
                String path = data.get(i);
                File extStore = Environment.getExternalStorageDirectory();
                File myFile = new File(extStore.getAbsolutePath() + "/360Track/" + path);

                if (myFile.exists())
                {
                    imageBean.setImagePath(String.valueOf(myFile));
                }
                else
                {
                    // A missing file only shows a toast; its bean is still added with no path set,
                    // so grid positions keep matching the indexes in data that the viewer
                    // receives.
                    Toast.makeText(HomeWorkDetails.this, R.string.connect_to_internet, Toast.LENGTH_SHORT).show();
                }
            }
            image_list.add(imageBean);
        }

        GridImageAdapter adapter = new GridImageAdapter(HomeWorkDetails.this, image_list);
        // The adapter holds image_list itself, so cell order follows the order of data.
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(HomeWorkDetails.this, ImageViewActivity.class);
                // The viewer receives names, not built paths, and opens at the tapped position.
                intent.putExtra("id", position);
                intent.putStringArrayListExtra("list",data);
                startActivity(intent);
            }
        });

        TextView title1 =   findViewById(R.id.title);
        title1.setTypeface(regular);
        desc    =   findViewById(R.id.description);
        desc.setTypeface(regular);
        date    =   findViewById(R.id.date);
        date.setTypeface(regular);
        date1    =   findViewById(R.id.date1);
        date1.setTypeface(regular);

        title1.setText(getIntent().getStringExtra("title").toUpperCase());

        String descrip  =   getIntent().getStringExtra("desc");
        // An empty description hides its view instead of leaving blank space.
        if (descrip.equals(""))
        {
            desc.setVisibility(View.GONE);
        }
        else
        {
            desc.setText(getIntent().getStringExtra("desc"));
        }

        String datechange = getIntent().getStringExtra("date");
        // The date extra is read as day, month and year separated by dashes, then rewritten as a
        // short month name, day and year.
        SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyyy");

        Date newDate = null;
        try
        {
            // Text that does not match the pattern throws ParseException and leaves newDate null.
            newDate = spf.parse(datechange);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        spf = new SimpleDateFormat("MMM dd, yyyy");
        // show the raw value when it could not be parsed
        if (newDate != null)
        {
            datechange = spf.format(newDate);
        }

        date.setText(datechange);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles a home icon tap first.
        if (actionBarDrawerToggle.onOptionsItemSelected(item))
            return true;

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Hardware back does the same as the toolbar image and reopens the homework list.
        startActivity(new Intent(HomeWorkDetails.this, ViewHomeWork.class));
        finish();
    }
}
