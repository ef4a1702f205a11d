/*
 * Looks up the list and refresh layout fields of ExchangeListActivity as required views, so a
 * layout missing either id fails when bound. unbind nulls both fields, and a second call throws
 * because target is already cleared.
 */
package com.welsavia.modules.signIn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class ExchangeListActivity_ViewBinding<T extends ExchangeListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", AutoSwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
