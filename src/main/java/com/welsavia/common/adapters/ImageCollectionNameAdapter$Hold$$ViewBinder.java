package com.welsavia.common.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;

public class ImageCollectionNameAdapter$Hold$$ViewBinder<T extends ImageCollectionNameAdapter.Hold> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding fails if the layout has no tv_name or it is not a TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
  }

  @Override public void unbind(T target) {
    target.mTvName = null;
  }
}
