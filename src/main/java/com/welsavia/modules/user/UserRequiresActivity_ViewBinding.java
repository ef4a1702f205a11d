/*
 * Binds UserRequiresActivity's header title, back and action labels, tab indicator, view pager and
 * two tab labels when constructed, and nulls all seven in unbind. The binding must be created
 * after the layout is set and unbound only once.
 */
package com.welsavia.modules.user;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

/**
 * Each id bound below must exist in the layout, or findRequiredView fails while the screen is
 * being created.
 */
public class UserRequiresActivity_ViewBinding<T extends UserRequiresActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind.
   */
  protected T target;
  public UserRequiresActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = Utils.castView(view, R.id.header_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_indicator, "field 'mIvIndicator'");
    target.mIvIndicator = Utils.castView(view, R.id.iv_indicator, "field 'mIvIndicator'", ImageView.class);
    // header_back is bound to mHeaderBack on this page, and it must be a TextView.
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mHeaderBack'");
    target.mHeaderBack = Utils.castView(view, R.id.header_back, "field 'mHeaderBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_action, "field 'mTvAction'");
    target.mTvAction = Utils.castView(view, R.id.header_action, "field 'mTvAction'", TextView.class);
    // The pager must be a support-library ViewPager, or castView fails.
    view = Utils.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = Utils.castView(view, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // The two tab labels must be TextViews.
    view = Utils.findRequiredView(source, R.id.tv_publish_require, "field 'mTvPublishRequire'");
    target.mTvPublishRequire = Utils.castView(view, R.id.tv_publish_require, "field 'mTvPublishRequire'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_accept_require, "field 'mTvAcceptRequire'");
    target.mTvAcceptRequire = Utils.castView(view, R.id.tv_accept_require, "field 'mTvAcceptRequire'", TextView.class);
  }

  /**
   * Nulls every bound field, including the pager and indicator, so the activity no longer holds
   * its views.
   */
  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mIvIndicator = null;
    target.mHeaderBack = null;
    target.mTvAction = null;
    target.mViewPager = null;
    target.mTvPublishRequire = null;
    target.mTvAcceptRequire = null;
    // Clearing target last marks the binding as spent, so any later unbind is rejected by the
    // check above.
    this.target = null;
  }
}
