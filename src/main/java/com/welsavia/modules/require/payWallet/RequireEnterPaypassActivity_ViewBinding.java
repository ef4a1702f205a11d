/*
 * Wires the password screen's four views from the inflated layout into
 * RequireEnterPaypassActivity's fields and clears them again on unbind. The constructor looks up
 * each view by id and type and fails when one is missing. Unbind nulls every field and then the
 * target, so a second call throws.
 */
package com.welsavia.modules.require.payWallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.utils.PasswordInputView;

public class RequireEnterPaypassActivity_ViewBinding<T extends RequireEnterPaypassActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RequireEnterPaypassActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.dialog_dismiss = Utils.findRequiredViewAsType(source, R.id.dialog_dismiss, "field 'dialog_dismiss'", TextView.class);
    target.forgot_paypass = Utils.findRequiredViewAsType(source, R.id.forget_paypass, "field 'forgot_paypass'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.btn_to_three_step, "field 'confirm'", TextView.class);
    target.passwordInputView = Utils.findRequiredViewAsType(source, R.id.passwordInputView, "field 'passwordInputView'", PasswordInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and the exception makes a repeated call visible
    // instead of letting it pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialog_dismiss = null;
    target.forgot_paypass = null;
    target.confirm = null;
    target.passwordInputView = null;

    this.target = null;
  }
}
