/*
 * Finds the six views of a person card by id and stores them in a PrePersonalAdapter.Holder, and
 * unbind() sets them back to null. The holder's constructor starts this through ButterKnife.bind.
 * unbind() nulls target at the end, so a repeated call throws IllegalStateException.
 */
package com.welsavia.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class PrePersonalAdapter$Holder_ViewBinding<T extends PrePersonalAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public PrePersonalAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // The typed lookups also check each view's class, so parent_content must be a FrameLayout,
    // person_name and person_tabs TextViews, and the other three ImageViews.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_content, "field 'parentLayout'", FrameLayout.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.person_avatar, "field 'mAvatar'", ImageView.class);
    target.mBg = Utils.findRequiredViewAsType(source, R.id.person_bg, "field 'mBg'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'mName'", TextView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.person_tabs, "field 'mTabs'", TextView.class);
    target.mCrown = Utils.findRequiredViewAsType(source, R.id.person_crown, "field 'mCrown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.parentLayout = null;
    target.mAvatar = null;
    target.mBg = null;
    target.mName = null;
    target.mTabs = null;
    target.mCrown = null;

    this.target = null;
  }
}
