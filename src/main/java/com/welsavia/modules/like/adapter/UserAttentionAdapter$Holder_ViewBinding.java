/*
 * Binds one row of the follow list to its holder. The constructor finds the avatar, nickname,
 * description and add_like views in the row's view and casts them into the holder's fields. unbind
 * clears them and drops the target, after which a second unbind throws.
 */
package com.welsavia.modules.like.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class UserAttentionAdapter$Holder_ViewBinding<T extends UserAttentionAdapter.Holder> implements Unbinder {
  protected T target;
  public UserAttentionAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // Each findRequiredView fails binding if the item layout lacks the id.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'mIvUserAvatar'");
    // user_avatar must be an ImageView for the cast to pass.
    target.mIvUserAvatar = Utils.castView(view, R.id.user_avatar, "field 'mIvUserAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_nickname, "field 'mTvUserName'");
    // user_nickname and user_desc need only be a TextView or a subclass of it for the cast.
    target.mTvUserName = Utils.castView(view, R.id.user_nickname, "field 'mTvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_desc, "field 'mTvUserDesc'");
    target.mTvUserDesc = Utils.castView(view, R.id.user_desc, "field 'mTvUserDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_like, "field 'mTvUserLikeBTN'");
    // add_like must be a Button or castView fails binding. The field here is mTvUserLikeBTN,
    // unlike mTvUserLike in the fans holder.
    target.mTvUserLikeBTN = Utils.castView(view, R.id.add_like, "field 'mTvUserLikeBTN'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulls every field bound above, in the same set.
    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mTvUserDesc = null;
    target.mTvUserLikeBTN = null;
    this.target = null;
  }
}
