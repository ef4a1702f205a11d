/*
 * Connects DetectionBindActivity's view fields to the layout's views by id. It also routes clicks
 * on the code and login buttons to getVerifyCodeClick and loginClick through debouncing listeners.
 * The constructor does every lookup, and each one must find its view; unbind later undoes every
 * assignment.
 */
package com.welsavia.modules.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class DetectionBindActivity_ViewBinding<T extends DetectionBindActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can remove the two buttons' click listeners after the target's
     * fields are nulled.
     */
    private View verifyBtnView;
    private View loginBtnView;

    @UiThread
    public DetectionBindActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.avatarImg = Utils.findRequiredViewAsType(source, R.id.detection_avatar, "field 'avatarImg'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.detection_user_name, "field 'userName'", TextView.class);
        target.loginPhone = Utils.findRequiredViewAsType(source, R.id.detection_phone, "field 'loginPhone'", EditText.class);
        target.verifyCode = Utils.findRequiredViewAsType(source, R.id.detection_auth_code, "field 'verifyCode'", EditText.class);

        View view;
        // One lookup serves both the verifyBtn field and the click handler, hence the combined
        // description used if the view is missing.
        view = Utils.findRequiredView(source, R.id.detection_get_auth_code_btn, "field 'verifyBtn' and method 'getVerifyCodeClick'");
        target.verifyBtn = Utils.castView(view, R.id.detection_get_auth_code_btn, "field 'verifyBtn'", Button.class);
        verifyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getVerifyCodeClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.detection_login_btn, "field 'loginBtn' and method 'loginClick'");
        target.loginBtn = Utils.castView(view, R.id.detection_login_btn, "field 'loginBtn'", Button.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.loginClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, so each binding may be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.avatarImg = null;
        target.userName = null;
        target.loginPhone = null;
        target.verifyCode = null;
        target.verifyBtn = null;
        target.loginBtn = null;

        verifyBtnView.setOnClickListener(null);
        verifyBtnView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;

        // Cleared last so that the guard above can detect a repeated call.
        this.target = null;
    }
}
