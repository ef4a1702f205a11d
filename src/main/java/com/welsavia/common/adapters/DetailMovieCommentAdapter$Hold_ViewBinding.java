/*
 * Looks up the fourteen views of one comment row by resource id and stores each in the matching
 * field of a DetailMovieCommentAdapter.Hold, so the adapter can reach them without further
 * lookups. The constructor fills every field at once and fails if the layout lacks any of the ids.
 * unbind nulls the same fields and drops the target. unbind may run only once per instance,
 * because the cleared target is what marks the binding as finished.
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

public class DetailMovieCommentAdapter$Hold_ViewBinding<T extends DetailMovieCommentAdapter.Hold> implements Unbinder {
  protected T target;

  @UiThread
  public DetailMovieCommentAdapter$Hold_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvImage'", ImageView.class);
    target.mIvGrade = Utils.findRequiredViewAsType(source, R.id.iv_user_grade, "field 'mIvGrade'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvMessageDesc = Utils.findRequiredViewAsType(source, R.id.tv_message_desc, "field 'mTvMessageDesc'", TextView.class);
    // The type image, like layout and comment layout fields are declared as plain View, so they
    // are looked up without a cast. Every other field is cast to ImageView or TextView.
    target.mCommentTypeImg = Utils.findRequiredView(source, R.id.tv_movie_type_img, "field 'mCommentTypeImg'");
    target.mCommentTypeTxt = Utils.findRequiredViewAsType(source, R.id.tv_movie_comment_type, "field 'mCommentTypeTxt'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mDelete'", TextView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'mMore'", ImageView.class);
    target.likeLayout = Utils.findRequiredView(source, R.id.like_comment_layout, "field 'likeLayout'");
    target.likeImg = Utils.findRequiredViewAsType(source, R.id.like_comment_img, "field 'likeImg'", ImageView.class);
    target.likeTxt = Utils.findRequiredViewAsType(source, R.id.like_comment_txt, "field 'likeTxt'", TextView.class);
    target.replayCount = Utils.findRequiredViewAsType(source, R.id.replay_count, "field 'replayCount'", TextView.class);
    target.commentLayout = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call arrives with a null target and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvImage = null;
    target.mIvGrade = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvMessageDesc = null;
    target.mCommentTypeImg = null;
    target.mCommentTypeTxt = null;
    target.mDelete = null;
    target.mMore = null;
    target.likeLayout = null;
    target.likeImg = null;
    target.likeTxt = null;
    target.replayCount = null;
    target.commentLayout = null;

    // Nulling the target is the flag that the check above reads on the next call.
    this.target = null;
  }
}
