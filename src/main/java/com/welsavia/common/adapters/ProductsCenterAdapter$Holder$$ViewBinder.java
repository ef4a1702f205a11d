package com.welsavia.common.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Fills the Holder fields from the row view when ButterKnife.bind(this, view) runs in the Holder
 * constructor. Every id is required: findRequiredView throws if item_products lacks one, and the
 * message names the field.
 */
public class ProductsCenterAdapter$Holder$$ViewBinder<T extends ProductsCenterAdapter.Holder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_first_products, "field 'mLayoutFirstProducts'");
    // castView converts to each field's declared type, so the view types in the layout must match
    // those fields.
    target.mLayoutFirstProducts = finder.castView(view, R.id.layout_first_products, "field 'mLayoutFirstProducts'");
    view = finder.findRequiredView(source, R.id.iv_first_products, "field 'mIvFirstProducts'");
    target.mIvFirstProducts = finder.castView(view, R.id.iv_first_products, "field 'mIvFirstProducts'");
    view = finder.findRequiredView(source, R.id.cb_first_products, "field 'mCbFirstProducts'");
    target.mCbFirstProducts = finder.castView(view, R.id.cb_first_products, "field 'mCbFirstProducts'");
    view = finder.findRequiredView(source, R.id.tv_first_products_name, "field 'mTvFirstProductName'");
    target.mTvFirstProductName = finder.castView(view, R.id.tv_first_products_name, "field 'mTvFirstProductName'");
    view = finder.findRequiredView(source, R.id.layout_second_products, "field 'mLayoutSecondProducts'");
    target.mLayoutSecondProducts = finder.castView(view, R.id.layout_second_products, "field 'mLayoutSecondProducts'");
    view = finder.findRequiredView(source, R.id.iv_second_products, "field 'mIvSecondProducts'");
    target.mIvSecondProducts = finder.castView(view, R.id.iv_second_products, "field 'mIvSecondProducts'");
    view = finder.findRequiredView(source, R.id.cb_second_products, "field 'mCbSecondProducts'");
    target.mCbSecondProducts = finder.castView(view, R.id.cb_second_products, "field 'mCbSecondProducts'");
    view = finder.findRequiredView(source, R.id.tv_second_products_name, "field 'mTvSecondProductName'");
    target.mTvSecondProductName = finder.castView(view, R.id.tv_second_products_name, "field 'mTvSecondProductName'");
    view = finder.findRequiredView(source, R.id.layout_third_products, "field 'mLayoutThirdProducts'");
    target.mLayoutThirdProducts = finder.castView(view, R.id.layout_third_products, "field 'mLayoutThirdProducts'");
    view = finder.findRequiredView(source, R.id.iv_third_products, "field 'mIvThirdProducts'");
    target.mIvThirdProducts = finder.castView(view, R.id.iv_third_products, "field 'mIvThirdProducts'");
    view = finder.findRequiredView(source, R.id.cb_third_products, "field 'mCbThirdProducts'");
    target.mCbThirdProducts = finder.castView(view, R.id.cb_third_products, "field 'mCbThirdProducts'");
    view = finder.findRequiredView(source, R.id.tv_third_products_name, "field 'mTvThirdProductName'");
    target.mTvThirdProductName = finder.castView(view, R.id.tv_third_products_name, "field 'mTvThirdProductName'");
  }

  /**
   * Drops all twelve view references so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.mLayoutFirstProducts = null;
    target.mIvFirstProducts = null;
    target.mCbFirstProducts = null;
    target.mTvFirstProductName = null;
    target.mLayoutSecondProducts = null;
    target.mIvSecondProducts = null;
    target.mCbSecondProducts = null;
    target.mTvSecondProductName = null;
    target.mLayoutThirdProducts = null;
    target.mIvThirdProducts = null;
    target.mCbThirdProducts = null;
    target.mTvThirdProductName = null;
  }
}
