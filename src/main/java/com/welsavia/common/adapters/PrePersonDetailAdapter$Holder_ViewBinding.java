/*
 * Binds the three views of a PrePersonDetailAdapter.Holder by id. The constructor assigns the
 * image, title and time views to the holder and throws if the layout lacks any of them. unbind
 * nulls those fields, and a second call throws.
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

public class PrePersonDetailAdapter$Holder_ViewBinding<T extends PrePersonDetailAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public PrePersonDetailAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.img_relevant_info, "field 'mImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_relevant_info, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time_relevant_info, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImg = null;
    target.mTitle = null;
    target.mTime = null;

    this.target = null;
  }
}
