package com.welsavia.common.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Binds each Holder field by id and throws if the layout lacks one. line1 and line2 are plain View
 * fields, so they are assigned without a cast.
 */
public class ChoiceRequireAdapter$Holder$$ViewBinder<T extends ChoiceRequireAdapter.Holder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_require_info, "field 'mLayoutRequireInfo'");
    target.mLayoutRequireInfo = finder.castView(view, R.id.layout_require_info, "field 'mLayoutRequireInfo'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_deposit_price, "field 'mTvDepositPrice'");
    target.mTvDepositPrice = finder.castView(view, R.id.tv_deposit_price, "field 'mTvDepositPrice'");
    view = finder.findRequiredView(source, R.id.tv_require_name, "field 'mTvRequireName'");
    target.mTvRequireName = finder.castView(view, R.id.tv_require_name, "field 'mTvRequireName'");
    view = finder.findRequiredView(source, R.id.tv_require_detail, "field 'mTvRequireDetail'");
    target.mTvRequireDetail = finder.castView(view, R.id.tv_require_detail, "field 'mTvRequireDetail'");
    view = finder.findRequiredView(source, R.id.tv_choice_state, "field 'mTvChoiceState'");
    target.mTvChoiceState = finder.castView(view, R.id.tv_choice_state, "field 'mTvChoiceState'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.layout_choice_layer, "field 'mLayoutChoiceLayer'");
    target.mLayoutChoiceLayer = finder.castView(view, R.id.layout_choice_layer, "field 'mLayoutChoiceLayer'");
  }

  /**
   * Nulls every bound field so the Holder releases the row's views.
   */
  @Override public void unbind(T target) {
    target.mLayoutRequireInfo = null;
    target.mTvPrice = null;
    target.mTvDepositPrice = null;
    target.mTvRequireName = null;
    target.mTvRequireDetail = null;
    target.mTvChoiceState = null;
    target.line1 = null;
    target.line2 = null;
    target.mLayoutChoiceLayer = null;
  }
}
