/*
 * Connects a VideoHistoryHeaderAdapter.ViewHolder to the six child views of one history row
 * through ButterKnife. The constructor fills every field before it returns. unbind nulls the same
 * fields and then drops the target, so calling unbind twice throws.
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

public class VideoHistoryHeaderAdapter$ViewHolder_ViewBinding<T extends VideoHistoryHeaderAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;
  
  @UiThread
  public VideoHistoryHeaderAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // Each required lookup throws an exception naming the field when its id is missing from
    // source, so every one of these ids must exist in the row layout.
    target.selectedImg = Utils.findRequiredViewAsType(source, R.id.history_selected_img, "field 'selectedImg'", ImageView.class);
    target.imgLayout = Utils.findRequiredView(source, R.id.history_img_layout, "field 'imgLayout'");
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.history_img, "field 'imgCover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.history_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.history_look_time, "field 'time'", TextView.class);
    target.historyLayout = Utils.findRequiredView(source, R.id.history_layout, "field 'historyLayout'");
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.selectedImg = null;
    target.imgLayout = null;
    target.imgCover = null;
    target.title = null;
    target.time = null;
    target.historyLayout = null;
    this.target = null;
  }
}
