/*
 * Links CommentMessageFragment's three bound fields to views in a given view tree and clears them
 * again on unbind. The constructor looks up each view by id, and the required-view lookups fail
 * when an id is missing from the tree. The two typed fields are also checked against their view
 * class.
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

public class CommentMessageFragment_ViewBinding<T extends CommentMessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommentMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", AutoListView.class);
    target.mParentLayout = Utils.findRequiredView(source, R.id.comment_img_layout, "field 'mParentLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mListView = null;
    target.mParentLayout = null;
  }
}
