package com.welsavia.common.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Looks up apply_user_avatar, which is required or an exception is thrown, and casts it into
 * mUserAvatar. unbind clears the field.
 */
public class ApplyRequireListAdapter$Holder$$ViewBinder<T extends ApplyRequireListAdapter.Holder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_user_avatar, "field 'mUserAvatar'");
    target.mUserAvatar = finder.castView(view, R.id.apply_user_avatar, "field 'mUserAvatar'");
  }

  @Override public void unbind(T target) {
    target.mUserAvatar = null;
  }
}
