/*
 * Looks up the nine views of the channel dialog in the given source view and assigns them to the
 * dialog's public @BindView fields, each one required and cast to TextView. No click listeners are
 * set here; ChoosePayChannelDialog attaches its own in bindClickListeners. unbind sets all nine
 * fields to null, then the target; a second call throws IllegalStateException.
 */
package com.welsavia.modules.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class ChoosePayChannelDialog_ViewBinding<T extends ChoosePayChannelDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ChoosePayChannelDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception if the id is missing from source or the view is
    // not a TextView. The quoted field name is used in that exception's message.
    target.choose_channel_title = Utils.findRequiredViewAsType(source, R.id.choose_channel_title, "field 'choose_channel_title'", TextView.class);
    target.dialog_dismiss = Utils.findRequiredViewAsType(source, R.id.dialog_dismiss, "field 'dialog_dismiss'", TextView.class);
    target.dialog_choice_account = Utils.findRequiredViewAsType(source, R.id.dialog_choice_account, "field 'dialog_choice_account'", TextView.class);
    // The account amount view is bound here, but the dialog code shown never writes to it.
    target.dialog_choice_account_money = Utils.findRequiredViewAsType(source, R.id.dialog_choice_account_money, "field 'dialog_choice_account_money'", TextView.class);
    target.dialog_choice_account_active = Utils.findRequiredViewAsType(source, R.id.dialog_choice_account_active, "field 'dialog_choice_account_active'", TextView.class);
    target.dialog_choice_alibaba = Utils.findRequiredViewAsType(source, R.id.dialog_choice_alibaba, "field 'dialog_choice_alibaba'", TextView.class);
    target.dialog_choice_alibaba_active = Utils.findRequiredViewAsType(source, R.id.dialog_choice_alibaba_active, "field 'dialog_choice_alibaba_active'", TextView.class);
    target.dialog_choice_wechat = Utils.findRequiredViewAsType(source, R.id.dialog_choice_wechat, "field 'dialog_choice_wechat'", TextView.class);
    target.dialog_choice_wechat_active = Utils.findRequiredViewAsType(source, R.id.dialog_choice_wechat_active, "field 'dialog_choice_wechat_active'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check relies on target being cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.choose_channel_title = null;
    target.dialog_dismiss = null;
    target.dialog_choice_account = null;
    target.dialog_choice_account_money = null;
    target.dialog_choice_account_active = null;
    target.dialog_choice_alibaba = null;
    target.dialog_choice_alibaba_active = null;
    target.dialog_choice_wechat = null;
    target.dialog_choice_wechat_active = null;

    // Clearing target last means any later call fails at the guard above rather than writing to
    // fields.
    this.target = null;
  }
}
