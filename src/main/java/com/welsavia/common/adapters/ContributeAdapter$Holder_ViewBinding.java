/*
 * Looks up the three views of a contribution row (the work image, the delete icon and the upload
 * notice) and stores them on the holder; unbind clears all three.
 */
package com.welsavia.common.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class ContributeAdapter$Holder_ViewBinding<T extends ContributeAdapter.Holder> implements Unbinder {
  protected T target;
  public ContributeAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // Each lookup is required: a missing id, or a view of another class, stops binding with an
    // error that names the field.
    view = Utils.findRequiredView(source, R.id.iv_contribute_product, "field 'mIvProducts'");
    target.mIvProducts = Utils.castView(view, R.id.iv_contribute_product, "field 'mIvProducts'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_contribute_delete_icon, "field 'mIvDeleteIcon'");
    target.mIvDeleteIcon = Utils.castView(view, R.id.iv_contribute_delete_icon, "field 'mIvDeleteIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.upload_toast, "field 'upload_toast'");
    target.upload_toast = Utils.castView(view, R.id.upload_toast, "field 'upload_toast'", TextView.class);
  }

  @Override public void unbind() {
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvProducts = null;
    target.mIvDeleteIcon = null;
    target.upload_toast = null;
    this.target = null;
  }
}
