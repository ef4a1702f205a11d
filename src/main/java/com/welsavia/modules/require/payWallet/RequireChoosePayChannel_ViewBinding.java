/*
 * ButterKnife-style binder that copies nine views of the channel chooser layout into
 * RequireChoosePayChannel's fields and nulls them in unbind. It sets no click listeners, because
 * the activity wires those itself in onCreate.
 */
package com.welsavia.modules.require.payWallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class RequireChoosePayChannel_ViewBinding<T extends RequireChoosePayChannel> implements Unbinder {
    protected T target;

    @UiThread
    public RequireChoosePayChannel_ViewBinding(T target, View view) {
        this.target = target;

        target.dialog_dismiss = Utils.findRequiredViewAsType(view, R.id.dialog_dismiss, "field 'dialog_dismiss'", TextView.class);
        target.dialog_choice_account = Utils.findRequiredViewAsType(view, R.id.dialog_choice_account, "field 'dialog_choice_account'", TextView.class);
        target.dialog_choice_account_money = Utils.findRequiredViewAsType(view, R.id.dialog_choice_account_money, "field 'dialog_choice_account_money'", TextView.class);
        target.dialog_choice_account_active = Utils.findRequiredViewAsType(view, R.id.dialog_choice_account_active, "field 'dialog_choice_account_active'", TextView.class);
        target.rel_account = Utils.findRequiredViewAsType(view, R.id.rel_account, "field 'rel_account'", RelativeLayout.class);
        target.dialog_choice_alibaba = Utils.findRequiredViewAsType(view, R.id.dialog_choice_alibaba, "field 'dialog_choice_alibaba'", TextView.class);
        target.dialog_choice_alibaba_active = Utils.findRequiredViewAsType(view, R.id.dialog_choice_alibaba_active, "field 'dialog_choice_alibaba_active'", TextView.class);
        target.dialog_choice_wechat = Utils.findRequiredViewAsType(view, R.id.dialog_choice_wechat, "field 'dialog_choice_wechat'", TextView.class);
        target.dialog_choice_wechat_active = Utils.findRequiredViewAsType(view, R.id.dialog_choice_wechat_active, "field 'dialog_choice_wechat_active'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because target was nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the activity no longer holds references to its views.
        target.dialog_dismiss = null;
        target.dialog_choice_account = null;
        target.dialog_choice_account_money = null;
        target.dialog_choice_account_active = null;
        target.rel_account = null;
        target.dialog_choice_alibaba = null;
        target.dialog_choice_alibaba_active = null;
        target.dialog_choice_wechat = null;
        target.dialog_choice_wechat_active = null;

        this.target = null;
    }
}
