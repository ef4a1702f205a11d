/*
 * Fills the seven view fields of a RequireListAdapter.Holder from one list row and empties them on
 * unbind. Six ids are looked up and cast to TextView. The tv_line view is kept as a plain View, so
 * any widget type is accepted there. Lookups run top to bottom and stop with an exception at the
 * first view that is missing or of the wrong type.
 */
package com.welsavia.common.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class RequireListAdapter$Holder_ViewBinding<T extends RequireListAdapter.Holder> implements Unbinder {
  /**
   * The holder that receives the views; it becomes null once unbind has run.
   */
  protected T target;
  public RequireListAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.require_title, "field 'require_title'");
    target.require_title = Utils.castView(view, R.id.require_title, "field 'require_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.require_reward, "field 'require_reward'");
    target.require_reward = Utils.castView(view, R.id.require_reward, "field 'require_reward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.require_margin, "field 'require_margin'");
    target.require_margin = Utils.castView(view, R.id.require_margin, "field 'require_margin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.require_details, "field 'require_details'");
    target.require_details = Utils.castView(view, R.id.require_details, "field 'require_details'", TextView.class);
    view = Utils.findRequiredView(source, R.id.require_type, "field 'require_type'");
    target.require_type = Utils.castView(view, R.id.require_type, "field 'require_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.require_deadline, "field 'require_deadline'");
    target.require_deadline = Utils.castView(view, R.id.require_deadline, "field 'require_deadline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_line, "field 'tv_line'");
    // There is no castView here because the field is typed View, so no type check is needed.
    target.tv_line = view;
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call to unbind lands here, since the last step below set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.require_title = null;
    target.require_reward = null;
    target.require_margin = null;
    target.require_details = null;
    target.require_type = null;
    target.require_deadline = null;
    target.tv_line = null;
    this.target = null;
  }
}
