/*
 * Binds the eight child views of a service list row into a ServiceListAdapter.Holder and clears
 * them on unbind. The lookups run in field order: each finds a required id under source and casts
 * it, throwing on the first view that is missing or of the wrong type. The avatar must be a
 * CircleImageView and the other seven must be TextViews. unbind nulls the same eight fields and
 * then the target, so a second call throws.
 */
package com.welsavia.common.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.CircleImageView;

public class ServiceListAdapter$Holder_ViewBinding<T extends ServiceListAdapter.Holder> implements Unbinder {
  protected T target;
  public ServiceListAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    // Same iv_image id and CircleImageView type as in the message rows, so those layouts share
    // this requirement.
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_service_name, "field 'mTvServiceName'");
    target.mTvServiceName = Utils.castView(view, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_service_price, "field 'mTvServicePrice'");
    target.mTvServicePrice = Utils.castView(view, R.id.tv_service_price, "field 'mTvServicePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_service_desc, "field 'mTvServiceDesc'");
    target.mTvServiceDesc = Utils.castView(view, R.id.tv_service_desc, "field 'mTvServiceDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invited_count, "field 'mTvInviteCount'");
    // The id is tv_invited_count but the field is mTvInviteCount. Renaming either one means this
    // line must change too.
    target.mTvInviteCount = Utils.castView(view, R.id.tv_invited_count, "field 'mTvInviteCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_accept_count, "field 'mTvAcceptCount'");
    target.mTvAcceptCount = Utils.castView(view, R.id.tv_accept_count, "field 'mTvAcceptCount'", TextView.class);
  }

  /**
   * Each field set in the constructor is set back to null here, in the same order.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvImage = null;
    target.mTvName = null;
    target.mTvCity = null;
    target.mTvServiceName = null;
    target.mTvServicePrice = null;
    target.mTvServiceDesc = null;
    target.mTvInviteCount = null;
    target.mTvAcceptCount = null;
    this.target = null;
  }
}
