/*
 * Connects RequireEnterPaypassActivity's four view fields to views in its layout by id, once, at
 * construction. Each lookup goes through findRequiredView and castView, so a missing id or a view
 * of the wrong class throws and binding stops at that field, with earlier fields left set. No
 * listeners are attached here.
 */
package com.welsavia.modules.require.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.utils.PasswordInputView;

public class RequireEnterPaypassActivity_ViewBinding<T extends com.welsavia.modules.require.activity.RequireEnterPaypassActivity>
        implements Unbinder
{
    /**
     * Null after unbind; the null check in unbind is what makes a repeated call fail.
     */
    protected T target;

    public RequireEnterPaypassActivity_ViewBinding(final T requireenterpaypassactivity, View obj)
    {
        this.target = requireenterpaypassactivity;
        requireenterpaypassactivity.dialog_dismiss = (TextView)Utils.castView((View)Utils.findRequiredView(obj, R.id.dialog_dismiss, "field 'dialog_dismiss'"), R.id.dialog_dismiss, "field 'dialog_dismiss'", TextView.class);
        // The field is named forgot_paypass but is bound to the id forget_paypass.
        requireenterpaypassactivity.forgot_paypass = (TextView)Utils.castView((View)Utils.findRequiredView(obj, R.id.forget_paypass, "field 'forgot_paypass'"), R.id.forget_paypass, "field 'forgot_paypass'", TextView.class);
        // The confirm field is bound to the id btn_to_three_step, so a search of the layout by the
        // field's name finds nothing.
        requireenterpaypassactivity.confirm = (TextView)Utils.castView((View)Utils.findRequiredView(obj, R.id.btn_to_three_step, "field 'confirm'"), R.id.btn_to_three_step, "field 'confirm'", TextView.class);
        // castView requires this view to be the app's PasswordInputView or a subclass of it.
        requireenterpaypassactivity.passwordInputView = (PasswordInputView)Utils.castView((View)Utils.findRequiredView(obj, R.id.passwordInputView, "field 'passwordInputView'"), R.id.passwordInputView, "field 'passwordInputView'", PasswordInputView.class);
    }

    /**
     * Clearing the fields drops the references to the views after unbinding.
     */
    @Override
    public void unbind()
    {
        T t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        t.dialog_dismiss = null;
        t.forgot_paypass = null;
        t.confirm = null;
        t.passwordInputView = null;
        this.target = null;
    }
}
