/*
 * Feeds a caller-supplied list of fragments to a view pager, one page per list entry, where the
 * state-saving pager base asks getItem for each page's fragment and getCount for the page total.
 */
package com.welsavia.common.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    private FragmentTransaction transaction;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        transaction = fm.beginTransaction();
        fragments = list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero pages, so the pager asks getItem for no
        // position.
        return (fragments != null && fragments.size() > 0) ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page title is the same fixed prefix followed by the page's zero-based index, e.g.
        // position 2 gives the prefix plus "2".
        return "测试" + position;
    }
}
