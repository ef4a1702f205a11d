/*
 * Connects a ChoiceRequireAdapter.Holder to the views of one row. The constructor looks up nine
 * ids in the source view and writes each one into the matching Holder field. unbind later clears
 * those fields. The binding keeps the Holder in target, and unbind checks that field to tell
 * whether the binding is still live.
 */
package com.welsavia.common.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

/**
 * Binds each Holder field by id and throws if the layout lacks one. line1 and line2 are plain View
 * fields, so they are assigned without a cast.
 */
public class ChoiceRequireAdapter$Holder_ViewBinding<T extends ChoiceRequireAdapter.Holder> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null here as a sign that it has already
   * run.
   */
  protected T target;

  public ChoiceRequireAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // Lookups run in a fixed order. If an id is missing, the exception stops binding, and the
    // fields after it stay unassigned while the earlier ones keep their views.
    view = Utils.findRequiredView(source, R.id.layout_require_info, "field 'mLayoutRequireInfo'");
    target.mLayoutRequireInfo = Utils.castView(view, R.id.layout_require_info, "field 'mLayoutRequireInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = Utils.castView(view, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_deposit_price, "field 'mTvDepositPrice'");
    target.mTvDepositPrice = Utils.castView(view, R.id.tv_deposit_price, "field 'mTvDepositPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_require_name, "field 'mTvRequireName'");
    target.mTvRequireName = Utils.castView(view, R.id.tv_require_name, "field 'mTvRequireName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_require_detail, "field 'mTvRequireDetail'");
    target.mTvRequireDetail = Utils.castView(view, R.id.tv_require_detail, "field 'mTvRequireDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choice_state, "field 'mTvChoiceState'");
    target.mTvChoiceState = Utils.castView(view, R.id.tv_choice_state, "field 'mTvChoiceState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    // mLayoutChoiceLayer is the last lookup, so it is bound only if all eight earlier ids were
    // found and cast.
    view = Utils.findRequiredView(source, R.id.layout_choice_layer, "field 'mLayoutChoiceLayer'");
    target.mLayoutChoiceLayer = Utils.castView(view, R.id.layout_choice_layer, "field 'mLayoutChoiceLayer'", LinearLayout.class);
  }

  /**
   * Nulls every bound field so the Holder releases the row's views.
   */
  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mLayoutRequireInfo = null;
    target.mTvPrice = null;
    target.mTvDepositPrice = null;
    target.mTvRequireName = null;
    target.mTvRequireDetail = null;
    target.mTvChoiceState = null;
    target.line1 = null;
    target.line2 = null;
    target.mLayoutChoiceLayer = null;
    // Nulling target marks the binding as cleared and drops this object's own reference to the
    // Holder.
    this.target = null;
  }
}
