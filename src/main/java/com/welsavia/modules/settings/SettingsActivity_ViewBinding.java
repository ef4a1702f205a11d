/*
 * Attaches SettingsActivity's views. Each required id is looked up in source, its type is checked
 * and the view is assigned to the activity field. No listeners are set here because the activity
 * registers its own in bindClickListeners. unbind nulls every field and throws if it is called
 * again.
 */
package com.welsavia.modules.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SettingsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mClearCache = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout, "field 'mClearCache'", TextView.class);
        target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
        target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
        target.mTvAboutUs = Utils.findRequiredViewAsType(source, R.id.about_us_layout, "field 'mTvAboutUs'", TextView.class);
        target.mBtnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'mBtnExit'", TextView.class);
        target.mAccountSafe = Utils.findRequiredViewAsType(source, R.id.tv_account_safe, "field 'mAccountSafe'", TextView.class);
        target.mGoScore = Utils.findRequiredViewAsType(source, R.id.tv_go_score, "field 'mGoScore'", TextView.class);
        // Uses findRequiredView without a cast because the field is typed View, so any view type
        // is accepted; a missing login_layout still fails at bind time.
        target.mLoginLayout = Utils.findRequiredView(source, R.id.login_layout, "field 'mLoginLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mClearCache = null;
        target.mTvCache = null;
        target.mTvFeedback = null;
        target.mTvAboutUs = null;
        target.mBtnExit = null;
        target.mAccountSafe = null;
        target.mGoScore = null;
        target.mLoginLayout = null;

        this.target = null;
    }
}
