/*
 * Binds the pay-channel chooser's views into fields of the target: a dismiss label, an account row
 * with its label, balance and active marker, and two more channel rows, each with a label and an
 * active marker. All nine lookups happen in the constructor against the given source view. unbind
 * nulls the same nine fields and releases the target. This binder sets no click listeners, text or
 * visibility; it only supplies references.
 */
package com.welsavia.modules.require.activity;

import com.welsavia.R;

/**
 * The bound on T lets the binder serve RequireChoosePayChannel or a subclass, and it writes the
 * same fields either way.
 */
public class RequireChoosePayChannel_ViewBinding<T extends RequireChoosePayChannel> implements butterknife.Unbinder {
    protected T target;

    /**
     * source must be the root that contains every id below. Lookups run in order, so the first
     * missing id stops binding and leaves every later field unset.
     */
    public RequireChoosePayChannel_ViewBinding(final T target, android.view.View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from the layout. The error message names
        // the field.
        target.dialog_dismiss = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.dialog_dismiss, "field 'dialog_dismiss'"), R.id.dialog_dismiss, "field 'dialog_dismiss'", android.widget.TextView.class);
        // The account label, balance and active marker are stored as plain TextViews. This binder
        // only keeps the references and changes nothing on the views.
        target.dialog_choice_account = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.dialog_choice_account, "field 'dialog_choice_account'"), R.id.dialog_choice_account, "field 'dialog_choice_account'", android.widget.TextView.class);
        target.dialog_choice_account_money = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.dialog_choice_account_money, "field 'dialog_choice_account_money'"), R.id.dialog_choice_account_money, "field 'dialog_choice_account_money'", android.widget.TextView.class);
        target.dialog_choice_account_active = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.dialog_choice_account_active, "field 'dialog_choice_account_active'"), R.id.dialog_choice_account_active, "field 'dialog_choice_account_active'", android.widget.TextView.class);
        // castView converts to the field's declared type, so rel_account must be a RelativeLayout
        // in the layout.
        target.rel_account = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.rel_account, "field 'rel_account'"), R.id.rel_account, "field 'rel_account'", android.widget.RelativeLayout.class);

        // Each further channel is bound as a pair, first its label and then its _active view.
        target.dialog_choice_alibaba = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.dialog_choice_alibaba, "field 'dialog_choice_alibaba'"), R.id.dialog_choice_alibaba, "field 'dialog_choice_alibaba'", android.widget.TextView.class);
        target.dialog_choice_alibaba_active = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.dialog_choice_alibaba_active, "field 'dialog_choice_alibaba_active'"), R.id.dialog_choice_alibaba_active, "field 'dialog_choice_alibaba_active'", android.widget.TextView.class);
        target.dialog_choice_wechat = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.dialog_choice_wechat, "field 'dialog_choice_wechat'"), R.id.dialog_choice_wechat, "field 'dialog_choice_wechat'", android.widget.TextView.class);
        target.dialog_choice_wechat_active = butterknife.internal.Utils.castView((android.view.View) butterknife.internal.Utils.findRequiredView(source, R.id.dialog_choice_wechat_active, "field 'dialog_choice_wechat_active'"), R.id.dialog_choice_wechat_active, "field 'dialog_choice_wechat_active'", android.widget.TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
        // Nulling target last drops the binder's reference to the activity. It is also what the
        // check above tests on any later call.
        this.target = null;
    }
}
