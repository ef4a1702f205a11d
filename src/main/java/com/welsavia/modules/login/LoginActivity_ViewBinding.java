/*
 * Wires LoginActivity's nine @BindView fields: the constructor looks each view up in source by id
 * and assigns it to the target, and unbind resets them all to null and releases the target.
 */
package com.welsavia.modules.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id throws at once, with the quoted field description naming which view failed.
        target.eUserName = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'eUserName'", EditText.class);
        target.eUserPass = Utils.findRequiredViewAsType(source, R.id.login_userpass, "field 'eUserPass'", EditText.class);
        target.mWeiChatBtn = Utils.findRequiredView(source, R.id.wei_chat_btn, "field 'mWeiChatBtn'");
        target.mWeiBoBtn = Utils.findRequiredView(source, R.id.weibo_btn, "field 'mWeiBoBtn'");
        target.mQQBtn = Utils.findRequiredView(source, R.id.qq_btn, "field 'mQQBtn'");
        target.loadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
        target.agreeTxt = Utils.findRequiredViewAsType(source, R.id.user_agreement_txt, "field 'agreeTxt'", TextView.class);
        target.forgotBtn = Utils.findRequiredViewAsType(source, R.id.login_forgot_pass, "field 'forgotBtn'", TextView.class);
        target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_enter, "field 'loginBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target reference is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.eUserName = null;
        target.eUserPass = null;
        target.mWeiChatBtn = null;
        target.mWeiBoBtn = null;
        target.mQQBtn = null;
        target.loadingLayout = null;
        target.agreeTxt = null;
        target.forgotBtn = null;
        target.loginBtn = null;
        this.target = null;
    }
}
