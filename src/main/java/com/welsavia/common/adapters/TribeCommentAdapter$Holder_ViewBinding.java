/*
 * Fills the ten view fields of a comment-row Holder from an inflated row, and empties them again
 * on unbind. Each field is found by resource id with Utils.findRequiredViewAsType. That lookup
 * fails at bind time, naming the field, when the id is absent or the view has another type. The
 * constructor runs on the UI thread with the row view as its source, and unbind may be called once
 * per binding.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.CircleImageView;

public class TribeCommentAdapter$Holder_ViewBinding<T extends TribeCommentAdapter.Holder> implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public TribeCommentAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserImage'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comments_content, "field 'mTvCommentContent'", TextView.class);
    target.mTvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'mTvReplyContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvApproveCount = Utils.findRequiredViewAsType(source, R.id.tv_approve_count, "field 'mTvApproveCount'", TextView.class);
    target.mLayoutReplyContent = Utils.findRequiredViewAsType(source, R.id.layout_reply_content, "field 'mLayoutReplyContent'", RelativeLayout.class);
    target.mLayoutCommentType = Utils.findRequiredViewAsType(source, R.id.layout_comment_type, "field 'mLayoutCommentType'", LinearLayout.class);
    target.mTvCommentType = Utils.findRequiredViewAsType(source, R.id.tv_comment_type, "field 'mTvCommentType'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails loudly instead of clearing a holder that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvUserImage = null;
    target.mTvUserName = null;
    target.mTvCommentContent = null;
    target.mTvReplyContent = null;
    target.mTvTime = null;
    target.mTvApproveCount = null;
    target.mLayoutReplyContent = null;
    target.mLayoutCommentType = null;
    target.mTvCommentType = null;
    target.mTvDelete = null;

    // Cleared last, so the guard above trips only after every field has been released.
    this.target = null;
  }
}
