/*
 * Builds the pages for a two-tab video pager: titles come from the hot_video_array string
 * resource, and the page count equals the number of titles. Fragments are created lazily in
 * getItem and cached in an array that is parallel to the titles. FragmentPagerAdapter only calls
 * getItem when its FragmentManager does not already hold the page.
 */
package com.welsavia.common.adapters.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welsavia.R;
import com.welsavia.fragments.video.OriginalHotFragment;

public class HotVideoPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    /**
     * Has one slot per title, so it is indexed the same way as titles; slots stay null until
     * getItem fills them.
     */
    private Fragment[] fragments;

    public HotVideoPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.hot_video_array);
        fragments = new Fragment[titles.length];
    }

    @Override
    public Fragment getItem(int position) {
        // The null check makes each position build its fragment once. For example, the first
        // request for position 1 stores OriginalHotFragment.newInstance(4), and later requests
        // return that same instance.
        if (fragments[position] == null) {
            switch (position) {
                case 0:
                    fragments[position]= OriginalHotFragment.newInstance(3);break;
                case 1:
                    fragments[position]= OriginalHotFragment.newInstance(4);break;
            }
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
