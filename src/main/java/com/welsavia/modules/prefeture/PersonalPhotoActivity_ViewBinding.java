/*
 * Attaches a PersonalPhotoActivity's refresh layout and recycler view from a root view, looking
 * each up by id and expected class, and nulls them again on unbind.
 */
package com.welsavia.modules.prefeture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class PersonalPhotoActivity_ViewBinding<T extends PersonalPhotoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalPhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", AutoSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", AutoRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target before the fields makes a second unbind throw rather than run again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
