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
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * @Description Grid of a homework item's attachments (HomeWorkDetails). Each cell shows the
 * picture at ImageBean.getImagePath(): a server URL when online, a local file path when offline,
 * or null when the offline file is missing (the cell then stays empty). Taps are handled by the
 * GridView's own OnItemClickListener in HomeWorkDetails, not here.
 *
 * Also holds the small picture loader shared with ViewPagerAdapter: see loadImage.
 */
public class GridImageAdapter extends BaseAdapter {
    //variable declaration
    Context context;
    /**
     * The caller's list itself, not a copy (HomeWorkDetails passes its static image_list).
     */
    ArrayList<ImageBean> imageBeans;

    /** Cell height of grid_image_item, used to decode the picture at about that size. */
    private static final int CELL_SIZE_DP = 100;

    public GridImageAdapter(Context context, ArrayList<ImageBean> imageBeans) {
        this.context = context;
        this.imageBeans = imageBeans;
    }

    @Override
    public int getCount() {
        return imageBeans == null ? 0 : imageBeans.size();
    }

    @Override
    public ImageBean getItem(int position) {
        return imageBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_image_item, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        int size = Math.round(CELL_SIZE_DP * parent.getResources().getDisplayMetrics().density);
        // centerCrop cell: decode so that both sides still cover the cell.
        loadImage(holder.imageView, imageBeans.get(position).getImagePath(), size, size, false);
        return convertView;
    }

    /**
     *@Description Grid cell Holder class
     */
    static class MyViewHolder {
        ImageView imageView;

        MyViewHolder(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.grid_image);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Picture loading, shared with ViewPagerAdapter. Nothing is cached.
    // ------------------------------------------------------------------------------------------

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 20000;
    private static final int MAX_REDIRECTS = 3;

    private static ExecutorService loader;
    private static Handler mainHandler;

    private static synchronized ExecutorService loader() {
        if (loader == null) {
            loader = Executors.newFixedThreadPool(3, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "image-loader");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return loader;
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Shows the picture at path in imageView, decoded with a power-of-two sample size so that it
     * is never smaller than it will be drawn in a reqWidth x reqHeight view: with fitInside
     * (fitCenter) the picture only has to fill the box along one side, without it (centerCrop)
     * along both. Must be called on the main thread.
     * The view is cleared at once; the file is read, or the URL fetched with HttpURLConnection,
     * on a background thread, and the bitmap is set back on the main thread.
     *
     * A path starting with "http" is fetched over the network; any other non-empty path is a
     * local file. A null or empty path, a failed fetch or an undecodable file leave the view
     * empty. When the same view is asked for another picture before the first one arrives (a
     * recycled grid cell), the late result is dropped.
     */
    public static void loadImage(final ImageView imageView, final String path, final int reqWidth, final int reqHeight,
                                 final boolean fitInside) {
        final Object token = new Object();
        // A keyed tag, so the view's plain tag stays free for the caller.
        imageView.setTag(R.id.grid_image, token);
        imageView.setImageDrawable(null);

        if (path == null || path.trim().isEmpty()) {
            return;
        }

        loader().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = path.startsWith("http")
                        ? downloadBitmap(path, reqWidth, reqHeight, fitInside)
                        : decodeFile(path, reqWidth, reqHeight, fitInside);
                if (bitmap == null) {
                    return;
                }
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageView.getTag(R.id.grid_image) == token) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** Background thread only. Null on any failure. */
    static Bitmap downloadBitmap(String path, int reqWidth, int reqHeight, boolean fitInside) {
        HttpURLConnection connection = null;
        try {
            // File names may hold spaces, which URL does not escape.
            URL url = new URL(path.trim().replace(" ", "%20"));
            for (int redirects = 0; ; redirects++) {
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);
                connection.setInstanceFollowRedirects(true);
                int code = connection.getResponseCode();
                // HttpURLConnection does not follow a redirect from http to https by itself.
                if ((code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                        || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307 || code == 308)
                        && redirects < MAX_REDIRECTS) {
                    String location = connection.getHeaderField("Location");
                    connection.disconnect();
                    connection = null;
                    if (location == null) {
                        return null;
                    }
                    url = new URL(url, location);
                    continue;
                }
                if (code != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                break;
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            byte[] data = out.toByteArray();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = sampleSize(options, reqWidth, reqHeight, fitInside);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Throwable e) {
            // IOException, bad URL, OutOfMemoryError: leave the view empty.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Background thread only. Null on any failure. Same as BitmapFactory.decodeFile, but through
     * our own FileInputStream: decodeFile closes its stream through libcore's IoBridge, which
     * under Robolectric on Java 17 throws InaccessibleObjectException (java.io not opened).
     */
    static Bitmap decodeFile(String path, int reqWidth, int reqHeight, boolean fitInside) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = new FileInputStream(path);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            options.inSampleSize = sampleSize(options, reqWidth, reqHeight, fitInside);
            options.inJustDecodeBounds = false;
            in = new FileInputStream(path);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Largest power of two that keeps the decoded picture at least as large as drawn: both sides
     * at or above the requested size (centerCrop), or, with fitInside, at least one of them
     * (fitCenter).
     */
    static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean fitInside) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0 || options.outWidth <= 0 || options.outHeight <= 0) {
            return sample;
        }
        while (true) {
            boolean widthStays = options.outWidth / (sample * 2) >= reqWidth;
            boolean heightStays = options.outHeight / (sample * 2) >= reqHeight;
            if (fitInside ? (widthStays || heightStays) : (widthStays && heightStays)) {
                sample *= 2;
            } else {
                return sample;
            }
        }
    }
}
