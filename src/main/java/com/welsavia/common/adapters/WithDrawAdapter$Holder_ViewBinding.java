/*
 * Binds the three text views of a withdrawal row to a WithDrawAdapter.Holder by id and type, and
 * unbind clears them again. A second unbind throws, because the first one nulls the target.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class WithDrawAdapter$Holder_ViewBinding<T extends WithDrawAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public WithDrawAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view found is not a TextView.
    target.mTvWithdrawType = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_type, "field 'mTvWithdrawType'", TextView.class);
    target.mTvWithDrawTime = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_time, "field 'mTvWithDrawTime'", TextView.class);
    target.mTvWithDrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'mTvWithDrawMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvWithdrawType = null;
    target.mTvWithDrawTime = null;
    target.mTvWithDrawMoney = null;

    this.target = null;
  }
}
