package com.welsavia.fragments;

import android.support.v4.view.ViewPager;

/**
 * Keeps the indicator and the selected title in step with the page swiped to.
 */
class ServicePageChangeListener implements ViewPager.OnPageChangeListener {
    private final ServerFragment fragment;

    ServicePageChangeListener(ServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.moveIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
