/*
 * Supplies one page per ImageBean to a ViewPager. instantiateItem inflates viewpager_item, starts
 * GridImageAdapter.loadImage on its image view, adds the page to the container and returns the
 * page itself as the key object. isViewFromObject compares by identity, which works because that
 * key is the view. destroyItem removes that same view.
 */
package com.fendavio.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendavio.Bean.ImageBean;
import com.fendavio.R;

import java.util.ArrayList;

/**
 * @Description Pages of ImageViewActivity: one picture per page at full size, loaded like the grid
 * cells (GridImageAdapter.loadImage).
 */
public class ViewPagerAdapter extends PagerAdapter {
    ArrayList<ImageBean> imageBeans;
    Context context;

    public ViewPagerAdapter(ArrayList<ImageBean> imageBeans, Context context) {
        this.imageBeans = imageBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.viewpager_item, container, false);
        // The view has just been inflated, so its tag is empty and loadImage never skips it as
        // already loaded; a null path leaves the page blank.
        GridImageAdapter.loadImage(page.findViewById(R.id.pager_image), imageBeans.get(position).getImagePath());
        // PagerAdapter requires instantiateItem to add its own view to the container. Without this
        // line the page would never appear.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
