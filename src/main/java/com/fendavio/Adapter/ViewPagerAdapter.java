package com.fendavio.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendavio.Bean.ImageBean;
import com.fendavio.R;

import java.util.ArrayList;

/**
 * @Description Pages of ImageViewActivity: one picture per page at full size (fitCenter), loaded
 * like the grid cells through GridImageAdapter.loadImage.
 */
public class ViewPagerAdapter extends PagerAdapter {
    //variable declaration
    Context context;
    /**
     * The caller's list itself, not a copy.
     */
    ArrayList<ImageBean> imageBeans;

    public ViewPagerAdapter(ArrayList<ImageBean> imageBeans, Context context) {
        this.imageBeans = imageBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageBeans == null ? 0 : imageBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with the pager's own (activity) context; the one given may be a base context.
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.viewpager_item, container, false);
        ImageView imageView = (ImageView) page.findViewById(R.id.pager_image);

        // Sampled down towards screen size (fitCenter), so large photos do not run out of memory.
        DisplayMetrics metrics = container.getResources().getDisplayMetrics();
        GridImageAdapter.loadImage(imageView, imageBeans.get(position).getImagePath(),
                metrics.widthPixels, metrics.heightPixels, true);

        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View page = (View) object;
        ImageView imageView = (ImageView) page.findViewById(R.id.pager_image);
        if (imageView != null) {
            // Drops a load still on its way, and lets the bitmap go.
            imageView.setTag(R.id.grid_image, null);
            imageView.setImageDrawable(null);
        }
        container.removeView(page);
    }
}
