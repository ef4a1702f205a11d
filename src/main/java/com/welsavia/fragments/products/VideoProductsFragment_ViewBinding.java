/*
 * Binds the video works list's refresh layout and list view from the fragment's inflated layout
 * into its fields, and sets both back to null on unbind.
 */
package com.welsavia.fragments.products;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class VideoProductsFragment_ViewBinding<T extends VideoProductsFragment> implements Unbinder {
    protected T target;

    public VideoProductsFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // If either id is absent, or its view is not of the expected class, this throws an
        // IllegalStateException naming the field.
        target.mRefreshLayout = Utils.castView((View) Utils.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'"), R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
        target.mListView = Utils.castView((View) Utils.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'", AutoListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind works once; a repeat call throws because target is null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRefreshLayout = null;
        target.mListView = null;
        this.target = null;
    }
}
