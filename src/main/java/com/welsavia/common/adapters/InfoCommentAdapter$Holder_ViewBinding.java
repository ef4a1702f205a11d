/*
 * Connects an InfoCommentAdapter.Holder to the views of one inflated comment row, and later
 * detaches them. The constructor fills each listed view field of the holder from the row's view
 * tree. unbind nulls the same fields, so both lists must name the same fields, and unbind works
 * once per binding.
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

public class InfoCommentAdapter$Holder_ViewBinding<T extends InfoCommentAdapter.Holder> implements Unbinder {
  /**
   * The holder being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public InfoCommentAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given type. The quoted
    // text names the field in the error raised if a required view is absent.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvImage'", ImageView.class);
    target.mIvGrade = Utils.findRequiredViewAsType(source, R.id.iv_user_grade, "field 'mIvGrade'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvMessageDesc = Utils.findRequiredViewAsType(source, R.id.tv_message_desc, "field 'mTvMessageDesc'", TextView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mShare'", ImageView.class);
    target.mReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mReply'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mDelete'", TextView.class);
    target.likeImg = Utils.findRequiredViewAsType(source, R.id.like_comment_img, "field 'likeImg'", ImageView.class);
    target.likeTxt = Utils.findRequiredViewAsType(source, R.id.like_comment_txt, "field 'likeTxt'", TextView.class);
    // Kept as a plain View, so no cast type is passed.
    target.likeLayout = Utils.findRequiredView(source, R.id.like_comment_layout, "field 'likeLayout'");
    target.replayCount = Utils.findRequiredViewAsType(source, R.id.replay_count, "field 'replayCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvImage = null;
    target.mIvGrade = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvMessageDesc = null;
    target.mShare = null;
    target.mReply = null;
    target.mDelete = null;
    target.likeImg = null;
    target.likeTxt = null;
    target.likeLayout = null;
    target.replayCount = null;

    // Drops the holder reference.
    this.target = null;
  }
}
