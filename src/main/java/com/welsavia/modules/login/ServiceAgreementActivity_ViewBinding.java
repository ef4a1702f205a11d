package com.welsavia.modules.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

/**
 * 用户协议.
 */

public class ServiceAgreementActivity_ViewBinding<T extends ServiceAgreementActivity> implements Unbinder {

    protected T target;

    private View viewHeaderBack;

    @UiThread
    public ServiceAgreementActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.header_back_txt, "method 'goBack'");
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
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;
        target = null;
    }

}
