/*
 * Pages a caller-supplied list of fragments through a FragmentStatePagerAdapter, giving the page
 * count and the fragment at each position straight from that list.
 */
package com.welsavia.common.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class ServiceFragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments = null;
    private FragmentTransaction transaction;
    public ServiceFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        transaction = fm.beginTransaction();
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Returns 0 pages for both a null and an empty list.
        return fragments!=null&&fragments.size()>0?fragments.size():0;
    }
}
