/*
 * Fills a PrePersonStillsAdapter.Holder's image, name, more and photo fields from a row view by
 * id, and unbind() releases them. Binding happens once, from ButterKnife.bind in the holder's
 * constructor. unbind() clears target as its last step, so calling it twice throws
 * IllegalStateException.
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

public class PrePersonStillsAdapter$Holder_ViewBinding<T extends PrePersonStillsAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public PrePersonStillsAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails when the id is absent from source or the view has another class, so
    // item_preperson_image_layout must provide these four ids.
    target.img = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'img'", ImageView.class);
    target.mTvImageName = Utils.findRequiredViewAsType(source, R.id.tv_image_name, "field 'mTvImageName'", TextView.class);
    target.moreLayout = Utils.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.photoLayout = Utils.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.img = null;
    target.mTvImageName = null;
    target.moreLayout = null;
    target.photoLayout = null;

    this.target = null;
  }
}
