/*
 * Fills SystemMessageFragment's refresh layout and list view by id from a view tree, checking both
 * types, and the lookups fail on a missing id. unbind nulls both fields and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.welsavia.fragments.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class SystemMessageFragment_ViewBinding<T extends SystemMessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SystemMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", AutoListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
