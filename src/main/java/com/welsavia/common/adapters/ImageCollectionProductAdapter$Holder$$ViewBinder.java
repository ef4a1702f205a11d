package com.welsavia.common.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welsavia.R;

public class ImageCollectionProductAdapter$Holder$$ViewBinder<T extends ImageCollectionProductAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * All four image views are required. A layout missing any of the four ids, or holding a view
   * that is not an ImageView under one of them, fails on bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_first_image, "field 'mIvFirstProducts'");
    target.mIvFirstProducts = finder.castView(view, R.id.iv_first_image, "field 'mIvFirstProducts'");
    view = finder.findRequiredView(source, R.id.iv_second_image, "field 'mIvSecondProducts'");
    target.mIvSecondProducts = finder.castView(view, R.id.iv_second_image, "field 'mIvSecondProducts'");
    view = finder.findRequiredView(source, R.id.iv_third_image, "field 'mIvThirdProducts'");
    target.mIvThirdProducts = finder.castView(view, R.id.iv_third_image, "field 'mIvThirdProducts'");
    view = finder.findRequiredView(source, R.id.iv_four_image, "field 'mIvFourProducts'");
    target.mIvFourProducts = finder.castView(view, R.id.iv_four_image, "field 'mIvFourProducts'");
  }

  /**
   * Clears all four references so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.mIvFirstProducts = null;
    target.mIvSecondProducts = null;
    target.mIvThirdProducts = null;
    target.mIvFourProducts = null;
  }
}
