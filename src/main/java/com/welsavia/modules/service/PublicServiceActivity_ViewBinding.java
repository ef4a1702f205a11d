/*
 * Binds twelve views of the publish-service layout to PublicServiceActivity's fields when
 * constructed, and unbind later nulls all of them. The constructor must run after the layout is
 * inflated and before any field is used. unbind may run only once: it sets target to null, so a
 * second call throws IllegalStateException.
 */
package com.welsavia.modules.service;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.utils.RoundImageView;

/**
 * Connects the layout views to the activity's public fields. T may be the activity or any subclass
 * of it.
 */
public class PublicServiceActivity_ViewBinding<T extends PublicServiceActivity> implements Unbinder {
    /**
     * Kept until unbind. It is null afterwards, which is how unbind detects a repeated call.
     */
    protected T target;
    /**
     * source is the view tree searched for each id. Fields are filled in the order written, so a
     * missing id stops binding there and leaves the earlier fields already set.
     */
    public PublicServiceActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent from the layout, and the quoted field name
        // appears in that error. castView casts the view to the field's type.
        target.mEtServiceName = Utils.castView((View) Utils.findRequiredView(source, R.id.et_service_name, "field 'mEtServiceName'"), R.id.et_service_name, "field 'mEtServiceName'", EditText.class);
        target.mEtRemunerationType = Utils.castView((View) Utils.findRequiredView(source, R.id.et_remuneration_type, "field 'mEtRemunerationType'"), R.id.et_remuneration_type, "field 'mEtRemunerationType'", EditText.class);
        target.mEtServiceDetail = Utils.castView((View) Utils.findRequiredView(source, R.id.et_service_detail, "field 'mEtServiceDetail'"), R.id.et_service_detail, "field 'mEtServiceDetail'", EditText.class);
        target.mTvBack = Utils.castView((View) Utils.findRequiredView(source, R.id.header_back, "field 'mTvBack'"), R.id.header_back, "field 'mTvBack'", TextView.class);
        target.mTvTitle = Utils.castView((View) Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'"), R.id.header_title, "field 'mTvTitle'", TextView.class);
        // The publish field is bound to btn_to_two_step, so the id and the field name differ.
        target.mTvPublish = Utils.castView((View) Utils.findRequiredView(source, R.id.btn_to_two_step, "field 'mTvPublish'"), R.id.btn_to_two_step, "field 'mTvPublish'", TextView.class);
        // Each of the three product slots pairs a RoundImageView picture with an ImageView delete
        // icon. The picture view must be a RoundImageView in the layout, or castView throws.
        target.mIvFirstProducts = Utils.castView((View) Utils.findRequiredView(source, R.id.iv_first_products, "field 'mIvFirstProducts'"), R.id.iv_first_products, "field 'mIvFirstProducts'", RoundImageView.class);
        target.mIvFirstDeleteIcon = Utils.castView((View) Utils.findRequiredView(source, R.id.iv_first_delete_icon, "field 'mIvFirstDeleteIcon'"), R.id.iv_first_delete_icon, "field 'mIvFirstDeleteIcon'", ImageView.class);
        target.mIvSecondProducts = Utils.castView((View) Utils.findRequiredView(source, R.id.iv_second_products, "field 'mIvSecondProducts'"), R.id.iv_second_products, "field 'mIvSecondProducts'", RoundImageView.class);
        target.mIvSecondDeleteIcon = Utils.castView((View) Utils.findRequiredView(source, R.id.iv_second_delete_icon, "field 'mIvSecondDeleteIcon'"), R.id.iv_second_delete_icon, "field 'mIvSecondDeleteIcon'", ImageView.class);
        target.mIvThirdProducts = Utils.castView((View) Utils.findRequiredView(source, R.id.iv_third_products, "field 'mIvThirdProducts'"), R.id.iv_third_products, "field 'mIvThirdProducts'", RoundImageView.class);
        target.mIvThirdDeleteIcon = Utils.castView((View) Utils.findRequiredView(source, R.id.iv_third_delete_icon, "field 'mIvThirdDeleteIcon'"), R.id.iv_third_delete_icon, "field 'mIvThirdDeleteIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind fails here instead of nulling the fields of a target that is already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
        // Clearing target last makes any later unbind hit the check above.
        this.target = null;
    }
}
