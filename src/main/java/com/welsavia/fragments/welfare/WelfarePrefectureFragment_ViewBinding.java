/*
 * Finds the refresh layout and recycler view by id in the given root view and stores them in the
 * fragment's public fields. unbind clears both fields and the stored fragment.
 */
package com.welsavia.fragments.welfare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class WelfarePrefectureFragment_ViewBinding<T extends WelfarePrefectureFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WelfarePrefectureFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The field description is the label used if the view is missing or of the wrong type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", AutoSwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.listView = null;

    this.target = null;
  }
}
