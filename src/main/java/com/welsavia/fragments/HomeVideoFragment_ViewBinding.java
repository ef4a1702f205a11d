/*
 * Assigns the fragment's refresh layout and recycler view fields from views found by id under a
 * root view, and nulls them again on unbind.
 */
package com.welsavia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class HomeVideoFragment_ViewBinding<T extends HomeVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of the wrong type fails here, and the field name
    // appears in the error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", AutoSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
