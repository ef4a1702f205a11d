package com.welsavia.fragments.products;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

/**
 * Binds the refresh layout and the list by id. Both views are required.
 */
public class TextProductsFragment$$ViewBinder<T extends TextProductsFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'"), R.id.refreshLayout, "field 'mRefreshLayout'");
        target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields leaves the fragment holding no views after unbinding.
        target.mRefreshLayout = null;
        target.mListView = null;
    }
}
