/*
 * Supplies a two-tab information pager with page titles from the information_array string
 * resource. The page count is the number of titles. getItem lazily creates TribeTVFragment for
 * position 0 and TribePersonFragment for position 1, and caches each one in an array that has the
 * same length and order as the titles.
 */
package com.welsavia.common.adapters.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welsavia.R;
import com.welsavia.fragments.information.TribePersonFragment;
import com.welsavia.fragments.information.TribeTVFragment;

public class InformationPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    /**
     * Each slot matches the title at the same index and stays null until its page is first
     * requested.
     */
    private Fragment[] fragments;

    public InformationPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.information_array);
        fragments = new Fragment[titles.length];
    }

    @Override
    public Fragment getItem(int position) {
        // A page is built only the first time its position is asked for, and the cached instance
        // is returned after that.
        if (fragments[position] == null) {
            switch (position) {
                case 0:
                    fragments[position] = TribeTVFragment.newInstance();break;
                case 1:
                    fragments[position] = TribePersonFragment.newInstance();break;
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
