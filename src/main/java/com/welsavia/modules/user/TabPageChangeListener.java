package com.welsavia.modules.user;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab titles and the indicator in step with the page swiped to.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final UserRequiresActivity activity;

    TabPageChangeListener(UserRequiresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
