package com.welsavia.common.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Fills each Holder field from the row view by id and clears them again on unbind.
 */
public class UserRequireAdapter$Holder$$ViewBinder<T extends UserRequireAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the row layout; if one is missing the bind fails with that field's name
   * in the message. The found view is cast to the field's type, so a view that is not a TextView
   * also fails here.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_deposit_price, "field 'mTvDepositPrice'");
    target.mTvDepositPrice = finder.castView(view, R.id.tv_deposit_price, "field 'mTvDepositPrice'");
    view = finder.findRequiredView(source, R.id.tv_require_name, "field 'mTvRequireName'");
    target.mTvRequireName = finder.castView(view, R.id.tv_require_name, "field 'mTvRequireName'");
    view = finder.findRequiredView(source, R.id.tv_require_detail, "field 'mTvRequireDetail'");
    target.mTvRequireDetail = finder.castView(view, R.id.tv_require_detail, "field 'mTvRequireDetail'");
    view = finder.findRequiredView(source, R.id.tv_require_status, "field 'mTvRequireStatus'");
    target.mTvRequireStatus = finder.castView(view, R.id.tv_require_status, "field 'mTvRequireStatus'");
    view = finder.findRequiredView(source, R.id.tv_complete_turnaround, "field 'mTvCompleteTurnaround'");
    target.mTvCompleteTurnaround = finder.castView(view, R.id.tv_complete_turnaround, "field 'mTvCompleteTurnaround'");
    view = finder.findRequiredView(source, R.id.tv_appeal, "field 'mTvAppeal'");
    target.mTvAppeal = finder.castView(view, R.id.tv_appeal, "field 'mTvAppeal'");
  }

  /**
   * Sets all seven fields to null so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvPrice = null;
    target.mTvDepositPrice = null;
    target.mTvRequireName = null;
    target.mTvRequireDetail = null;
    target.mTvRequireStatus = null;
    target.mTvCompleteTurnaround = null;
    target.mTvAppeal = null;
  }
}
