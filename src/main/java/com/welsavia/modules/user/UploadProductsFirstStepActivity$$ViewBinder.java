package com.welsavia.modules.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Binds the eight form views by id. Any id missing from activity_upload_products_first_step makes
 * findRequiredView fail when the screen is created.
 */
public class UploadProductsFirstStepActivity$$ViewBinder<T extends UploadProductsFirstStepActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = finder.castView(view, R.id.header_back, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep'");
    target.mBtnNextStep = finder.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'");
    view = finder.findRequiredView(source, R.id.et_products_name, "field 'mEtProductsName'");
    target.mEtProductsName = finder.castView(view, R.id.et_products_name, "field 'mEtProductsName'");
    view = finder.findRequiredView(source, R.id.et_products_desc, "field 'mEtProductsDesc'");
    target.mEtProductsDesc = finder.castView(view, R.id.et_products_desc, "field 'mEtProductsDesc'");
    view = finder.findRequiredView(source, R.id.et_key_word, "field 'mEtKeyWord'");
    target.mEtKeyWord = finder.castView(view, R.id.et_key_word, "field 'mEtKeyWord'");
    view = finder.findRequiredView(source, R.id.tv_products_type, "field 'mTvProductsType'");
    target.mTvProductsType = finder.castView(view, R.id.tv_products_type, "field 'mTvProductsType'");
    view = finder.findRequiredView(source, R.id.layout_products_type, "field 'mLayoutProductsType'");
    target.mLayoutProductsType = finder.castView(view, R.id.layout_products_type, "field 'mLayoutProductsType'");
  }

  @Override
  public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mBtnNextStep = null;
    target.mEtProductsName = null;
    target.mEtProductsDesc = null;
    target.mEtKeyWord = null;
    target.mTvProductsType = null;
    target.mLayoutProductsType = null;
  }
}
