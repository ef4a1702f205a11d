package com.welsavia.modules.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Assigns each view field from its id. findRequiredView fails when the layout lacks one of these
 * ids, so every id here must exist in activity_upload_audio_products.
 */
public class UploadAudioProductsActivity$$ViewBinder<T extends UploadAudioProductsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.header_back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.header_back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_products, "field 'mIvProducts'");
    target.mIvProducts = finder.castView(view, R.id.iv_products, "field 'mIvProducts'");
    view = finder.findRequiredView(source, R.id.btn_upload_file, "field 'mBtnUploadFile'");
    target.mBtnUploadFile = finder.castView(view, R.id.btn_upload_file, "field 'mBtnUploadFile'");
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish'");
    target.mBtnPublish = finder.castView(view, R.id.btn_publish, "field 'mBtnPublish'");
  }

  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvProducts = null;
    target.mBtnUploadFile = null;
    target.mBtnPublish = null;
  }
}
