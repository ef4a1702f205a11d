/*
 * Fills the three view fields of a SystemMessageActivity with views looked up by id under the
 * given root view, and clears them again on unbind. The constructor must run first; unbind nulls
 * the fields and then drops the target, so a second unbind call fails the null check and throws
 * IllegalStateException.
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

public class SystemMessageActivity_ViewBinding<T extends SystemMessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SystemMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is absent or the view has another
    // type; the quoted field name goes into that error text.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", AutoListView.class);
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
