/*
 * Binds UploadTextProductsActivity's header back and title, publish control and text input when
 * constructed, and nulls all four in unbind.
 */
package com.welsavia.modules.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

/**
 * Each id bound below must exist in the layout, or findRequiredView fails while the screen is
 * being created.
 */
public class UploadTextProductsActivity_ViewBinding<T extends UploadTextProductsActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind.
   */
  protected T target;
  public UploadTextProductsActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mIvBack'");
    target.mIvBack = Utils.castView(view, R.id.header_back, "field 'mIvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish'");
    // btn_publish is cast only to TextView here, so the layout may hold either a Button, which is
    // a TextView subclass, or a plain TextView under that id.
    target.mBtnPublish = Utils.castView(view, R.id.btn_publish, "field 'mBtnPublish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_text_products_desc, "field 'mEtTextProductsDesc'");
    // The text input must be an EditText.
    target.mEtTextProductsDesc = Utils.castView(view, R.id.et_text_products_desc, "field 'mEtTextProductsDesc'", EditText.class);
  }

  /**
   * Clears every bound field so the activity no longer holds its views.
   */
  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mBtnPublish = null;
    target.mEtTextProductsDesc = null;
    this.target = null;
  }
}
