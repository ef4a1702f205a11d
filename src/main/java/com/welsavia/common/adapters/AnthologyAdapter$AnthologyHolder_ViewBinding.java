/*
 * Looks up the episode label and the "new" marker of an anthology grid cell by id and assigns them
 * to the holder's fields. unbind nulls both fields, and calling it a second time throws because
 * the target has already been cleared.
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

public class AnthologyAdapter$AnthologyHolder_ViewBinding<T extends AnthologyAdapter.AnthologyHolder> implements Unbinder {
  /**
   * Cleared by unbind, so a repeated unbind call is caught by the null check.
   */
  protected T target;

  @UiThread
  public AnthologyAdapter$AnthologyHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.gridTxt = Utils.findRequiredViewAsType(source, R.id.video_grid_txt, "field 'gridTxt'", TextView.class);
    target.gridNew = Utils.findRequiredViewAsType(source, R.id.video_grid_new, "field 'gridNew'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridTxt = null;
    target.gridNew = null;

    this.target = null;
  }
}
