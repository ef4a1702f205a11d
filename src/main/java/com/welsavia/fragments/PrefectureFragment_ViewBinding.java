/*
 * Connects PrefectureFragment's tab strip, pager and status-bar spacer to the inflated layout,
 * failing when any required id is missing. unbind clears them once and throws on a second call.
 */
package com.welsavia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.welsavia.R;
import com.welsavia.common.views.NoScrollViewPager;

public class PrefectureFragment_ViewBinding<T extends PrefectureFragment> implements Unbinder {
    protected T target;


    @UiThread
    public PrefectureFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mXTablLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mXTablLayout'", XTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
        target.barView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'barView'");

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared so that the fragment holds no views after its layout is destroyed.
        target.mXTablLayout = null;
        target.mViewPager = null;
        target.barView = null;

        this.target = null;
    }
}
