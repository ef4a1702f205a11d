package com.welsavia.modules.user;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsavia.R;

public class UserRequiresActivity$$ViewBinder<T extends UserRequiresActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_indicator, "field 'mIvIndicator'");
    target.mIvIndicator = finder.castView(view, R.id.iv_indicator, "field 'mIvIndicator'");
    view = finder.findRequiredView(source, R.id.header_back, "field 'mHeaderBack'");
    target.mHeaderBack = finder.castView(view, R.id.header_back, "field 'mHeaderBack'");
    view = finder.findRequiredView(source, R.id.header_action, "field 'mTvAction'");
    target.mTvAction = finder.castView(view, R.id.header_action, "field 'mTvAction'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_publish_require, "field 'mTvPublishRequire'");
    target.mTvPublishRequire = finder.castView(view, R.id.tv_publish_require, "field 'mTvPublishRequire'");
    view = finder.findRequiredView(source, R.id.tv_accept_require, "field 'mTvAcceptRequire'");
    target.mTvAcceptRequire = finder.castView(view, R.id.tv_accept_require, "field 'mTvAcceptRequire'");
  }

  /**
   * Nulls every bound field, including the pager and indicator, so the activity no longer holds
   * its views.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mIvIndicator = null;
    target.mHeaderBack = null;
    target.mTvAction = null;
    target.mViewPager = null;
    target.mTvPublishRequire = null;
    target.mTvAcceptRequire = null;
  }
}
