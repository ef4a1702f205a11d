/*
 * Binds ChoiceRequireActivity's refresh layout, list, header views and confirm button to its
 * layout by id, in one pass inside the constructor. It sets no listeners. Each lookup throws if
 * the id is missing or the view has the wrong class, so a partial bind leaves the remaining fields
 * null. unbind reverses only the field assignments and rejects a second call.
 */
package com.welsavia.modules.service;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class ChoiceRequireActivity_ViewBinding<T extends ChoiceRequireActivity> implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as used up.
     */
    protected T target;
    public ChoiceRequireActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // Each view is required, so activity_choice_require must contain every id below.
        view = Utils.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = Utils.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = Utils.castView(view, R.id.listView, "field 'mListView'", AutoListView.class);
        view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
        target.mTvTitle = Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.header_back, "field 'mIvBack'");
        // mIvBack is typed TextView, so header_back must be a TextView or a subclass.
        target.mIvBack = Utils.castView(view, R.id.header_back, "field 'mIvBack'", TextView.class);
        // The header_action view is bound as mTvPublicRequire. The activity's onClick switches on
        // the same id.
        view = Utils.findRequiredView(source, R.id.header_action, "field 'mTvPublicRequire'");
        target.mTvPublicRequire = Utils.castView(view, R.id.header_action, "field 'mTvPublicRequire'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
        // Here btn_confirm must be a Button, while RquireOrderInfoPay's layout binds the same id
        // as a TextView.
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    }

    /**
     * Clears the view references only. Listeners set by the activity stay on the views.
     */
    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRefreshLayout = null;
        target.mListView = null;
        target.mTvTitle = null;
        target.mIvBack = null;
        target.mTvPublicRequire = null;
        target.mBtnConfirm = null;
        this.target = null;
    }
}
