package com.welsavia.modules.service;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.RoundImageView;
import com.welsavia.common.views.CircleImageView;

public class ServiceDetailActivity$$ViewBinder<T extends ServiceDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name when an id is missing from the layout.
        // A layout lacking one of these views therefore crashes at bind time, not at first use.
        target.mIvUserImage = finder.castView((View) finder.findRequiredView(source, R.id.iv_image, "field 'mIvUserImage'"), R.id.iv_image, "field 'mIvUserImage'");
        target.mTvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
        target.mTvCity = finder.castView((View) finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'"), R.id.tv_city, "field 'mTvCity'");
        target.mBtnInvited = finder.castView((View) finder.findRequiredView(source, R.id.btn_invited, "field 'mBtnInvited'"), R.id.btn_invited, "field 'mBtnInvited'");
        target.mTvServiceName = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_name, "field 'mTvServiceName'"), R.id.tv_service_name, "field 'mTvServiceName'");
        target.mTvSkills = finder.castView((View) finder.findRequiredView(source, R.id.tv_good_skills, "field 'mTvSkills'"), R.id.tv_good_skills, "field 'mTvSkills'");
        target.mTvRewardModel = finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_model, "field 'mTvRewardModel'"), R.id.tv_reward_model, "field 'mTvRewardModel'");
        target.mTvServiceType = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_type, "field 'mTvServiceType'"), R.id.tv_service_type, "field 'mTvServiceType'");
        target.mTvServiceDetail = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_detail, "field 'mTvServiceDetail'"), R.id.tv_service_detail, "field 'mTvServiceDetail'");
        // The three product slots are bound one by one. setupViews later collects them into a list
        // in this order.
        target.mIvFirstProducts = finder.castView((View) finder.findRequiredView(source, R.id.iv_first_products, "field 'mIvFirstProducts'"), R.id.iv_first_products, "field 'mIvFirstProducts'");
        target.mIvSecondProducts = finder.castView((View) finder.findRequiredView(source, R.id.iv_second_products, "field 'mIvSecondProducts'"), R.id.iv_second_products, "field 'mIvSecondProducts'");
        target.mIvThirdProducts = finder.castView((View) finder.findRequiredView(source, R.id.iv_third_products, "field 'mIvThirdProducts'"), R.id.iv_third_products, "field 'mIvThirdProducts'");
        target.mTvBack = finder.castView((View) finder.findRequiredView(source, R.id.header_back, "field 'mTvBack'"), R.id.header_back, "field 'mTvBack'");
        target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'"), R.id.header_title, "field 'mTvTitle'");
        // header_action is bound as the edit layout, so onClick matches the edit menu toggle on
        // that id.
        target.mLayoutEditService = finder.castView((View) finder.findRequiredView(source, R.id.header_action, "field 'mLayoutEditService'"), R.id.header_action, "field 'mLayoutEditService'");
        target.mLayoutServiceProducts = finder.castView((View) finder.findRequiredView(source, R.id.layout_service_products, "field 'mLayoutServiceProducts'"), R.id.layout_service_products, "field 'mLayoutServiceProducts'");
    }

    @Override
    public void unbind(T target) {
        target.mIvUserImage = null;
        target.mTvName = null;
        target.mTvCity = null;
        target.mBtnInvited = null;
        target.mTvServiceName = null;
        target.mTvSkills = null;
        target.mTvRewardModel = null;
        target.mTvServiceType = null;
        target.mTvServiceDetail = null;
        target.mIvFirstProducts = null;
        target.mIvSecondProducts = null;
        target.mIvThirdProducts = null;
        target.mTvBack = null;
        target.mTvTitle = null;
        target.mLayoutEditService = null;
        target.mLayoutServiceProducts = null;
    }
}
