/*
 * Connects WelfareActivity's four view fields to views under source, looked up by id, and clears
 * them in unbind. No listeners are attached here; click handling is left to the activity's own
 * bindClickListeners.
 */
package com.welsavia.modules.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class WelfareActivity_ViewBinding<T extends com.welsavia.modules.user.WelfareActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WelfareActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.WelfareTabLayout = Utils.findRequiredView(source, R.id.layout_welfare, "field 'WelfareTabLayout'");
    target.mTVMine = Utils.findRequiredViewAsType(source, R.id.tv_mine_welfare, "field 'mTVMine'", TextView.class);
    target.mTVPrefecture = Utils.findRequiredViewAsType(source, R.id.tv_prefecture_welfare, "field 'mTVPrefecture'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.welfare_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.WelfareTabLayout = null;
    target.mTVMine = null;
    target.mTVPrefecture = null;
    target.mViewPager = null;

    this.target = null;
  }
}
