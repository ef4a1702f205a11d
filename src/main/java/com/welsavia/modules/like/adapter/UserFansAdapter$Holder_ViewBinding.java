/*
 * Fills the four view fields of a fans-list row holder from the row's inflated view, looking each
 * one up by id and casting it to the field's type. unbind nulls them again and clears the target,
 * so a repeat call throws.
 */
package com.welsavia.modules.like.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class UserFansAdapter$Holder_ViewBinding<T extends UserFansAdapter.Holder> implements Unbinder {
  protected T target;
  public UserFansAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // Binding fails when the item layout has no view with one of these ids.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'mIvUserAvatar'");
    target.mIvUserAvatar = Utils.castView(view, R.id.user_avatar, "field 'mIvUserAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_nickname, "field 'mTvUserName'");
    target.mTvUserName = Utils.castView(view, R.id.user_nickname, "field 'mTvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_desc, "field 'mTvUserDesc'");
    target.mTvUserDesc = Utils.castView(view, R.id.user_desc, "field 'mTvUserDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_like, "field 'mTvUserLike'");
    // The follow-back button is add_like, cast to Button. The same id in the follow list binds to
    // mTvUserLikeBTN instead.
    target.mTvUserLike = Utils.castView(view, R.id.add_like, "field 'mTvUserLike'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears all four bound fields so the holder drops its views.
    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mTvUserDesc = null;
    target.mTvUserLike = null;
    this.target = null;
  }
}
