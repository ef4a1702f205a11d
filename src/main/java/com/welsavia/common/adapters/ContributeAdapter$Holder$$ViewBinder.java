package com.welsavia.common.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Resolves the three Holder fields by id. findRequiredView fails when an id is absent, so
 * item_contribute must contain all three.
 */
public class ContributeAdapter$Holder$$ViewBinder<T extends ContributeAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_contribute_product, "field 'mIvProducts'");
    target.mIvProducts = finder.castView(view, R.id.iv_contribute_product, "field 'mIvProducts'");
    view = finder.findRequiredView(source, R.id.iv_contribute_delete_icon, "field 'mIvDeleteIcon'");
    target.mIvDeleteIcon = finder.castView(view, R.id.iv_contribute_delete_icon, "field 'mIvDeleteIcon'");
    view = finder.findRequiredView(source, R.id.upload_toast, "field 'upload_toast'");
    target.upload_toast = finder.castView(view, R.id.upload_toast, "field 'upload_toast'");
  }

  /**
   * Clears the view references so the holder no longer keeps the views.
   */
  @Override public void unbind(T target) {
    target.mIvProducts = null;
    target.mIvDeleteIcon = null;
    target.upload_toast = null;
  }
}
