/*
 * Sets the holder's preview image from the row view at construction and nulls it on unbind, so the
 * holder drops its hold on that view.
 */
package com.welsavia.common.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class ContributePreviewAdapter$Hold_ViewBinding<T extends ContributePreviewAdapter.Hold> implements Unbinder {
  protected T target;
  public ContributePreviewAdapter$Hold_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // The row layout must contain iv_products as an ImageView, or construction fails.
    view = Utils.findRequiredView(source, R.id.iv_products, "field 'mIvProductImage'");
    target.mIvProductImage = Utils.castView(view, R.id.iv_products, "field 'mIvProductImage'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvProductImage = null;
    this.target = null;
  }
}
