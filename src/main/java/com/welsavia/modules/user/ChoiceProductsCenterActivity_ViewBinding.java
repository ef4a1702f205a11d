/*
 * Finds each required view by id in source, casts it to the field's type and stores it on the
 * target. unbind later clears those same fields and drops target, so it can run only once. An id
 * absent from the layout, or present with a different view type, throws during construction and
 * names the field.
 */
package com.welsavia.modules.user;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

/**
 * Binds ten views and no clicks, because the activity attaches its own listeners in
 * bindClickListeners.
 */
public class ChoiceProductsCenterActivity_ViewBinding<T extends com.welsavia.modules.user.ChoiceProductsCenterActivity> implements Unbinder {
    protected T target;
    public ChoiceProductsCenterActivity_ViewBinding(final T target, View source) {
      this.target = target;
      // view holds each lookup result until it is cast.
      View view;
      view = Utils.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
      // viewPager must be a support-library ViewPager, matching the import.
      target.mViewPager = Utils.castView(view, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
      // header_back must be a TextView in this layout, or castView fails.
      view = Utils.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
      target.mTvBack = Utils.castView(view, R.id.header_back, "field 'mTvBack'", TextView.class);
      view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
      target.mTvTitle = Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
      // iv_indicator must be an ImageView.
      view = Utils.findRequiredView(source, R.id.iv_indicator, "field 'mIvIndicator'");
      target.mIvIndicator = Utils.castView(view, R.id.iv_indicator, "field 'mIvIndicator'", ImageView.class);
      // The four labels tv_image, tv_video, tv_music and tv_text are each bound as a TextView.
      view = Utils.findRequiredView(source, R.id.tv_image, "field 'mTvImage'");
      target.mTvImage = Utils.castView(view, R.id.tv_image, "field 'mTvImage'", TextView.class);
      view = Utils.findRequiredView(source, R.id.tv_video, "field 'mTvVideo'");
      target.mTvVideo = Utils.castView(view, R.id.tv_video, "field 'mTvVideo'", TextView.class);
      view = Utils.findRequiredView(source, R.id.tv_music, "field 'mTvMusic'");
      target.mTvMusic = Utils.castView(view, R.id.tv_music, "field 'mTvMusic'", TextView.class);
      view = Utils.findRequiredView(source, R.id.tv_text, "field 'mTvText'");
      target.mTvText = Utils.castView(view, R.id.tv_text, "field 'mTvText'", TextView.class);
      view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
      // btn_confirm must be a Button. No click is attached to it here.
      target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
      view = Utils.findRequiredView(source, R.id.header_action, "field 'mTvHeaderAction'");
      // header_action is a TextView here, while ServiceDetailActivity's binding casts the same id
      // to a LinearLayout. Each cast is checked only against its own layout.
      target.mTvHeaderAction = Utils.castView(view, R.id.header_action, "field 'mTvHeaderAction'", TextView.class);
    }

    /**
     * Clears all ten fields. Listeners the activity set stay on the views.
     */
    @Override public void unbind() {
      T target = this.target;
      // A repeated unbind throws here instead of touching a released target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mViewPager = null;
      target.mTvBack = null;
      target.mTvTitle = null;
      target.mIvIndicator = null;
      target.mTvImage = null;
      target.mTvVideo = null;
      target.mTvMusic = null;
      target.mTvText = null;
      target.mBtnConfirm = null;
      target.mTvHeaderAction = null;
      // Cleared last so that any later unbind hits the guard above.
      this.target = null;
    }
  }
