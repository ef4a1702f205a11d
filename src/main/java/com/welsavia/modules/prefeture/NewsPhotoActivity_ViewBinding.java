/*
 * Attaches a NewsPhotoActivity's refresh layout and recycler view from a root view, and detaches
 * them on unbind. Each lookup goes by id and type, and Butter Knife throws if a view is missing or
 * has the wrong class.
 */
package com.welsavia.modules.prefeture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class NewsPhotoActivity_ViewBinding<T extends NewsPhotoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsPhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", AutoSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", AutoRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before its fields are nulled, so a second unbind throws instead of
    // silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
