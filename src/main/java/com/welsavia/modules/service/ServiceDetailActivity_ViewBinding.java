/*
 * Binds sixteen views of the service-detail layout to ServiceDetailActivity's fields when
 * constructed, and nulls them all in unbind. No click handlers are attached here. The header
 * action is bound only as a LinearLayout field. unbind works once: it clears target, and a second
 * call throws.
 */
package com.welsavia.modules.service;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.utils.RoundImageView;
import com.welsavia.common.views.CircleImageView;

/**
 * T may be ServiceDetailActivity or a subclass. The fields are written directly through target, so
 * they cannot be private.
 */
public class ServiceDetailActivity_ViewBinding<T extends ServiceDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind.
     */
    protected T target;
    public ServiceDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView fails with the quoted field name when an id is missing from the layout.
        // A layout lacking one of these views therefore crashes at bind time, not at first use.
        target.mIvUserImage = Utils.castView((View) Utils.findRequiredView(source, R.id.iv_image, "field 'mIvUserImage'"), R.id.iv_image, "field 'mIvUserImage'", CircleImageView.class);
        target.mTvName = Utils.castView((View) Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvCity = Utils.castView((View) Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity'"), R.id.tv_city, "field 'mTvCity'", TextView.class);
        // mBtnInvited must be a Button in the layout. If the view has another type, castView
        // throws and names the field.
        target.mBtnInvited = Utils.castView((View) Utils.findRequiredView(source, R.id.btn_invited, "field 'mBtnInvited'"), R.id.btn_invited, "field 'mBtnInvited'", Button.class);
        target.mTvServiceName = Utils.castView((View) Utils.findRequiredView(source, R.id.tv_service_name, "field 'mTvServiceName'"), R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
        target.mTvSkills = Utils.castView((View) Utils.findRequiredView(source, R.id.tv_good_skills, "field 'mTvSkills'"), R.id.tv_good_skills, "field 'mTvSkills'", TextView.class);
        target.mTvRewardModel = Utils.castView((View) Utils.findRequiredView(source, R.id.tv_reward_model, "field 'mTvRewardModel'"), R.id.tv_reward_model, "field 'mTvRewardModel'", TextView.class);
        target.mTvServiceType = Utils.castView((View) Utils.findRequiredView(source, R.id.tv_service_type, "field 'mTvServiceType'"), R.id.tv_service_type, "field 'mTvServiceType'", TextView.class);
        target.mTvServiceDetail = Utils.castView((View) Utils.findRequiredView(source, R.id.tv_service_detail, "field 'mTvServiceDetail'"), R.id.tv_service_detail, "field 'mTvServiceDetail'", TextView.class);
        // The three product slots are bound one by one. setupViews later collects them into a list
        // in this order.
        target.mIvFirstProducts = Utils.castView((View) Utils.findRequiredView(source, R.id.iv_first_products, "field 'mIvFirstProducts'"), R.id.iv_first_products, "field 'mIvFirstProducts'", RoundImageView.class);
        target.mIvSecondProducts = Utils.castView((View) Utils.findRequiredView(source, R.id.iv_second_products, "field 'mIvSecondProducts'"), R.id.iv_second_products, "field 'mIvSecondProducts'", RoundImageView.class);
        target.mIvThirdProducts = Utils.castView((View) Utils.findRequiredView(source, R.id.iv_third_products, "field 'mIvThirdProducts'"), R.id.iv_third_products, "field 'mIvThirdProducts'", RoundImageView.class);
        // header_back must be a TextView in this layout for the cast to pass.
        target.mTvBack = Utils.castView((View) Utils.findRequiredView(source, R.id.header_back, "field 'mTvBack'"), R.id.header_back, "field 'mTvBack'", TextView.class);
        target.mTvTitle = Utils.castView((View) Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'"), R.id.header_title, "field 'mTvTitle'", TextView.class);
        // header_action is bound as the edit layout, so onClick matches the edit menu toggle on
        // that id.
        target.mLayoutEditService = Utils.castView((View) Utils.findRequiredView(source, R.id.header_action, "field 'mLayoutEditService'"), R.id.header_action, "field 'mLayoutEditService'", LinearLayout.class);
        // The container of the product slots is stored separately from the three slot views.
        target.mLayoutServiceProducts = Utils.castView((View) Utils.findRequiredView(source, R.id.layout_service_products, "field 'mLayoutServiceProducts'"), R.id.layout_service_products, "field 'mLayoutServiceProducts'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind after target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // All sixteen fields bound in the constructor are cleared here. A field added to the
        // constructor must also be nulled here, or the activity keeps a reference to that view.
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
        // Dropped last so that a later unbind hits the guard above.
        this.target = null;
    }
}
