/*
 * Fills the episode text and new-badge views of an anthology-grid holder by resource id, failing
 * with the field name when an id is missing or has another type, and clears them on unbind.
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

public class VideoAnthologyAdapter$AnthologyHolder_ViewBinding<T extends VideoAnthologyAdapter.AnthologyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoAnthologyAdapter$AnthologyHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.gridTxt = Utils.findRequiredViewAsType(source, R.id.video_grid_txt, "field 'gridTxt'", TextView.class);
    target.gridNew = Utils.findRequiredViewAsType(source, R.id.video_grid_new, "field 'gridNew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridTxt = null;
    target.gridNew = null;

    this.target = null;
  }
}
