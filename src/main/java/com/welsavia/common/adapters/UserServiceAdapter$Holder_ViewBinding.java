/*
 * Binds the five TextViews of one of the user's service rows into a UserServiceAdapter.Holder and
 * clears them on unbind. Each id is required under source and cast to TextView, so a missing or
 * mistyped view throws during construction. unbind sets the five fields back to null and then
 * drops the target.
 */
package com.welsavia.common.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class UserServiceAdapter$Holder_ViewBinding<T extends UserServiceAdapter.Holder> implements Unbinder {
  protected T target;
  public UserServiceAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.tv_service_name, "field 'mTvServiceName'");
    target.mTvServiceName = Utils.castView(view, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_service_price, "field 'mTvServicePrice'");
    target.mTvServicePrice = Utils.castView(view, R.id.tv_service_price, "field 'mTvServicePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_service_desc, "field 'mTvServiceDesc'");
    target.mTvServiceDesc = Utils.castView(view, R.id.tv_service_desc, "field 'mTvServiceDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invited_count, "field 'mTvInviteCount'");
    // The id is tv_invited_count but the field is mTvInviteCount. The names differ, as they also
    // do in ServiceListAdapter's binder.
    target.mTvInviteCount = Utils.castView(view, R.id.tv_invited_count, "field 'mTvInviteCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_accept_count, "field 'mTvAcceptCount'");
    target.mTvAcceptCount = Utils.castView(view, R.id.tv_accept_count, "field 'mTvAcceptCount'", TextView.class);
  }

  /**
   * Throws on a second call, because target is already null after the first call.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvServiceName = null;
    target.mTvServicePrice = null;
    target.mTvServiceDesc = null;
    target.mTvInviteCount = null;
    target.mTvAcceptCount = null;
    this.target = null;
  }
}
