/*
 * Binds a row holder's avatar view by id when the holder is created, and clears it on unbind, so
 * the holder no longer refers to the row's view.
 */
package com.welsavia.common.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.CircleImageView;

public class ApplyRequireListAdapter$Holder_ViewBinding<T extends ApplyRequireListAdapter.Holder> implements Unbinder {
  protected T target;

  public ApplyRequireListAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // If the row layout lacks this id, findRequiredView fails with an error naming field
    // 'mUserAvatar' instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.apply_user_avatar, "field 'mUserAvatar'");
    target.mUserAvatar = Utils.castView(view, R.id.apply_user_avatar, "field 'mUserAvatar'", CircleImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mUserAvatar = null;
    this.target = null;
  }
}
