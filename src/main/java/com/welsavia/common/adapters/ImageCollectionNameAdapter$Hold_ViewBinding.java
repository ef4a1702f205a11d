/*
 * Binds the single TextView of an ImageCollectionNameAdapter.Hold from its item view and clears it
 * again on unbind. The Hold is kept in target between the two calls.
 */
package com.welsavia.common.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class ImageCollectionNameAdapter$Hold_ViewBinding<T extends ImageCollectionNameAdapter.Hold> implements Unbinder {
  protected T target;
  /**
   * Binding fails if the layout has no tv_name or it is not a TextView.
   */
  public ImageCollectionNameAdapter$Hold_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override public void unbind() {
    // target is null only after unbind has run, so a repeat call throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvName = null;
    this.target = null;
  }
}
