/*
 * Binds the eight form views of UploadProductsFirstStepActivity when constructed and nulls them in
 * unbind. The form holds the header, the name, description and keyword inputs, the work-type row
 * with its label, and the next-step button. The binding must be created after the layout is set
 * and unbound only once.
 */
package com.welsavia.modules.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

/**
 * Binds the eight form views by id. Any id missing from activity_upload_products_first_step makes
 * findRequiredView fail when the screen is created.
 */
public class UploadProductsFirstStepActivity_ViewBinding<T extends UploadProductsFirstStepActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind, which is what the unbind guard checks.
   */
  protected T target;
  public UploadProductsFirstStepActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // castView is generic on the class passed in, so each field's declared type must accept the
    // class named here, for example TextView for mTvBack.
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = Utils.castView(view, R.id.header_back, "field 'mTvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep'");
    target.mBtnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'", Button.class);
    // The name, description and keyword inputs must be EditTexts, because each one is cast to
    // EditText.
    view = Utils.findRequiredView(source, R.id.et_products_name, "field 'mEtProductsName'");
    target.mEtProductsName = Utils.castView(view, R.id.et_products_name, "field 'mEtProductsName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_products_desc, "field 'mEtProductsDesc'");
    target.mEtProductsDesc = Utils.castView(view, R.id.et_products_desc, "field 'mEtProductsDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_key_word, "field 'mEtKeyWord'");
    target.mEtKeyWord = Utils.castView(view, R.id.et_key_word, "field 'mEtKeyWord'", EditText.class);
    // tv_products_type must be a TextView, and layout_products_type below must be a LinearLayout.
    view = Utils.findRequiredView(source, R.id.tv_products_type, "field 'mTvProductsType'");
    target.mTvProductsType = Utils.castView(view, R.id.tv_products_type, "field 'mTvProductsType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_products_type, "field 'mLayoutProductsType'");
    target.mLayoutProductsType = Utils.castView(view, R.id.layout_products_type, "field 'mLayoutProductsType'", LinearLayout.class);
  }

  /**
   * Nulls the eight fields in the same order they were bound. Any field added to the constructor
   * needs a matching null here.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mBtnNextStep = null;
    target.mEtProductsName = null;
    target.mEtProductsDesc = null;
    target.mEtKeyWord = null;
    target.mTvProductsType = null;
    target.mLayoutProductsType = null;
    this.target = null;
  }
}
