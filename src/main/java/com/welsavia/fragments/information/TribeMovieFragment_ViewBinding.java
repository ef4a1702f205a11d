/*
 * Binds TribeMovieFragment's refresh layout and list view from source, failing if either id is
 * missing or of the wrong type, and clears both fields on unbind. unbind nulls its target, so
 * calling it again throws.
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

public class TribeMovieFragment_ViewBinding<T extends TribeMovieFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TribeMovieFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", AutoListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mListView = null;

    this.target = null;
  }
}
