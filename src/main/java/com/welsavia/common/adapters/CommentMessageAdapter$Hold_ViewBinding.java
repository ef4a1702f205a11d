/*
 * Binds the six views of a message-comment row into a CommentMessageAdapter.Hold by resource id
 * and releases them on unbind. commentLayout is fetched with findRequiredView as a plain View,
 * while the other five are cast to ImageView or TextView. unbind clears every field and then the
 * stored target.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class CommentMessageAdapter$Hold_ViewBinding<T extends CommentMessageAdapter.Hold> implements Unbinder {
  protected T target;

  @UiThread
  public CommentMessageAdapter$Hold_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvImage'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvMessageDesc = Utils.findRequiredViewAsType(source, R.id.tv_message_desc, "field 'mTvMessageDesc'", TextView.class);
    target.mTvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mTvMessageContent'", TextView.class);
    // Like the typed lookups, this throws if comment_layout is absent from the row layout.
    target.commentLayout = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled below, a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvImage = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvMessageDesc = null;
    target.mTvMessageContent = null;
    target.commentLayout = null;

    this.target = null;
  }
}
