/*
 * Connects a comment row's views to the holder's fields by resource id and releases them again.
 * The constructor runs once per row before the holder's fields are read, and unbind may then run
 * only once.
 */
package com.welsavia.common.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.CircleImageView;

/**
 * Binds the same required ids as the product comment holder, plus bottom_line. A missing id throws
 * with the field name.
 */
public class RequireCommentsAdapter$Holder_ViewBinding<T extends RequireCommentsAdapter.Holder> implements Unbinder {
  protected T target;
  /**
   * Each field goes through the same two steps: findRequiredView looks the id up under source,
   * then castView checks the view's class, so a layout whose view has another type fails at bind
   * time, naming the field.
   */
  public RequireCommentsAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // The iv_image view must be a CircleImageView, because the cast targets that class.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvUserImage'");
    target.mIvUserImage = Utils.castView(view, R.id.iv_image, "field 'mIvUserImage'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvUserName'");
    target.mTvUserName = Utils.castView(view, R.id.tv_name, "field 'mTvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comments_content, "field 'mTvCommentContent'");
    target.mTvCommentContent = Utils.castView(view, R.id.tv_comments_content, "field 'mTvCommentContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reply_content, "field 'mTvReplyContent'");
    target.mTvReplyContent = Utils.castView(view, R.id.tv_reply_content, "field 'mTvReplyContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    // The tv_comment id must resolve to an ImageView here, not a TextView.
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_reply_content, "field 'mLayoutReplyContent'");
    target.mLayoutReplyContent = Utils.castView(view, R.id.layout_reply_content, "field 'mLayoutReplyContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_line, "field 'mBottom_line'");
    // No cast is needed because mBottom_line is declared as a plain View.
    target.mBottom_line = view;
  }

  /**
   * Clears all nine references, including the divider.
   */
  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target at
    // its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvUserImage = null;
    target.mTvUserName = null;
    target.mTvCommentContent = null;
    target.mTvReplyContent = null;
    target.mTvTime = null;
    target.mTvDelete = null;
    target.mTvComment = null;
    target.mLayoutReplyContent = null;
    target.mBottom_line = null;
    // Clearing target as the last step is what lets the check above detect a repeated call.
    this.target = null;
  }
}
