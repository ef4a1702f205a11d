/*
 * Binds ImageCollectionsActivity's pull-to-refresh layout, list, header back view and title into
 * its fields. unbind clears the same four fields and the target.
 */
package com.welsavia.modules.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class ImageCollectionsActivity_ViewBinding<T extends ImageCollectionsActivity> implements Unbinder {
  protected T target;
  public ImageCollectionsActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // A missing id throws at bind time with the quoted field name. castView also throws if the
    // view is not an AutoSwipeRefreshLayout, so the cast in front of it only restates the returned
    // type.
    view = Utils.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (AutoSwipeRefreshLayout) Utils.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (AutoListView) Utils.castView(view, R.id.listView, "field 'mListView'", AutoListView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = (TextView) Utils.castView(view, R.id.header_back, "field 'mTvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mTvBack = null;
    target.mTvTitle = null;
    this.target = null;
  }
}
