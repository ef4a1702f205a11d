package com.welsavia.common.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Same binding rules as the product center holder: every id must exist in item_products_comment,
 * and a missing one throws with the field name.
 */
public class ProductsCommentAdapter$Holder$$ViewBinder<T extends ProductsCommentAdapter.Holder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvUserImage'");
    target.mIvUserImage = finder.castView(view, R.id.iv_image, "field 'mIvUserImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_comments_content, "field 'mTvCommentContent'");
    target.mTvCommentContent = finder.castView(view, R.id.tv_comments_content, "field 'mTvCommentContent'");
    view = finder.findRequiredView(source, R.id.tv_reply_content, "field 'mTvReplyContent'");
    target.mTvReplyContent = finder.castView(view, R.id.tv_reply_content, "field 'mTvReplyContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
    view = finder.findRequiredView(source, R.id.layout_reply_content, "field 'mLayoutReplyContent'");
    target.mLayoutReplyContent = finder.castView(view, R.id.layout_reply_content, "field 'mLayoutReplyContent'");
  }

  /**
   * Clears all eight view references held by the holder.
   */
  @Override public void unbind(T target) {
    target.mIvUserImage = null;
    target.mTvUserName = null;
    target.mTvCommentContent = null;
    target.mTvReplyContent = null;
    target.mTvTime = null;
    target.mTvDelete = null;
    target.mTvComment = null;
    target.mLayoutReplyContent = null;
  }
}
