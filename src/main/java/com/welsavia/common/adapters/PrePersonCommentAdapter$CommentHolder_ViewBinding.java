/*
 * Connects a PrePersonCommentAdapter.CommentHolder to the comment row. The constructor finds each
 * of the twelve views by id, checks the type where one is given, and assigns the views to the
 * holder's fields. unbind nulls the same twelve fields and then drops the holder.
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

public class PrePersonCommentAdapter$CommentHolder_ViewBinding<T extends PrePersonCommentAdapter.CommentHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PrePersonCommentAdapter$CommentHolder_ViewBinding(T target, View source) {
    // The holder is kept so unbind can reach it, and a null target marks the binding as cleared.
    this.target = target;

    // Each lookup throws an exception naming the field when the layout lacks the id, so any change
    // to the layout must keep all of these ids.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvImage'", ImageView.class);
    target.mIvGrade = Utils.findRequiredViewAsType(source, R.id.iv_user_grade, "field 'mIvGrade'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvMessageDesc = Utils.findRequiredViewAsType(source, R.id.tv_message_desc, "field 'mTvMessageDesc'", TextView.class);
    target.mReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mReply'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mDelete'", TextView.class);
    target.likeImg = Utils.findRequiredViewAsType(source, R.id.like_comment_img, "field 'likeImg'", ImageView.class);
    target.likeTxt = Utils.findRequiredViewAsType(source, R.id.like_comment_txt, "field 'likeTxt'", TextView.class);
    target.likeLayout = Utils.findRequiredView(source, R.id.like_comment_layout, "field 'likeLayout'");
    target.replayCount = Utils.findRequiredViewAsType(source, R.id.replay_count, "field 'replayCount'", TextView.class);
    target.replayLayout = Utils.findRequiredView(source, R.id.replay_item_layout, "field 'replayLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvImage = null;
    target.mIvGrade = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvMessageDesc = null;
    target.mReply = null;
    target.mDelete = null;
    target.likeImg = null;
    target.likeTxt = null;
    target.likeLayout = null;
    target.replayCount = null;
    target.replayLayout = null;

    this.target = null;
  }
}
