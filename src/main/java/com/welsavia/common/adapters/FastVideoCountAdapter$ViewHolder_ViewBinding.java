/*
 * Connects a FastVideoCountAdapter.ViewHolder to the three views of one grid cell. Each view is
 * looked up by id and cast, and the lookup throws if the id is missing. unbind clears the fields
 * and then the target, so a second unbind throws.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class FastVideoCountAdapter$ViewHolder_ViewBinding<T extends FastVideoCountAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FastVideoCountAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // gridLayout must be a RelativeLayout here, and the adapter later casts its layout params to
    // LinearLayout params.
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.video_grid_layout, "field 'gridLayout'", RelativeLayout.class);
    target.gridTxt = Utils.findRequiredViewAsType(source, R.id.video_grid_txt, "field 'gridTxt'", TextView.class);
    target.gridNew = Utils.findRequiredViewAsType(source, R.id.video_grid_new, "field 'gridNew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Catches repeated unbind calls, since the target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridLayout = null;
    target.gridTxt = null;
    target.gridNew = null;

    this.target = null;
  }
}
