package com.welsavia.modules.require.activity;

import com.welsavia.R;

public class RequireChoosePayChannel$$ViewBinder<T extends RequireChoosePayChannel> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from the layout. The error message names
        // the field.
        target.dialog_dismiss = finder.castView((android.view.View) finder.findRequiredView(source, R.id.dialog_dismiss, "field 'dialog_dismiss'"), R.id.dialog_dismiss, "field 'dialog_dismiss'");
        target.dialog_choice_account = finder.castView((android.view.View) finder.findRequiredView(source, R.id.dialog_choice_account, "field 'dialog_choice_account'"), R.id.dialog_choice_account, "field 'dialog_choice_account'");
        target.dialog_choice_account_money = finder.castView((android.view.View) finder.findRequiredView(source, R.id.dialog_choice_account_money, "field 'dialog_choice_account_money'"), R.id.dialog_choice_account_money, "field 'dialog_choice_account_money'");
        target.dialog_choice_account_active = finder.castView((android.view.View) finder.findRequiredView(source, R.id.dialog_choice_account_active, "field 'dialog_choice_account_active'"), R.id.dialog_choice_account_active, "field 'dialog_choice_account_active'");
        // castView converts to the field's declared type, so rel_account must be a RelativeLayout
        // in the layout.
        target.rel_account = finder.castView((android.view.View) finder.findRequiredView(source, R.id.rel_account, "field 'rel_account'"), R.id.rel_account, "field 'rel_account'");

        target.dialog_choice_alibaba = finder.castView((android.view.View) finder.findRequiredView(source, R.id.dialog_choice_alibaba, "field 'dialog_choice_alibaba'"), R.id.dialog_choice_alibaba, "field 'dialog_choice_alibaba'");
        target.dialog_choice_alibaba_active = finder.castView((android.view.View) finder.findRequiredView(source, R.id.dialog_choice_alibaba_active, "field 'dialog_choice_alibaba_active'"), R.id.dialog_choice_alibaba_active, "field 'dialog_choice_alibaba_active'");
        target.dialog_choice_wechat = finder.castView((android.view.View) finder.findRequiredView(source, R.id.dialog_choice_wechat, "field 'dialog_choice_wechat'"), R.id.dialog_choice_wechat, "field 'dialog_choice_wechat'");
        target.dialog_choice_wechat_active = finder.castView((android.view.View) finder.findRequiredView(source, R.id.dialog_choice_wechat_active, "field 'dialog_choice_wechat_active'"), R.id.dialog_choice_wechat_active, "field 'dialog_choice_wechat_active'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any access to these views throws NullPointerException. Callbacks must not
        // touch them from then on.
        target.dialog_dismiss = null;
        target.dialog_choice_account = null;
        target.dialog_choice_account_money = null;
        target.dialog_choice_account_active = null;
        target.rel_account = null;

        target.dialog_choice_alibaba = null;
        target.dialog_choice_alibaba_active = null;
        target.dialog_choice_wechat = null;
        target.dialog_choice_wechat_active = null;
    }
}
