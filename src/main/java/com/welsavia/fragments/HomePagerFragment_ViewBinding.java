/*
 * Butter Knife binding that, when constructed, finds the refresh layout and list view in the given
 * source view and writes them into the fragment's fields. unbind nulls those fields and the stored
 * target, so a second unbind call throws IllegalStateException.
 */
package com.welsavia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class HomePagerFragment_ViewBinding<T extends HomePagerFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HomePagerFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup throws if either id is missing or refers to a view of another type.
        target.mRefreshLayout = Utils
                .findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'",
                        AutoSwipeRefreshLayout.class);
        target.mListView = Utils
                .findRequiredViewAsType(source, R.id.pager_listView, "field 'mListView'",
                        AutoListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRefreshLayout = null;
        target.mListView = null;

        this.target = null;
    }
}
