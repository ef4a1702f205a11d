/*
 * Pages through a fixed list of ImageViews, adding the view for a position to the pager when that
 * page is created and removing it when the page is destroyed.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class GuidePagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<ImageView> imageViews;

	public GuidePagerAdapter(Context context, ArrayList<ImageView> imageviews) {
		super();
		this.context = context;
		this.imageViews = imageviews;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return addPage(container, position);
	}

	@Override
	public int getCount() {

		int i = imageViews.size();
		return i;
	}

	/**
	 * The view itself is the page key, so isViewFromObject compares by identity; the view must
	 * have no parent when it is added.
	 */
	public View addPage(ViewGroup container, int position) {
		container.addView(imageViews.get(position));
		return imageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(imageViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		return arg0 == arg1;
	}

}
