/*
 * ButterKnife view binding for HotVideoActivity. It assigns the tab layout and pager fields from
 * the source view, and unbind nulls both and drops the target reference.
 */
package com.welsavia.modules.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.welsavia.R;
import com.welsavia.common.views.NoScrollViewPager;

public class HotVideoActivity_ViewBinding<T extends HotVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HotVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name appears in
    // that error.
    target.mXTablLayout = Utils.findRequiredViewAsType(source, R.id.hot_tab_layout, "field 'mXTablLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.hot_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXTablLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
