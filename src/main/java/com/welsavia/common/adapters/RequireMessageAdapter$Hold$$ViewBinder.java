package com.welsavia.common.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Fills each Hold field from the view with the matching id in the row. Every lookup is required,
 * so item_require_message must contain all ten ids. castView converts each view to the field's
 * declared type.
 */
public class RequireMessageAdapter$Hold$$ViewBinder<T extends RequireMessageAdapter.Hold> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    // The iv_image view must be a CircleImageView, since the cast targets that field type.
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_message_type, "field 'mTvMessageType'");
    target.mTvMessageType = finder.castView(view, R.id.tv_message_type, "field 'mTvMessageType'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_message_desc, "field 'mTvMessageDesc'");
    target.mTvMessageDesc = finder.castView(view, R.id.tv_message_desc, "field 'mTvMessageDesc'");
    view = finder.findRequiredView(source, R.id.tv_accept_info, "field 'mTvAcceptInfo'");
    target.mTvAcceptInfo = finder.castView(view, R.id.tv_accept_info, "field 'mTvAcceptInfo'");
    view = finder.findRequiredView(source, R.id.tv_refuse_info, "field 'mTvRefuseInfo'");
    target.mTvRefuseInfo = finder.castView(view, R.id.tv_refuse_info, "field 'mTvRefuseInfo'");
    view = finder.findRequiredView(source, R.id.layout_reply_info, "field 'mLayoutReplyInfo'");
    // The layout_reply_info view must be a LinearLayout to match the field.
    target.mLayoutReplyInfo = finder.castView(view, R.id.layout_reply_info, "field 'mLayoutReplyInfo'");
    view = finder.findRequiredView(source, R.id.tv_require_status, "field 'mTvRequireStatus'");
    target.mTvRequireStatus = finder.castView(view, R.id.tv_require_status, "field 'mTvRequireStatus'");
  }

  /**
   * Drops all ten references so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.mIvImage = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvMessageType = null;
    target.mTvPhone = null;
    target.mTvMessageDesc = null;
    target.mTvAcceptInfo = null;
    target.mTvRefuseInfo = null;
    target.mLayoutReplyInfo = null;
    target.mTvRequireStatus = null;
  }
}
