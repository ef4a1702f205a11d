/*
 * Butter Knife binding for PhotoWallActivity: the constructor finds the RecyclerView by id in the
 * source view and stores it in the activity, and unbind clears it; a second unbind throws because
 * the target is already null.
 */
package com.welsavia.common.utils.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class PhotoWallActivity_ViewBinding<T extends PhotoWallActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoWallActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
