/*
 * Shows a caller-owned list of ImageViews as pager pages. instantiateItem attaches the view at a
 * position to the container through addPageView and returns that same view as the page key.
 * isViewFromObject matches that key by identity, and destroyItem detaches the view again.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<ImageView> images;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return addPageView(container, position);
    }

    public ImagePagerAdapter(Context context, ArrayList<ImageView> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The view is attached rather than created, so an ImageView that already has a parent makes
     * addView throw.
     */
    public View addPageView(ViewGroup container, int position) {
        container.addView(images.get(position));
        return images.get(position);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(images.get(position));
    }
}
