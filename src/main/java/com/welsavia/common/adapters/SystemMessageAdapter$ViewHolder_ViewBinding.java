/*
 * Binds a system message item's views to the holder's fields by id, and clears them on unbind: the
 * content, title and time texts, systemImg and redImg. Every lookup is checked, so a missing id or
 * a view of the wrong type throws an exception naming the field. A second unbind throws, because
 * target is nulled after the first.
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

public class SystemMessageAdapter$ViewHolder_ViewBinding<T extends SystemMessageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SystemMessageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.systemContent = Utils.findRequiredViewAsType(source, R.id.system_content, "field 'systemContent'", TextView.class);
    target.systemImg = Utils.findRequiredViewAsType(source, R.id.system_img, "field 'systemImg'", ImageView.class);
    target.systemTitle = Utils.findRequiredViewAsType(source, R.id.system_title, "field 'systemTitle'", TextView.class);
    target.systemTime = Utils.findRequiredViewAsType(source, R.id.system_time, "field 'systemTime'", TextView.class);
    target.redImg = Utils.findRequiredViewAsType(source, R.id.red_img, "field 'redImg'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.systemContent = null;
    target.systemImg = null;
    target.systemTitle = null;
    target.systemTime = null;
    target.redImg = null;

    this.target = null;
  }
}
