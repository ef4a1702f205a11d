package com.welsavia.modules.like.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

public class UserFansAdapter$Holder$$ViewBinder<T extends UserFansAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails when the item layout has no view with one of these ids.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'mIvUserAvatar'");
    target.mIvUserAvatar = finder.castView(view, R.id.user_avatar, "field 'mIvUserAvatar'");
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.user_nickname, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.user_desc, "field 'mTvUserDesc'");
    target.mTvUserDesc = finder.castView(view, R.id.user_desc, "field 'mTvUserDesc'");
    view = finder.findRequiredView(source, R.id.add_like, "field 'mTvUserLike'");
    target.mTvUserLike = finder.castView(view, R.id.add_like, "field 'mTvUserLike'");
  }

  @Override public void unbind(T target) {
    // Clears all four bound fields so the holder drops its views.
    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mTvUserDesc = null;
    target.mTvUserLike = null;
  }
}
