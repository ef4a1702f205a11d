/*
 * Binds the views of UserServiceActivity's layout to its fields when built from the activity and
 * its root view, and clears those fields again on unbind. The constructor looks up each id under
 * source, checks the view's type and assigns it to the matching field of target. unbind may run
 * only once, after which the binding holds no target.
 */
package com.welsavia.modules.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class UserServiceActivity_ViewBinding<T extends UserServiceActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a second unbind is detected.
   */
  protected T target;
  /**
   * Every view is required: a missing id or a view of another type makes binding fail instead of
   * leaving a field null.
   */
  public UserServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // The quoted field name only goes into the exception message when the id is missing or its
    // view has another type.
    view = Utils.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (AutoSwipeRefreshLayout) Utils.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (AutoListView) Utils.castView(view, R.id.listView, "field 'mListView'", AutoListView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = (TextView) Utils.castView(view, R.id.header_back, "field 'mTvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_action, "field 'mTvPublishService'");
    target.mTvPublishService = (TextView) Utils.castView(view, R.id.header_action, "field 'mTvPublishService'", TextView.class);
  }

  /**
   * Clears every view reference so the activity holds no views after unbinding.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvPublishService = null;
    this.target = null;
  }
}
