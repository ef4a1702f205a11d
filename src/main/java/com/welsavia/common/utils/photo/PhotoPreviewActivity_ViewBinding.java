/*
 * Butter Knife binding for PhotoPreviewActivity: the constructor looks up four views by id in the
 * source view and assigns them to the activity's public fields, and unbind nulls those fields and
 * drops the target.
 */
package com.welsavia.common.utils.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.CustomZoomImageView;

public class PhotoPreviewActivity_ViewBinding<T extends PhotoPreviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoPreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view is
    // not of the given class.
    target.mIvScaleImage = Utils.findRequiredViewAsType(source, R.id.iv_scale_image, "field 'mIvScaleImage'", CustomZoomImageView.class);
    target.mIvCommonImage = Utils.findRequiredViewAsType(source, R.id.iv_common_image, "field 'mIvCommonImage'", ImageView.class);
    target.mLayoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'mLayoutBack'", RelativeLayout.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvScaleImage = null;
    target.mIvCommonImage = null;
    target.mLayoutBack = null;
    target.mLayoutRoot = null;

    this.target = null;
  }
}
