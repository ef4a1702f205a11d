/*
 * Binds AppRecommendActivity's refresh layout and list view to views looked up by id in the source
 * view, failing if either is missing or has the wrong type. unbind nulls both fields and the
 * stored target.
 */
package com.welsavia.modules.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class AppRecommendActivity_ViewBinding<T extends AppRecommendActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AppRecommendActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", AutoSwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already cleared, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.listView = null;

    this.target = null;
  }
}
