package com.welsavia.common.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Resolves the twelve Holder fields column by column: layout, image, mCb field and name.
 * findRequiredView fails on any missing id, so item_products must contain all twelve. The mCb
 * views are cast to TextView because the Holder fields have that type.
 */
public class ImageCollectionAdapter$Holder$$ViewBinder<T extends ImageCollectionAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_first_products, "field 'mLayoutFirstProducts'");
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
   * Clears every view reference so the holder no longer keeps the row's views after unbind.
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
