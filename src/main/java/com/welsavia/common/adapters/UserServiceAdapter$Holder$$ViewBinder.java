package com.welsavia.common.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Fills each Holder field from the row view by id and clears them again on unbind.
 */
public class UserServiceAdapter$Holder$$ViewBinder<T extends UserServiceAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the five ids must exist in the row layout and be a TextView; otherwise binding fails
   * with the field's name in the message.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_service_name, "field 'mTvServiceName'");
    target.mTvServiceName = finder.castView(view, R.id.tv_service_name, "field 'mTvServiceName'");
    view = finder.findRequiredView(source, R.id.tv_service_price, "field 'mTvServicePrice'");
    target.mTvServicePrice = finder.castView(view, R.id.tv_service_price, "field 'mTvServicePrice'");
    view = finder.findRequiredView(source, R.id.tv_service_desc, "field 'mTvServiceDesc'");
    target.mTvServiceDesc = finder.castView(view, R.id.tv_service_desc, "field 'mTvServiceDesc'");
    view = finder.findRequiredView(source, R.id.tv_invited_count, "field 'mTvInviteCount'");
    target.mTvInviteCount = finder.castView(view, R.id.tv_invited_count, "field 'mTvInviteCount'");
    view = finder.findRequiredView(source, R.id.tv_accept_count, "field 'mTvAcceptCount'");
    target.mTvAcceptCount = finder.castView(view, R.id.tv_accept_count, "field 'mTvAcceptCount'");
  }

  /**
   * Sets all five fields to null so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvServiceName = null;
    target.mTvServicePrice = null;
    target.mTvServiceDesc = null;
    target.mTvInviteCount = null;
    target.mTvAcceptCount = null;
  }
}
