/*
 * Binds the ten child views of a requirement message row into a RequireMessageAdapter.Hold and
 * undoes this on unbind. Each id is found under source and cast to its field's type, so the row
 * layout and the Hold fields must match in both ids and widget types. A missing or mistyped view
 * throws at once, and the fields bound before it stay set. unbind clears the same ten fields and
 * then forgets the target, which makes each binder single-use.
 */
package com.welsavia.common.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.CircleImageView;

public class RequireMessageAdapter$Hold_ViewBinding<T extends RequireMessageAdapter.Hold> implements Unbinder {
  protected T target;
  public RequireMessageAdapter$Hold_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    // iv_image must be a CircleImageView in the layout, not a plain ImageView, or castView throws
    // here.
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_message_type, "field 'mTvMessageType'");
    target.mTvMessageType = Utils.castView(view, R.id.tv_message_type, "field 'mTvMessageType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_message_desc, "field 'mTvMessageDesc'");
    target.mTvMessageDesc = Utils.castView(view, R.id.tv_message_desc, "field 'mTvMessageDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_accept_info, "field 'mTvAcceptInfo'");
    target.mTvAcceptInfo = Utils.castView(view, R.id.tv_accept_info, "field 'mTvAcceptInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refuse_info, "field 'mTvRefuseInfo'");
    target.mTvRefuseInfo = Utils.castView(view, R.id.tv_refuse_info, "field 'mTvRefuseInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_reply_info, "field 'mLayoutReplyInfo'");
    // This is the only LinearLayout among the ten fields. Every other field is a TextView except
    // the avatar.
    target.mLayoutReplyInfo = Utils.castView(view, R.id.layout_reply_info, "field 'mLayoutReplyInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_require_status, "field 'mTvRequireStatus'");
    target.mTvRequireStatus = Utils.castView(view, R.id.tv_require_status, "field 'mTvRequireStatus'", TextView.class);
  }

  /**
   * Call once, after the constructor has returned. A later call throws because target is already
   * null.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    // Cleared last, after the Hold's fields, so that the null check above rejects any further
    // call.
    this.target = null;
  }
}
