package com.welsavia.modules.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;

public class UploadVideoProductsActivity$$ViewBinder<T extends UploadVideoProductsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = finder.castView(view, R.id.header_back, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep'");
    target.mBtnNextStep = finder.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'");
    view = finder.findRequiredView(source, R.id.btn_upload_file, "field 'mBtnUploadFile'");
    target.mBtnUploadFile = finder.castView(view, R.id.btn_upload_file, "field 'mBtnUploadFile'");
    view = finder.findRequiredView(source, R.id.btn_upload_url, "field 'mBtnUploadUrl'");
    target.mBtnUploadUrl = finder.castView(view, R.id.btn_upload_url, "field 'mBtnUploadUrl'");
    view = finder.findRequiredView(source, R.id.iv_products, "field 'mIvProductsImage'");
    target.mIvProductsImage = finder.castView(view, R.id.iv_products, "field 'mIvProductsImage'");
  }

  /**
   * Nulls every bound field so the activity releases its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mBtnNextStep = null;
    target.mBtnUploadFile = null;
    target.mBtnUploadUrl = null;
    target.mIvProductsImage = null;
  }
}
