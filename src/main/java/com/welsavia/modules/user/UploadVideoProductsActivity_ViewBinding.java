/*
 * Binds UploadVideoProductsActivity's header back and title, next-step button, file and link
 * upload buttons and cover image when constructed, and nulls all six in unbind.
 */
package com.welsavia.modules.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

/**
 * Each id bound below must exist in the layout, or findRequiredView fails while the screen is
 * being created.
 */
public class UploadVideoProductsActivity_ViewBinding<T extends UploadVideoProductsActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind.
   */
  protected T target;
  public UploadVideoProductsActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = Utils.castView(view, R.id.header_back, "field 'mTvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep'");
    target.mBtnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'", Button.class);
    // The file and link upload controls must both be Buttons, or castView fails.
    view = Utils.findRequiredView(source, R.id.btn_upload_file, "field 'mBtnUploadFile'");
    target.mBtnUploadFile = Utils.castView(view, R.id.btn_upload_file, "field 'mBtnUploadFile'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_upload_url, "field 'mBtnUploadUrl'");
    target.mBtnUploadUrl = Utils.castView(view, R.id.btn_upload_url, "field 'mBtnUploadUrl'", Button.class);
    // The id iv_products is bound to the field mIvProductsImage on this page and must be an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_products, "field 'mIvProductsImage'");
    target.mIvProductsImage = Utils.castView(view, R.id.iv_products, "field 'mIvProductsImage'", ImageView.class);
  }

  /**
   * Nulls every bound field so the activity releases its views after unbinding.
   */
  @Override public void unbind() {
    // Reading target into a local lets the guard and the clearing work on one reference.
    T target = this.target;
    // A repeat unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mBtnNextStep = null;
    target.mBtnUploadFile = null;
    target.mBtnUploadUrl = null;
    target.mIvProductsImage = null;
    // Clearing target last is what lets the check above catch a second call.
    this.target = null;
  }
}
