package com.welsavia.modules.service;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class ChoiceRequireActivity$$ViewBinder<T extends ChoiceRequireActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is required, so activity_choice_require must contain every id below.
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.header_back, "field 'mIvBack'");
        target.mIvBack = finder.castView(view, R.id.header_back, "field 'mIvBack'");
        // The header_action view is bound as mTvPublicRequire. The activity's onClick switches on
        // the same id.
        view = finder.findRequiredView(source, R.id.header_action, "field 'mTvPublicRequire'");
        target.mTvPublicRequire = finder.castView(view, R.id.header_action, "field 'mTvPublicRequire'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
        target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    }

    /**
     * Clears the view references only. Listeners set by the activity stay on the views.
     */
    @Override public void unbind(T target) {
        target.mRefreshLayout = null;
        target.mListView = null;
        target.mTvTitle = null;
        target.mIvBack = null;
        target.mTvPublicRequire = null;
        target.mBtnConfirm = null;
    }
}
