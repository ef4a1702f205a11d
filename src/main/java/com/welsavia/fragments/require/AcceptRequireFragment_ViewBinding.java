/*
 * Finds the accepted requirement list's refresh layout and list view in the inflated layout and
 * stores them in the fragment, clearing them on unbind.
 */
package com.welsavia.fragments.require;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class AcceptRequireFragment_ViewBinding<T extends AcceptRequireFragment> implements Unbinder {
  protected T target;
  public AcceptRequireFragment_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // A missing id or a view of another class throws an IllegalStateException that names the
    // field.
    view = Utils.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = Utils.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = Utils.castView(view, R.id.listView, "field 'mListView'", AutoListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRefreshLayout = null;
    target.mListView = null;
    this.target = null;
  }
}
