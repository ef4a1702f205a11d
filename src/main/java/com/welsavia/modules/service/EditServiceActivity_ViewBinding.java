/*
 * Binds EditServiceActivity's form: three text inputs, the shared header's back and title views,
 * three image slots each with its own delete icon, and the save button. All lookups run once in
 * the constructor, in source order, each through findRequiredView and castView. These throw on a
 * missing id or a view of the wrong class, which leaves every later field null. No listeners are
 * set here. unbind nulls the fields and the target and rejects a repeat call.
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

public class EditServiceActivity_ViewBinding<T extends EditServiceActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind detects a second call by this field being
     * null.
     */
    protected T target;
    /**
     * Every view is required, so activity_publish_service must contain all twelve ids.
     */
    public EditServiceActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.et_service_name, "field 'mEtServiceName'");
        target.mEtServiceName = Utils.castView(view, R.id.et_service_name, "field 'mEtServiceName'", EditText.class);
        // castView requires et_remuneration_type to be an EditText or a subclass, not a plain
        // label.
        view = Utils.findRequiredView(source, R.id.et_remuneration_type, "field 'mEtRemunerationType'");
        target.mEtRemunerationType = Utils.castView(view, R.id.et_remuneration_type, "field 'mEtRemunerationType'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_service_detail, "field 'mEtServiceDetail'");
        target.mEtServiceDetail = Utils.castView(view, R.id.et_service_detail, "field 'mEtServiceDetail'", EditText.class);
        // The header views use the shared ids header_back and header_title, which other screens'
        // bindings also use.
        view = Utils.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
        target.mTvBack = Utils.castView(view, R.id.header_back, "field 'mTvBack'", TextView.class);
        view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
        target.mTvTitle = Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
        // The three image and delete-icon pairs are bound one per slot. The activity's slot lists
        // rely on this first, second and third pairing.
        view = Utils.findRequiredView(source, R.id.iv_first_products, "field 'mIvFirstProducts'");
        // The image slots are cast to the app's RoundImageView, while the delete icons need only
        // be ImageView.
        target.mIvFirstProducts = Utils.castView(view, R.id.iv_first_products, "field 'mIvFirstProducts'", RoundImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_first_delete_icon, "field 'mIvFirstDeleteIcon'");
        target.mIvFirstDeleteIcon = Utils.castView(view, R.id.iv_first_delete_icon, "field 'mIvFirstDeleteIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_second_products, "field 'mIvSecondProducts'");
        target.mIvSecondProducts = Utils.castView(view, R.id.iv_second_products, "field 'mIvSecondProducts'", RoundImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_second_delete_icon, "field 'mIvSecondDeleteIcon'");
        target.mIvSecondDeleteIcon = Utils.castView(view, R.id.iv_second_delete_icon, "field 'mIvSecondDeleteIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_third_products, "field 'mIvThirdProducts'");
        target.mIvThirdProducts = Utils.castView(view, R.id.iv_third_products, "field 'mIvThirdProducts'", RoundImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_third_delete_icon, "field 'mIvThirdDeleteIcon'");
        target.mIvThirdDeleteIcon = Utils.castView(view, R.id.iv_third_delete_icon, "field 'mIvThirdDeleteIcon'", ImageView.class);
        // The save button is bound under the btn_to_two_step id. The activity's onClick treats
        // that id as the save action.
        view = Utils.findRequiredView(source, R.id.btn_to_two_step, "field 'mTvPublish'");
        // mTvPublish is typed TextView, so the btn_to_two_step view may also be a Button, which
        // extends TextView.
        target.mTvPublish = Utils.castView(view, R.id.btn_to_two_step, "field 'mTvPublish'", TextView.class);
    }

    /**
     * Only drops the view references. Listeners the activity attached stay on the views.
     */
    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Each field is nulled on its own, and no view is touched, so the views' state and
        // listeners remain.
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
        // Clearing target last makes any further unbind throw instead of nulling the fields again.
        this.target = null;
    }
}
