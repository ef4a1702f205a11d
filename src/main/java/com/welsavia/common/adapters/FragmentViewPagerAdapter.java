/*
 * Feeds a fixed list of fragments to a ViewPager, using each fragment's own view as the page
 * object. The constructor installs this adapter and its page-change listener on the pager, so
 * constructing it is enough to wire the pager. A fragment is added to the fragment manager the
 * first time its page is created and then stays added; only its view moves in and out of the
 * pager. Each page selection pauses the previous fragment, resumes the new one and reports the
 * position to the tab listener.
 */
package com.welsavia.common.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.welsavia.common.utils.OnTabChangeListener;

import java.util.List;

public class FragmentViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private int currentPosition = 0;
    private FragmentManager fragmentManager;
    private PageChangeCallback pageListener;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private OnTabChangeListener selectionHandler;
    private Fragment primaryFragment;

    public FragmentViewPagerAdapter(OnTabChangeListener listener, FragmentManager fragmentManager,
                                    ViewPager viewPager, List<Fragment> fragments2) {
        this.fragments = fragments2;
        this.selectionHandler = listener;
        this.fragmentManager = fragmentManager;
        this.viewPager = viewPager;
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    public int getCount() {
        return this.fragments.size();
    }

    /**
     * instantiateItem returns the fragment's view, so a page matches only its own view.
     */
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Only the view is detached; the fragment stays added and keeps its view for the next
     * instantiateItem.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.fragments.get(position).getView());
    }

    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = this.fragments.get(position);
        if (!fragment.isAdded()) {
            // Hidden until the pager makes it the primary page (setPrimaryItem), as the support
            // pager adapters do.
            fragment.setUserVisibleHint(false);
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            // The fragment is added without a container and tagged with its simple class name;
            // executePendingTransactions runs the add at once, so getView() is non-null on the
            // next lines.
            transaction.add(fragment, fragment.getClass().getSimpleName());
            transaction.commit();
            this.fragmentManager.executePendingTransactions();
        }
        // A view that is still attached from an earlier instantiation is not added a second time.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        return fragment.getView();
    }

    /**
     * The shown page gets the visible hint, by then with its view, so its lazy load runs; the
     * page it replaces loses it.
     */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = this.fragments.get(position);
        if (fragment != this.primaryFragment) {
            if (this.primaryFragment != null) {
                this.primaryFragment.setUserVisibleHint(false);
            }
            fragment.setUserVisibleHint(true);
            this.primaryFragment = fragment;
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.pageListener != null) {
            this.pageListener.onScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * currentPosition starts at 0, so the first selection pauses page 0. The lifecycle methods are
     * called directly, and onResume only when the new fragment is already added.
     */
    public void onPageSelected(int position) {
        this.fragments.get(this.currentPosition).onPause();
        if (this.fragments.get(position).isAdded()) {
            this.fragments.get(position).onResume();
        }
        this.currentPosition = position;
        // Called without a null check, so the listener given to the constructor must not be null.
        this.selectionHandler.onTabChanged(position);
        if (this.pageListener != null) {
            this.pageListener.onSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (this.pageListener != null) {
            this.pageListener.onScrollStateChanged(state);
        }
    }

    /**
     * Empty default methods, so a subclass overrides only the events it needs.
     */
    static class PageChangeCallback {
        PageChangeCallback() {
        }

        public void onScrollStateChanged(int state) {
        }

        public void onSelected(int position) {
        }

        public void onScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }
}
