package com.welsavia.modules.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;

public class UploadImageProductsActivity$$ViewBinder<T extends UploadImageProductsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.header_back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.header_back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish'");
    target.mBtnPublish = finder.castView(view, R.id.btn_publish, "field 'mBtnPublish'");
    view = finder.findRequiredView(source, R.id.btn_upload_file, "field 'mBtnUploadFile'");
    target.mBtnUploadFile = finder.castView(view, R.id.btn_upload_file, "field 'mBtnUploadFile'");
    view = finder.findRequiredView(source, R.id.iv_products, "field 'mIvProducts'");
    target.mIvProducts = finder.castView(view, R.id.iv_products, "field 'mIvProducts'");
    view = finder.findRequiredView(source, R.id.layout_choose_image_collection, "field 'mLayoutChooseImageCollection'");
    target.mLayoutChooseImageCollection = finder.castView(view, R.id.layout_choose_image_collection, "field 'mLayoutChooseImageCollection'");
    view = finder.findRequiredView(source, R.id.tv_image_collection_name, "field 'mTvImageCollectionName'");
    target.mTvImageCollectionName = finder.castView(view, R.id.tv_image_collection_name, "field 'mTvImageCollectionName'");
  }

  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mBtnPublish = null;
    target.mBtnUploadFile = null;
    target.mIvProducts = null;
    target.mLayoutChooseImageCollection = null;
    target.mTvImageCollectionName = null;
  }
}
