/*
 * Fills the eight view fields of a message fragment from views looked up by id under a root view.
 * These are the pager, the two tab labels, three images and the two tab containers. unbind nulls
 * every one of them, so the fragment keeps no view references afterwards.
 */
package com.welsavia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a mismatched view type fails at this point, and the
    // description string names the field in the error, so a layout change is caught at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTvPrivateLetter = Utils.findRequiredViewAsType(source, R.id.tv_private_letter, "field 'mTvPrivateLetter'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mIvIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'mIvIndicator'", ImageView.class);
    target.mIvPrivateLetterNotice = Utils.findRequiredViewAsType(source, R.id.iv_private_letter_notice, "field 'mIvPrivateLetterNotice'", ImageView.class);
    target.mIvNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'mIvNotice'", ImageView.class);
    target.mLayoutPrivateLetter = Utils.findRequiredViewAsType(source, R.id.layout_private_letter, "field 'mLayoutPrivateLetter'", RelativeLayout.class);
    target.mLayoutNotice = Utils.findRequiredViewAsType(source, R.id.layout_notice, "field 'mLayoutNotice'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All eight fields are cleared before target itself is dropped, so no view stays reachable
    // through the fragment.
    target.mViewPager = null;
    target.mTvPrivateLetter = null;
    target.mTvNotice = null;
    target.mIvIndicator = null;
    target.mIvPrivateLetterNotice = null;
    target.mIvNotice = null;
    target.mLayoutPrivateLetter = null;
    target.mLayoutNotice = null;

    this.target = null;
  }
}
