/*
 * Fills ImageCollectionsListActivity's header title, back label, refresh layout and list view from
 * the inflated view tree when constructed, and nulls them again in unbind. The constructor must
 * run after the activity's layout is in place, and unbind may be called only once per binding.
 */
package com.welsavia.modules.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

/**
 * Binds the four annotated fields. findRequiredView fails if any id is missing from the layout.
 */
public class ImageCollectionsListActivity_ViewBinding<T extends ImageCollectionsListActivity> implements Unbinder {
  /**
   * The bound activity; null once unbind has run, which is how a repeat unbind is detected.
   */
  protected T target;
  public ImageCollectionsListActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // Lookup and cast are separate steps: findRequiredView fails on a missing id, while castView
    // fails when the view found under that id is not of the requested class, and both messages
    // name the field.
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = (TextView) Utils.castView(view, R.id.header_back, "field 'mTvBack'", TextView.class);
    // The refresh layout must be an AutoSwipeRefreshLayout and the list below an AutoListView,
    // since the list observers call loadOver and setResultSize on them.
    view = Utils.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (AutoSwipeRefreshLayout) Utils.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (AutoListView) Utils.castView(view, R.id.listView, "field 'mListView'", AutoListView.class);
  }

  /**
   * Each field is nulled on unbind so no view is held after unbinding.
   */
  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mTvBack = null;
    target.mRefreshLayout = null;
    target.mListView = null;
    // Clearing target last is what makes the check above catch a repeat call.
    this.target = null;
  }
}
