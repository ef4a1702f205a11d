package com.welsavia.common.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Binds the single preview image. The layout must contain iv_products or binding fails.
 */
public class ContributePreviewAdapter$Hold$$ViewBinder<T extends ContributePreviewAdapter.Hold> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_products, "field 'mIvProductImage'");
    target.mIvProductImage = finder.castView(view, R.id.iv_products, "field 'mIvProductImage'");
  }

  /**
   * Drops the image reference on unbind.
   */
  @Override public void unbind(T target) {
    target.mIvProductImage = null;
  }
}
