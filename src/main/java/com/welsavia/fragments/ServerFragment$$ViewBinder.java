package com.welsavia.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.welsavia.R;

/**
 * ButterKnife binder for ServerFragment. All eight ids must be present in the inflated layout,
 * because findRequiredView throws on a missing one.
 */
public class ServerFragment$$ViewBinder<T extends ServerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    // No click listener is set here. Clicks on header_action and on the three titles are attached
    // in the fragment's initListeners.
    view = finder.findRequiredView(source, R.id.header_action, "field 'mTvPublicService'");
    target.mTvPublicService = finder.castView(view, R.id.header_action, "field 'mTvPublicService'");
    view = finder.findRequiredView(source, R.id.tv_person_service, "field 'mTvPersonService'");
    target.mTvPersonService = finder.castView(view, R.id.tv_person_service, "field 'mTvPersonService'");
    view = finder.findRequiredView(source, R.id.tv_workshop_service, "field 'mTvWorkShopService'");
    target.mTvWorkShopService = finder.castView(view, R.id.tv_workshop_service, "field 'mTvWorkShopService'");
    view = finder.findRequiredView(source, R.id.tv_company_service, "field 'mTvCompanyService'");
    target.mTvCompanyService = finder.castView(view, R.id.tv_company_service, "field 'mTvCompanyService'");
    view = finder.findRequiredView(source, R.id.iv_indicator, "field 'mIvIndicator'");
    target.mIvIndicator = finder.castView(view, R.id.iv_indicator, "field 'mIvIndicator'");
    view = finder.findRequiredView(source, R.id.header_back, "field 'mHeaderBack'");
    target.mHeaderBack = finder.castView(view, R.id.header_back, "field 'mHeaderBack'");
  }

  /**
   * Only the eight fields are nulled. The views and any listeners set on them are left as they
   * are.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTvTitle = null;
    target.mTvPublicService = null;
    target.mTvPersonService = null;
    target.mTvWorkShopService = null;
    target.mTvCompanyService = null;
    target.mIvIndicator = null;
    target.mHeaderBack = null;
  }
}
