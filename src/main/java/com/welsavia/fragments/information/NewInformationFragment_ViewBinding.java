/*
 * Binds the two views of NewInformationFragment. The constructor finds the refresh layout and the
 * list view by id in the source view and stores them in the fragment's fields. unbind clears both
 * fields and drops the target, so a second unbind call throws IllegalStateException.
 */
package com.welsavia.fragments.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class NewInformationFragment_ViewBinding<T extends NewInformationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewInformationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", AutoListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mListView = null;

    this.target = null;
  }
}
