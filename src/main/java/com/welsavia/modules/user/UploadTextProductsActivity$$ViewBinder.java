package com.welsavia.modules.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;

public class UploadTextProductsActivity$$ViewBinder<T extends UploadTextProductsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.header_back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish'");
    target.mBtnPublish = finder.castView(view, R.id.btn_publish, "field 'mBtnPublish'");
    view = finder.findRequiredView(source, R.id.et_text_products_desc, "field 'mEtTextProductsDesc'");
    target.mEtTextProductsDesc = finder.castView(view, R.id.et_text_products_desc, "field 'mEtTextProductsDesc'");
  }

  /**
   * Clears every bound field so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mBtnPublish = null;
    target.mEtTextProductsDesc = null;
  }
}
