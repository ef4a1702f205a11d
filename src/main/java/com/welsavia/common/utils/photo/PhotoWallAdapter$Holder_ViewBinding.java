/*
 * Butter Knife binding for PhotoWallAdapter.Holder: the constructor fills the holder's two image
 * fields from the item view, with the selection icon taken from the view whose id is
 * iv_delete_icon. unbind nulls both fields and the target, and throws if it runs again.
 */
package com.welsavia.common.utils.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class PhotoWallAdapter$Holder_ViewBinding<T extends PhotoWallAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoWallAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvGalleryImage = Utils.findRequiredViewAsType(source, R.id.iv_gallery_image, "field 'mIvGalleryImage'", ImageView.class);
    target.mIvSelectedIcon = Utils.findRequiredViewAsType(source, R.id.iv_delete_icon, "field 'mIvSelectedIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvGalleryImage = null;
    target.mIvSelectedIcon = null;

    this.target = null;
  }
}
