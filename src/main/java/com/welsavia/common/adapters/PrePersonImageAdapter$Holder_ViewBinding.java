/*
 * Attaches the image and name views of a PrePersonImageAdapter.Holder to the holder's fields by id
 * and type, and fails at once if either is missing from the layout. unbind nulls both fields and
 * then the holder, and calling it again throws.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class PrePersonImageAdapter$Holder_ViewBinding<T extends PrePersonImageAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public PrePersonImageAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'img'", ImageView.class);
    target.mTvImageName = Utils.findRequiredViewAsType(source, R.id.tv_image_name, "field 'mTvImageName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.mTvImageName = null;

    this.target = null;
  }
}
