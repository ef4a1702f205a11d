/*
 * Binds the follow-list screen's refresh container, list and header title into the activity's
 * fields. It also wires the header back button to goBack through UserAttentionGoBackListener. The
 * constructor needs the inflated content view, and unbind clears the three fields once and then
 * refuses further calls.
 */
package com.welsavia.modules.like;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class UserAttentionActivity_ViewBinding<T extends UserAttentionActivity> implements Unbinder {
  protected T target;
  public UserAttentionActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = Utils.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = Utils.castView(view, R.id.listView, "field 'mListView'", AutoListView.class);
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = Utils.castView(view, R.id.header_title, "field 'mHeaderTitle'", TextView.class);
    // The back button is looked up only for its click, so no field holds it and unbind has nothing
    // to clear for it.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'goBack'");
    view.setOnClickListener(new UserAttentionGoBackListener(this, target));
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mHeaderTitle = null;
    this.target = null;
  }
}
