package com.welsavia.modules.service;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Connects the layout views to the activity's public fields. T may be the activity or any subclass
 * of it.
 */
public class PublicServiceActivity$$ViewBinder<T extends PublicServiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the id is absent from the layout, and the quoted field name
        // appears in that error. castView casts the view to the field's type.
        target.mEtServiceName = finder.castView((View) finder.findRequiredView(source, R.id.et_service_name, "field 'mEtServiceName'"), R.id.et_service_name, "field 'mEtServiceName'");
        target.mEtRemunerationType = finder.castView((View) finder.findRequiredView(source, R.id.et_remuneration_type, "field 'mEtRemunerationType'"), R.id.et_remuneration_type, "field 'mEtRemunerationType'");
        target.mEtServiceDetail = finder.castView((View) finder.findRequiredView(source, R.id.et_service_detail, "field 'mEtServiceDetail'"), R.id.et_service_detail, "field 'mEtServiceDetail'");
        target.mTvBack = finder.castView((View) finder.findRequiredView(source, R.id.header_back, "field 'mTvBack'"), R.id.header_back, "field 'mTvBack'");
        target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'"), R.id.header_title, "field 'mTvTitle'");
        target.mTvPublish = finder.castView((View) finder.findRequiredView(source, R.id.btn_to_two_step, "field 'mTvPublish'"), R.id.btn_to_two_step, "field 'mTvPublish'");
        target.mIvFirstProducts = finder.castView((View) finder.findRequiredView(source, R.id.iv_first_products, "field 'mIvFirstProducts'"), R.id.iv_first_products, "field 'mIvFirstProducts'");
        target.mIvFirstDeleteIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_first_delete_icon, "field 'mIvFirstDeleteIcon'"), R.id.iv_first_delete_icon, "field 'mIvFirstDeleteIcon'");
        target.mIvSecondProducts = finder.castView((View) finder.findRequiredView(source, R.id.iv_second_products, "field 'mIvSecondProducts'"), R.id.iv_second_products, "field 'mIvSecondProducts'");
        target.mIvSecondDeleteIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_second_delete_icon, "field 'mIvSecondDeleteIcon'"), R.id.iv_second_delete_icon, "field 'mIvSecondDeleteIcon'");
        target.mIvThirdProducts = finder.castView((View) finder.findRequiredView(source, R.id.iv_third_products, "field 'mIvThirdProducts'"), R.id.iv_third_products, "field 'mIvThirdProducts'");
        target.mIvThirdDeleteIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_third_delete_icon, "field 'mIvThirdDeleteIcon'"), R.id.iv_third_delete_icon, "field 'mIvThirdDeleteIcon'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every bound field so the activity no longer holds its views. The fields must not
        // be used after this.
        target.mEtServiceName = null;
        target.mEtRemunerationType = null;
        target.mEtServiceDetail = null;
        target.mTvBack = null;
        target.mTvTitle = null;
        target.mTvPublish = null;
        target.mIvFirstProducts = null;
        target.mIvFirstDeleteIcon = null;
        target.mIvSecondProducts = null;
        target.mIvSecondDeleteIcon = null;
        target.mIvThirdProducts = null;
        target.mIvThirdDeleteIcon = null;
    }
}
