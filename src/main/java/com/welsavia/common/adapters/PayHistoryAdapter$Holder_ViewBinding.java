/*
 * Binds the three text views of a PayHistoryAdapter.Holder to one payment history row, and clears
 * them again. The constructor throws if an id is missing or is not a TextView. unbind nulls the
 * fields and then the target, so a second call throws.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class PayHistoryAdapter$Holder_ViewBinding<T extends PayHistoryAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public PayHistoryAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only reached with a null target after unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_time = null;
    target.tv_title = null;
    target.tv_money = null;

    this.target = null;
  }
}
