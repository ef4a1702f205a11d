package com.welsavia.modules.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class RegisterThirdActivity_ViewBinding<T extends RegisterThirdActivity> implements Unbinder {
    protected T target;

    private View viewUserType;
    private View viewUserAddress;
    private View viewHeaderAction;
    private View viewHeaderBack;

    @UiThread
    public RegisterThirdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.user_type, "field 'mUserType' and method 'choiceUserType'");
        target.mUserType = Utils.castView(view, R.id.user_type, "field 'mUserType'", TextView.class);
        viewUserType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choiceUserType();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_address, "field 'mUserAddress' and method 'choiceCity'");
        target.mUserAddress = Utils.castView(view, R.id.user_address, "field 'mUserAddress'", TextView.class);
        viewUserAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choiceCity();
            }
        });
        target.mUserNickname = Utils.findRequiredViewAsType(source, R.id.user_nikename, "field 'mUserNickname'", EditText.class);
        view = Utils.findRequiredView(source, R.id.header_action, "method 'saveToDone'");
        viewHeaderAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveToDone();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_back_txt, "method 'goBack'");
        viewHeaderBack = view;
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
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mUserType = null;
        target.mUserAddress = null;
        target.mUserNickname = null;

        viewUserType.setOnClickListener(null);
        viewUserType = null;
        viewUserAddress.setOnClickListener(null);
        viewUserAddress = null;
        viewHeaderAction.setOnClickListener(null);
        viewHeaderAction = null;
        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;
        this.target = null;
    }
}
