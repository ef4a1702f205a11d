/*
 * Fills the three view fields of a SystemMessageFragment with views looked up by id under the
 * given root view, and clears them on unbind. Unbind nulls the fields, then the target, so calling
 * it twice throws IllegalStateException at the null check.
 */
package com.welsavia.modules.message;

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
    // findRequiredView only checks presence and does no cast, because this field is declared as a
    // plain View.
    target.mNoneSystemLayout = Utils.findRequiredView(source, R.id.none_system_content, "field 'mNoneSystemLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mListView = null;
    target.mNoneSystemLayout = null;

    this.target = null;
  }
}
