/*
 * Binds the hot-video fragment's refresh layout and list view by id from the inflated view. unbind
 * nulls both fields and then the target.
 */
package com.welsavia.fragments.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class HotVideoFragment_ViewBinding<T extends HotVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HotVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the id is absent or the view is not of the stated custom type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.hot_video_refresh, "field 'refreshLayout'", AutoSwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.hot_list_view, "field 'listView'", AutoListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.listView = null;

    this.target = null;
  }
}
