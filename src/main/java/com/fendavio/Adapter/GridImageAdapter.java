package com.fendavio.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fendavio.Bean.ImageBean;
import com.fendavio.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * @Description Grid of a homework item's pictures (HomeWorkDetails): each cell shows the picture at
 * ImageBean.getImagePath(), a portal URL or a local file; a null path leaves the cell empty.
 */
public class GridImageAdapter extends BaseAdapter {
    Context context;
    ArrayList<ImageBean> imageBeans;

    public GridImageAdapter(Context context, ArrayList<ImageBean> imageBeans) {
        this.context = context;
        this.imageBeans = imageBeans;
    }

    @Override
    public int getCount() {
        return imageBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return imageBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_image_item, parent, false);
        }
        loadImage(convertView.findViewById(R.id.grid_image), imageBeans.get(position).getImagePath());
        return convertView;
    }

    /**
     * Shows the picture at path (an http URL or a file) in imageView, read and decoded off the main
     * thread, scaled down to at most about 1024 px a side. Also used by ViewPagerAdapter.
     */
    public static void loadImage(final ImageView imageView, final String path) {
        if (path != null && path.equals(imageView.getTag())) {
            return; // already shown or on its way
        }
        imageView.setTag(path);
        imageView.setImageDrawable(null);
        if (path == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path)) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    byte[] data = bytes.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                } catch (Exception e) {
                }
                final Bitmap picture = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(picture);
                        }
                    }
                });
            }
        }).start();
    }
}
