/*
 * Binds the applicant list screen: the refresh container, list and choice button go into the
 * activity's fields. The choice button calls goApply and the header back button calls goBakc. Both
 * clicks are debounced, and unbind clears only the three fields, leaving the listeners on their
 * views.
 */
package com.welsavia.modules.require.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.welsavia.R;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

public class ApplyListActivity_ViewBinding<T extends ApplyListActivity> implements Unbinder {
  protected T target;
  public ApplyListActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = Utils.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = Utils.castView(view, R.id.listView, "field 'mListView'", AutoListView.class);
    // btn_choice is both a field and a click target, so the one looked-up view gets the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_choice, "field 'btn_choice' and method 'goApply'");
    target.btn_choice = Utils.castView(view, R.id.btn_choice, "field 'btn_choice'", TextView.class);
    // DebouncingOnClickListener ignores further taps until its re-enable is posted back on the
    // main thread, so a quick double tap calls goApply once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'goBakc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goBakc();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRefreshLayout = null;
    target.mListView = null;
    target.btn_choice = null;
    this.target = null;
  }
}
