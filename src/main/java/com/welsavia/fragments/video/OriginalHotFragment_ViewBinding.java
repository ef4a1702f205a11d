/*
 * Binds the list's AutoRecyclerView and AutoSwipeRefreshLayout by id from the inflated view.
 * unbind nulls both fields and then the target, so a second unbind fails.
 */
package com.welsavia.fragments.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class OriginalHotFragment_ViewBinding<T extends OriginalHotFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OriginalHotFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not of the stated custom type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mRecyclerView'", AutoRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
