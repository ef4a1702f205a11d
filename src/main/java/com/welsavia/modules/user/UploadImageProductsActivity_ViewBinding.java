/*
 * Binds UploadImageProductsActivity's seven view fields when constructed and nulls them in unbind.
 * Besides the header, cover image and the publish and upload buttons, these include the row used
 * to choose an image collection and the label that shows the chosen collection's name.
 */
package com.welsavia.modules.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

/**
 * Each id bound below must exist in the inflated layout, or findRequiredView fails while the
 * screen is being created.
 */
public class UploadImageProductsActivity_ViewBinding<T extends UploadImageProductsActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind.
   */
  protected T target;
  public UploadImageProductsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mIvBack'");
    // mIvBack is bound as a TextView, so its declared type must accept a TextView.
    target.mIvBack = Utils.castView(view, R.id.header_back, "field 'mIvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish'");
    target.mBtnPublish = Utils.castView(view, R.id.btn_publish, "field 'mBtnPublish'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_upload_file, "field 'mBtnUploadFile'");
    target.mBtnUploadFile = Utils.castView(view, R.id.btn_upload_file, "field 'mBtnUploadFile'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_products, "field 'mIvProducts'");
    target.mIvProducts = Utils.castView(view, R.id.iv_products, "field 'mIvProducts'", ImageView.class);
    // The collection chooser must be a LinearLayout in the layout, not just any view group, or
    // castView fails.
    view = Utils.findRequiredView(source, R.id.layout_choose_image_collection, "field 'mLayoutChooseImageCollection'");
    target.mLayoutChooseImageCollection = Utils.castView(view, R.id.layout_choose_image_collection, "field 'mLayoutChooseImageCollection'", LinearLayout.class);
    // The label that holds the chosen collection's name must be a TextView.
    view = Utils.findRequiredView(source, R.id.tv_image_collection_name, "field 'mTvImageCollectionName'");
    target.mTvImageCollectionName = Utils.castView(view, R.id.tv_image_collection_name, "field 'mTvImageCollectionName'", TextView.class);
  }

  /**
   * Nulls all seven fields so the activity keeps no views after unbinding. Any field added to the
   * constructor needs a matching null here.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mBtnPublish = null;
    target.mBtnUploadFile = null;
    target.mIvProducts = null;
    target.mLayoutChooseImageCollection = null;
    target.mTvImageCollectionName = null;
    this.target = null;
  }
}
