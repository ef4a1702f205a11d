package com.welsavia.modules.like.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

public class UserAttentionAdapter$Holder$$ViewBinder<T extends UserAttentionAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails binding if the item layout lacks the id.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'mIvUserAvatar'");
    target.mIvUserAvatar = finder.castView(view, R.id.user_avatar, "field 'mIvUserAvatar'");
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.user_nickname, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.user_desc, "field 'mTvUserDesc'");
    target.mTvUserDesc = finder.castView(view, R.id.user_desc, "field 'mTvUserDesc'");
    view = finder.findRequiredView(source, R.id.add_like, "field 'mTvUserLikeBTN'");
    target.mTvUserLikeBTN = finder.castView(view, R.id.add_like, "field 'mTvUserLikeBTN'");
  }

  @Override public void unbind(T target) {
    // Nulls every field bound above, in the same set.
    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mTvUserDesc = null;
    target.mTvUserLikeBTN = null;
  }
}
