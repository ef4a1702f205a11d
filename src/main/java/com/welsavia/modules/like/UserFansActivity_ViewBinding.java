/*
 * Connects the fans screen's layout to its activity. The constructor looks up the refresh layout,
 * list view and header title by id, casts each into the activity's field and attaches a back
 * listener to header_back. unbind later nulls those fields and the target.
 */
package com.welsavia.modules.like;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class UserFansActivity_ViewBinding<T extends UserFansActivity> implements Unbinder {
  protected T target;
  public UserFansActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // Binding fails if the layout has no view with this id, so each id here must exist.
    view = Utils.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    // castView throws when the found view is not of the given class, so refreshLayout must be an
    // AutoSwipeRefreshLayout.
    target.mRefreshLayout = Utils.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = Utils.castView(view, R.id.listView, "field 'mListView'", AutoListView.class);
    view = Utils.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = Utils.castView(view, R.id.header_title, "field 'mHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'goBack'");
    view.setOnClickListener(new UserFansGoBackListener(this, target));
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the bound fields only; the back view keeps its listener.
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mHeaderTitle = null;
    this.target = null;
  }
}
