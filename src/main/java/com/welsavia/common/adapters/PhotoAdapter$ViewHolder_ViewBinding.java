/*
 * Wires a PhotoAdapter.ViewHolder to its item layout. The constructor looks up the container and
 * the image by id and stores them on the holder. unbind clears both fields so the views can be let
 * go, and it may run only once for each binding.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class PhotoAdapter$ViewHolder_ViewBinding<T extends PhotoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.photoLayout = Utils.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
    target.photoImg = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'photoImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoLayout = null;
    target.photoImg = null;

    this.target = null;
  }
}
