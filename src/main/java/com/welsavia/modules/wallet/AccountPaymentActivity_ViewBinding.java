/*
 * Connects AccountPaymentActivity's four @BindView fields to views found in the given source view.
 * It also makes a click on choose_channel call chooseChannel through a debouncing listener. unbind
 * clears those fields and that listener; a second call throws IllegalStateException.
 */
package com.welsavia.modules.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class AccountPaymentActivity_ViewBinding<T extends AccountPaymentActivity> implements Unbinder {
  protected T target;

  private View chooseChannelView;

  @UiThread
  public AccountPaymentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.pay_money = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'pay_money'", EditText.class);
    View view;
    // The same view is used as the choose_channel field and as the click target. It is kept in
    // chooseChannelView so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.choose_channel, "field 'choose_channel' and method 'chooseChannel'");
    target.choose_channel = Utils.castView(view, R.id.choose_channel, "field 'choose_channel'", TextView.class);
    chooseChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseChannel();
      }
    });
    target.btn_confirm_payment = Utils.findRequiredViewAsType(source, R.id.btn_confirm_payment, "field 'btn_confirm_payment'", Button.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.header_back_txt, "field 'mTvBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of the first unbind, so this guard rejects repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pay_money = null;
    target.choose_channel = null;
    target.btn_confirm_payment = null;
    target.mTvBack = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the activity.
    chooseChannelView.setOnClickListener(null);
    chooseChannelView = null;

    this.target = null;
  }
}
