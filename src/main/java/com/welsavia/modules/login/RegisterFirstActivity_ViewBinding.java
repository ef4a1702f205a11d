/*
 * Connects RegisterFirstActivity to its layout: the constructor looks up each required view by id,
 * stores it in the target's matching field, and attaches debounced click listeners that call
 * goLogin, lookAgreement and goBack. The three clickable views are kept in fields so unbind can
 * detach their listeners and drop every reference, leaving the target's view fields null.
 */
package com.welsavia.modules.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

/**
 * Holds the target until unbind; a null target marks the bindings as already cleared.
 */
public class RegisterFirstActivity_ViewBinding<T extends RegisterFirstActivity> implements Unbinder {
    protected T target;

    private View loginView;

    private View agreementView;

    private View backView;

    @UiThread
    public RegisterFirstActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // missing from the layout or the view has another type, so a layout change fails at bind
        // time rather than on first use.
        target.mUserMobile = Utils.findRequiredViewAsType(source, R.id.user_mobile, "field 'mUserMobile'", EditText.class);
        target.mUserPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'mUserPassword'", EditText.class);
        target.mAuthCode = Utils.findRequiredViewAsType(source, R.id.user_auth_code, "field 'mAuthCode'", EditText.class);
        target.mAuthCodeBtn = Utils.findRequiredViewAsType(source, R.id.register_getifycode, "field 'mAuthCodeBtn'", Button.class);
        target.mUserPwdEyes = Utils.findRequiredViewAsType(source, R.id.user_password_eyes, "field 'mUserPwdEyes'", CheckBox.class);
        target.mAgree = Utils.findRequiredViewAsType(source, R.id.register_agree, "field 'mAgree'", CheckBox.class);
        target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.register_next_step, "field 'mNextBtn'", Button.class);
        // The login text is both a field and a click target, so one lookup serves both and the
        // view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.register_login_txt, "field 'mLoginBtn' and method 'goLogin'");
        target.mLoginBtn = Utils.castView(view, R.id.register_login_txt, "field 'mLoginBtn'", TextView.class);
        loginView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, which keeps a
        // double tap from opening the login screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goLogin();
            }
        });
        target.menueLayout = Utils.findRequiredView(source, R.id.header_action_img, "field 'menueLayout'");
        view = Utils.findRequiredView(source, R.id.argeement, "method 'lookAgreement'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lookAgreement();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_back_txt, "method 'goBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mUserMobile = null;
        target.mUserPassword = null;
        target.mAuthCode = null;
        target.mAuthCodeBtn = null;
        target.mUserPwdEyes = null;
        target.mAgree = null;
        target.mNextBtn = null;
        target.mLoginBtn = null;
        target.menueLayout = null;

        // Only the three views that got listeners in the constructor are detached here.
        loginView.setOnClickListener(null);
        loginView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
