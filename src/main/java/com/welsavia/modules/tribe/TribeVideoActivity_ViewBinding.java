/*
 * Assigns TribeVideoActivity's refresh layout and recycler view by id through ButterKnife; the
 * constructor fails if either view is missing or has another type. unbind clears both fields and
 * the target, so calling it a second time throws IllegalStateException.
 */
package com.welsavia.modules.tribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class TribeVideoActivity_ViewBinding<T extends TribeVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TribeVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", AutoRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
