package com.welsavia.modules.require.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.PasswordInputView;

public class RequireEnterPaypassActivity$$ViewBinder<T extends com.welsavia.modules.require.activity.RequireEnterPaypassActivity>
        implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T requireenterpaypassactivity, Object obj)
    {
        requireenterpaypassactivity.dialog_dismiss = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.dialog_dismiss, "field 'dialog_dismiss'"), R.id.dialog_dismiss, "field 'dialog_dismiss'");
        // The field is named forgot_paypass but is bound to the id forget_paypass.
        requireenterpaypassactivity.forgot_paypass = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.forget_paypass, "field 'forgot_paypass'"), R.id.forget_paypass, "field 'forgot_paypass'");
        requireenterpaypassactivity.confirm = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.btn_to_three_step, "field 'confirm'"), R.id.btn_to_three_step, "field 'confirm'");
        requireenterpaypassactivity.passwordInputView = (PasswordInputView)finder.castView((View)finder.findRequiredView(obj, R.id.passwordInputView, "field 'passwordInputView'"), R.id.passwordInputView, "field 'passwordInputView'");
    }

    /**
     * Clearing the fields drops the references to the views after unbinding.
     */
    @Override
    public void unbind(T t)
    {
        t.dialog_dismiss = null;
        t.forgot_paypass = null;
        t.confirm = null;
        t.passwordInputView = null;
    }
}
