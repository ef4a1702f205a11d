/*
 * Binds the order-summary views into RquireOrderInfoPay's fields and routes the confirm button to
 * agreeToPay. The constructor looks up each required view by id and fails when one is absent. It
 * keeps the confirm view so that unbind can remove its click listener after nulling every field.
 */
package com.welsavia.modules.require.payWallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class RquireOrderInfoPay_ViewBinding<T extends RquireOrderInfoPay> implements Unbinder {
  protected T target;

  private View btnConfirmView;

  @UiThread
  public RquireOrderInfoPay_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dialog_order_channel_rel = Utils.findRequiredViewAsType(source, R.id.dialog_order_channel_rel, "field 'dialog_order_channel_rel'", RelativeLayout.class);
    target.dialog_dismiss = Utils.findRequiredViewAsType(source, R.id.dialog_dismiss, "field 'dialog_dismiss'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'agreeToPay'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    // Kept so unbind can detach the listener, because the target's btn_confirm field is nulled
    // before that step.
    btnConfirmView = view;
    // The debouncing listener drops extra taps that arrive before it re-enables, so a quick double
    // tap does not call agreeToPay twice and start two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.agreeToPay();
      }
    });
    target.dialog_order_info = Utils.findRequiredViewAsType(source, R.id.dialog_order_info, "field 'dialog_order_info'", TextView.class);
    target.dialog_order_channel = Utils.findRequiredViewAsType(source, R.id.dialog_order_channel, "field 'dialog_order_channel'", TextView.class);
    target.dialog_order_money = Utils.findRequiredViewAsType(source, R.id.dialog_order_money, "field 'dialog_order_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialog_order_channel_rel = null;
    target.dialog_dismiss = null;
    target.btn_confirm = null;
    target.dialog_order_info = null;
    target.dialog_order_channel = null;
    target.dialog_order_money = null;

    // Removing the listener stops a late tap from calling agreeToPay on an activity whose fields
    // are already null.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    this.target = null;
  }
}
