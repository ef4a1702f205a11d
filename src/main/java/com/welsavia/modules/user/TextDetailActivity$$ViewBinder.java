package com.welsavia.modules.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Binds the three annotated fields. findRequiredView fails if header_back, header_title or
 * et_text_products_desc is missing from the layout.
 */
public class TextDetailActivity$$ViewBinder<T extends TextDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = (TextView) finder.castView(view, R.id.header_back, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.et_text_products_desc, "field 'mEtTextDesc'");
    target.mEtTextDesc = (EditText) finder.castView(view, R.id.et_text_products_desc, "field 'mEtTextDesc'");
  }

  /**
   * Each field is nulled on unbind. A new bound field needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mEtTextDesc = null;
  }
}
