package com.welsavia.common.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Fills each Holder field from the view with the matching id in the row. Every lookup is required,
 * so item_service_list must contain all eight ids. castView converts each view to the field's
 * type.
 */
public class ServiceListAdapter$Holder$$ViewBinder<T extends ServiceListAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    view = finder.findRequiredView(source, R.id.tv_service_name, "field 'mTvServiceName'");
    target.mTvServiceName = finder.castView(view, R.id.tv_service_name, "field 'mTvServiceName'");
    view = finder.findRequiredView(source, R.id.tv_service_price, "field 'mTvServicePrice'");
    target.mTvServicePrice = finder.castView(view, R.id.tv_service_price, "field 'mTvServicePrice'");
    view = finder.findRequiredView(source, R.id.tv_service_desc, "field 'mTvServiceDesc'");
    target.mTvServiceDesc = finder.castView(view, R.id.tv_service_desc, "field 'mTvServiceDesc'");
    // The id is tv_invited_count while the field is mTvInviteCount; the binding goes by id, not by
    // field name.
    view = finder.findRequiredView(source, R.id.tv_invited_count, "field 'mTvInviteCount'");
    target.mTvInviteCount = finder.castView(view, R.id.tv_invited_count, "field 'mTvInviteCount'");
    view = finder.findRequiredView(source, R.id.tv_accept_count, "field 'mTvAcceptCount'");
    target.mTvAcceptCount = finder.castView(view, R.id.tv_accept_count, "field 'mTvAcceptCount'");
  }

  /**
   * Drops all eight references so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.mIvImage = null;
    target.mTvName = null;
    target.mTvCity = null;
    target.mTvServiceName = null;
    target.mTvServicePrice = null;
    target.mTvServiceDesc = null;
    target.mTvInviteCount = null;
    target.mTvAcceptCount = null;
  }
}
