/*
 * Binds the seven TextViews of one of the user's requirement rows into a UserRequireAdapter.Holder
 * and releases them on unbind. Every id is required under source and cast to TextView. A row
 * layout without one of them, or with another widget type at that id, fails in the constructor
 * with an exception. unbind nulls exactly the fields that were set and then drops the target.
 */
package com.welsavia.common.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class UserRequireAdapter$Holder_ViewBinding<T extends UserRequireAdapter.Holder> implements Unbinder {
  protected T target;
  public UserRequireAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = Utils.castView(view, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_deposit_price, "field 'mTvDepositPrice'");
    target.mTvDepositPrice = Utils.castView(view, R.id.tv_deposit_price, "field 'mTvDepositPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_require_name, "field 'mTvRequireName'");
    target.mTvRequireName = Utils.castView(view, R.id.tv_require_name, "field 'mTvRequireName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_require_detail, "field 'mTvRequireDetail'");
    target.mTvRequireDetail = Utils.castView(view, R.id.tv_require_detail, "field 'mTvRequireDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_require_status, "field 'mTvRequireStatus'");
    target.mTvRequireStatus = Utils.castView(view, R.id.tv_require_status, "field 'mTvRequireStatus'", TextView.class);
    // The id and field name match here, tv_complete_turnaround and mTvCompleteTurnaround, so no
    // mapping differs.
    view = Utils.findRequiredView(source, R.id.tv_complete_turnaround, "field 'mTvCompleteTurnaround'");
    target.mTvCompleteTurnaround = Utils.castView(view, R.id.tv_complete_turnaround, "field 'mTvCompleteTurnaround'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_appeal, "field 'mTvAppeal'");
    target.mTvAppeal = Utils.castView(view, R.id.tv_appeal, "field 'mTvAppeal'", TextView.class);
  }

  /**
   * Single-use: the target is nulled at the end, so a repeat call reaches the exception below.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvPrice = null;
    target.mTvDepositPrice = null;
    target.mTvRequireName = null;
    target.mTvRequireDetail = null;
    target.mTvRequireStatus = null;
    target.mTvCompleteTurnaround = null;
    target.mTvAppeal = null;
    this.target = null;
  }
}
