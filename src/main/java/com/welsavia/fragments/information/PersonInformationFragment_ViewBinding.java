/*
 * Binds the two views of PersonInformationFragment. The constructor finds the refresh layout and
 * the recycler view by id in the source view and assigns them to the fragment. unbind sets both
 * fields back to null and forgets the target, so calling it again throws IllegalStateException.
 */
package com.welsavia.fragments.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class PersonInformationFragment_ViewBinding<T extends PersonInformationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PersonInformationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing from the source view or refers to a view of another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", AutoRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
