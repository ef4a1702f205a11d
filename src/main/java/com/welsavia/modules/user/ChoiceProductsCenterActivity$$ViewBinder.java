package com.welsavia.modules.user;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Binds ten views and no clicks, because the activity attaches its own listeners in
 * bindClickListeners.
 */
public class ChoiceProductsCenterActivity$$ViewBinder<T extends com.welsavia.modules.user.ChoiceProductsCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
      target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
      // header_back must be a TextView in this layout, or castView fails.
      view = finder.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
      target.mTvBack = finder.castView(view, R.id.header_back, "field 'mTvBack'");
      view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
      target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
      view = finder.findRequiredView(source, R.id.iv_indicator, "field 'mIvIndicator'");
      target.mIvIndicator = finder.castView(view, R.id.iv_indicator, "field 'mIvIndicator'");
      view = finder.findRequiredView(source, R.id.tv_image, "field 'mTvImage'");
      target.mTvImage = finder.castView(view, R.id.tv_image, "field 'mTvImage'");
      view = finder.findRequiredView(source, R.id.tv_video, "field 'mTvVideo'");
      target.mTvVideo = finder.castView(view, R.id.tv_video, "field 'mTvVideo'");
      view = finder.findRequiredView(source, R.id.tv_music, "field 'mTvMusic'");
      target.mTvMusic = finder.castView(view, R.id.tv_music, "field 'mTvMusic'");
      view = finder.findRequiredView(source, R.id.tv_text, "field 'mTvText'");
      target.mTvText = finder.castView(view, R.id.tv_text, "field 'mTvText'");
      view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
      target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
      view = finder.findRequiredView(source, R.id.header_action, "field 'mTvHeaderAction'");
      target.mTvHeaderAction = finder.castView(view, R.id.header_action, "field 'mTvHeaderAction'");
    }

    /**
     * Clears all ten fields. Listeners the activity set stay on the views.
     */
    @Override public void unbind(T target) {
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
    }
  }
