/*
 * Binds UploadAudioProductsActivity's header back and title, cover image and the upload and
 * publish buttons when constructed, and nulls them in unbind.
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
 * Assigns each view field from its id. findRequiredView fails when the layout lacks one of these
 * ids, so every id here must exist in activity_upload_audio_products.
 */
public class UploadAudioProductsActivity_ViewBinding<T extends UploadAudioProductsActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind.
   */
  protected T target;
  public UploadAudioProductsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mIvBack'");
    // castView returns the type of the class passed in, so no outer cast is written. mIvBack is
    // bound as a TextView, so its declared type must accept a TextView.
    target.mIvBack = Utils.castView(view, R.id.header_back, "field 'mIvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_products, "field 'mIvProducts'");
    // The cover view must be an ImageView.
    target.mIvProducts = Utils.castView(view, R.id.iv_products, "field 'mIvProducts'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload_file, "field 'mBtnUploadFile'");
    // Both buttons must be Buttons; a plain TextView under btn_upload_file or btn_publish would
    // fail the cast.
    target.mBtnUploadFile = Utils.castView(view, R.id.btn_upload_file, "field 'mBtnUploadFile'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish'");
    target.mBtnPublish = Utils.castView(view, R.id.btn_publish, "field 'mBtnPublish'", Button.class);
  }

  /**
   * Nulls each bound field so the activity keeps no views after unbinding. A newly bound field
   * needs its own null line here.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvProducts = null;
    target.mBtnUploadFile = null;
    target.mBtnPublish = null;
    this.target = null;
  }
}
