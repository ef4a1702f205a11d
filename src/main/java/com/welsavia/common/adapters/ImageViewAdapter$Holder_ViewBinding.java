/*
 * Fills the image holder's single ImageView from the row's image_view id, throwing if it is
 * missing or not an ImageView. unbind nulls the view and the target, so a repeated unbind throws.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class ImageViewAdapter$Holder_ViewBinding<T extends ImageViewAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public ImageViewAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;

    this.target = null;
  }
}
