/*
 * Looks up the service screen's pager, titles, indicator and header controls by id in the
 * fragment's inflated layout, and stores each one in the fragment's fields. unbind later sets
 * those fields back to null. The constructor needs a layout that holds all eight ids. unbind is
 * meant to run once, when the views go away, so the fragment keeps no views that are no longer
 * shown.
 */
package com.welsavia.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class ServerFragment_ViewBinding<T extends ServerFragment> implements Unbinder {
  protected T target;
  public ServerFragment_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // Each lookup throws an IllegalStateException naming the field if the id is absent, and
    // castView throws the same if the view is of another class; fields bound before the failure
    // stay set.
    view = Utils.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = Utils.castView(view, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_action, "field 'mTvPublicService'");
    target.mTvPublicService = Utils.castView(view, R.id.header_action, "field 'mTvPublicService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_person_service, "field 'mTvPersonService'");
    target.mTvPersonService = Utils.castView(view, R.id.tv_person_service, "field 'mTvPersonService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_workshop_service, "field 'mTvWorkShopService'");
    target.mTvWorkShopService = Utils.castView(view, R.id.tv_workshop_service, "field 'mTvWorkShopService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_company_service, "field 'mTvCompanyService'");
    target.mTvCompanyService = Utils.castView(view, R.id.tv_company_service, "field 'mTvCompanyService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_indicator, "field 'mIvIndicator'");
    target.mIvIndicator = Utils.castView(view, R.id.iv_indicator, "field 'mIvIndicator'", ImageView.class);
    // The header's back control is bound as a TextView, so the layout needs a TextView or a
    // subclass under that id.
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mHeaderBack'");
    target.mHeaderBack = Utils.castView(view, R.id.header_back, "field 'mHeaderBack'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mViewPager = null;
    target.mTvTitle = null;
    target.mTvPublicService = null;
    target.mTvPersonService = null;
    target.mTvWorkShopService = null;
    target.mTvCompanyService = null;
    target.mIvIndicator = null;
    target.mHeaderBack = null;
    this.target = null;
  }
}
