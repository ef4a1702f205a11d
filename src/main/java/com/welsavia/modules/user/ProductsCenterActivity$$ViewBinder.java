package com.welsavia.modules.user;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * Binds all nine annotated fields, including the pager, the indicator and the four tab labels.
 * findRequiredView fails if any of these ids is missing from activity_products_center, so the
 * layout must keep every one of them.
 */
public class ProductsCenterActivity$$ViewBinder<T extends ProductsCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.header_back, "field 'mTvBack'");
    target.mTvBack = (TextView) finder.castView(view, R.id.header_back, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_indicator, "field 'mIvIndicator'");
    target.mIvIndicator = (ImageView) finder.castView(view, R.id.iv_indicator, "field 'mIvIndicator'");
    view = finder.findRequiredView(source, R.id.tv_image, "field 'mTvImage'");
    target.mTvImage = (TextView) finder.castView(view, R.id.tv_image, "field 'mTvImage'");
    view = finder.findRequiredView(source, R.id.tv_video, "field 'mTvVideo'");
    target.mTvVideo = (TextView) finder.castView(view, R.id.tv_video, "field 'mTvVideo'");
    view = finder.findRequiredView(source, R.id.tv_music, "field 'mTvMusic'");
    target.mTvMusic = (TextView) finder.castView(view, R.id.tv_music, "field 'mTvMusic'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'mTvText'");
    target.mTvText = (TextView) finder.castView(view, R.id.tv_text, "field 'mTvText'");
    view = finder.findRequiredView(source, R.id.header_action, "field 'mTvHeaderAction'");
    target.mTvHeaderAction = (TextView) finder.castView(view, R.id.header_action, "field 'mTvHeaderAction'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mIvIndicator = null;
    target.mTvImage = null;
    target.mTvVideo = null;
    target.mTvMusic = null;
    target.mTvText = null;
    target.mTvHeaderAction = null;
  }
}
