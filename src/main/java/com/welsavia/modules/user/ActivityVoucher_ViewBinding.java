/*
 * Binds ActivityVoucher's three view fields to views looked up by id in the source view, failing
 * if a required view is missing or has the wrong type. unbind nulls those fields and the target.
 */
package com.welsavia.modules.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class ActivityVoucher_ViewBinding<T extends ActivityVoucher> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityVoucher_ViewBinding(T target, View source) {
    this.target = target;

    target.voucherBtn = Utils.findRequiredViewAsType(source, R.id.voucher_success_btn, "field 'voucherBtn'", Button.class);
    target.voucherEdit = Utils.findRequiredViewAsType(source, R.id.voucher_edit, "field 'voucherEdit'", EditText.class);
    target.parentLayout = Utils.findRequiredView(source, R.id.voucher_layout, "field 'parentLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.voucherBtn = null;
    target.voucherEdit = null;
    target.parentLayout = null;

    this.target = null;
  }
}
