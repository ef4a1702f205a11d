package com.welsavia.modules.service;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.RoundImageView;

public class EditServiceActivity$$ViewBinder<T extends EditServiceActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view is required, so activity_publish_service must contain all twelve ids.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_service_name, "field 'mEtServiceName'");
        target.mEtServiceName = finder.castView(view, R.id.et_service_name, "field 'mEtServiceName'");
        view = finder.findRequiredView(source, R.id.et_remuneration_type, "field 'mEtRemunerationType'");
        target.mEtRemunerationType = finder.castView(view, R.id.et_remuneration_type, "field 'mEtRemunerationType'");
        view = finder.findRequiredView(source, R.id.et_service_detail, "field 'mEtServiceDetail'");
        target.mEtServiceDetail = finder.castView(view, R.id.et_service_detail, "field 'mEtServiceDetail'");
        view = finder.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
        target.mTvBack = finder.castView(view, R.id.header_back, "field 'mTvBack'");
        view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
        // The three image and delete-icon pairs are bound one per slot. The activity's slot lists
        // rely on this first, second and third pairing.
        view = finder.findRequiredView(source, R.id.iv_first_products, "field 'mIvFirstProducts'");
        target.mIvFirstProducts = finder.castView(view, R.id.iv_first_products, "field 'mIvFirstProducts'");
        view = finder.findRequiredView(source, R.id.iv_first_delete_icon, "field 'mIvFirstDeleteIcon'");
        target.mIvFirstDeleteIcon = finder.castView(view, R.id.iv_first_delete_icon, "field 'mIvFirstDeleteIcon'");
        view = finder.findRequiredView(source, R.id.iv_second_products, "field 'mIvSecondProducts'");
        target.mIvSecondProducts = finder.castView(view, R.id.iv_second_products, "field 'mIvSecondProducts'");
        view = finder.findRequiredView(source, R.id.iv_second_delete_icon, "field 'mIvSecondDeleteIcon'");
        target.mIvSecondDeleteIcon = finder.castView(view, R.id.iv_second_delete_icon, "field 'mIvSecondDeleteIcon'");
        view = finder.findRequiredView(source, R.id.iv_third_products, "field 'mIvThirdProducts'");
        target.mIvThirdProducts = finder.castView(view, R.id.iv_third_products, "field 'mIvThirdProducts'");
        view = finder.findRequiredView(source, R.id.iv_third_delete_icon, "field 'mIvThirdDeleteIcon'");
        target.mIvThirdDeleteIcon = finder.castView(view, R.id.iv_third_delete_icon, "field 'mIvThirdDeleteIcon'");
        // The save button is bound under the btn_to_two_step id. The activity's onClick treats
        // that id as the save action.
        view = finder.findRequiredView(source, R.id.btn_to_two_step, "field 'mTvPublish'");
        target.mTvPublish = finder.castView(view, R.id.btn_to_two_step, "field 'mTvPublish'");
    }

    /**
     * Only drops the view references. Listeners the activity attached stay on the views.
     */
    @Override public void unbind(T target) {
        target.mEtServiceName = null;
        target.mEtRemunerationType = null;
        target.mEtServiceDetail = null;
        target.mTvBack = null;
        target.mTvTitle = null;
        target.mIvFirstProducts = null;
        target.mIvFirstDeleteIcon = null;
        target.mIvSecondProducts = null;
        target.mIvSecondDeleteIcon = null;
        target.mIvThirdProducts = null;
        target.mIvThirdDeleteIcon = null;
        target.mTvPublish = null;
    }
}
