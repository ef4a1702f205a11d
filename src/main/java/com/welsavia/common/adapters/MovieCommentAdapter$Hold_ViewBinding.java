/*
 * Binds the view fields of a MovieCommentAdapter.Hold to the views inside one comment row, and
 * clears them again. The constructor looks up each id under the source view with ButterKnife's
 * Utils helpers, which throw when a required view is absent or, for the typed lookups, is of
 * another class. unbind sets every bound field to null and then drops the target, so a second
 * unbind throws.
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

public class MovieCommentAdapter$Hold_ViewBinding<T extends MovieCommentAdapter.Hold> implements Unbinder {
  /**
   * Held until unbind; a null value here means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public MovieCommentAdapter$Hold_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvImage'", ImageView.class);
    target.mIvGrade = Utils.findRequiredViewAsType(source, R.id.iv_user_grade, "field 'mIvGrade'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvMessageDesc = Utils.findRequiredViewAsType(source, R.id.tv_message_desc, "field 'mTvMessageDesc'", TextView.class);
    // mCommentTypeImg, likeLayout and commentLayout are declared as plain View, so these lookups
    // make no type check.
    target.mCommentTypeImg = Utils.findRequiredView(source, R.id.tv_movie_type_img, "field 'mCommentTypeImg'");
    target.mCommentTypeTxt = Utils.findRequiredViewAsType(source, R.id.tv_movie_comment_type, "field 'mCommentTypeTxt'", TextView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mShare'", ImageView.class);
    target.mReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mReply'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mDelete'", TextView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'mMore'", ImageView.class);
    target.likeLayout = Utils.findRequiredView(source, R.id.like_comment_layout, "field 'likeLayout'");
    target.commentLayout = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.likeImg = Utils.findRequiredViewAsType(source, R.id.like_comment_img, "field 'likeImg'", ImageView.class);
    target.likeTxt = Utils.findRequiredViewAsType(source, R.id.like_comment_txt, "field 'likeTxt'", TextView.class);
    target.replayCount = Utils.findRequiredViewAsType(source, R.id.replay_count, "field 'replayCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this line with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvImage = null;
    target.mIvGrade = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvMessageDesc = null;
    target.mCommentTypeImg = null;
    target.mCommentTypeTxt = null;
    target.mShare = null;
    target.mReply = null;
    target.mDelete = null;
    target.mMore = null;
    target.likeLayout = null;
    target.commentLayout = null;
    target.likeImg = null;
    target.likeTxt = null;
    target.replayCount = null;

    // Cleared last, after every field, so the guard above catches any later unbind.
    this.target = null;
  }
}
