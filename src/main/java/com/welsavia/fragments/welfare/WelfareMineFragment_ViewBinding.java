/*
 * Finds the refresh layout and list view by id in the given root view and stores them in the
 * fragment's public fields. unbind clears both fields and the stored fragment.
 */
package com.welsavia.fragments.welfare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class WelfareMineFragment_ViewBinding<T extends WelfareMineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WelfareMineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The field description is the label used if the view is missing or of the wrong type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", AutoListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mListView = null;

    this.target = null;
  }
}
